/*
 * Draws a header section from a CategoryListHeader as a horizontally scrolling row of category
 * titles with a snap helper. The binder's listener is passed into each WrapperVH and on to its
 * InnerAdapter, which reports the tapped CategoryEntity through onClickItemGroupHeader. Each bind
 * reuses the holder's adapter and only replaces its list.
 */
package com.brivirix.watch.cinema.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivirix.watch.cinema.R;
import com.brivirix.watch.cinema.entity.adapter.CategoryEntity;
import com.brivirix.watch.cinema.entity.adapter.CategoryListHeader;
import com.brivirix.watch.cinema.view.custom.RecyclerViewSnapHelper;

import me.drakeet.multitype.ItemViewBinder;

import java.util.List;

public class HomeFilmGroupBinder extends ItemViewBinder<CategoryListHeader, HomeFilmGroupBinder.WrapperVH> {
    /**
     * May be null; the inner adapter then ignores taps.
     */
    public InnerItemEventListener mInnerItemListener;

    public HomeFilmGroupBinder(InnerItemEventListener listener) {
        this.mInnerItemListener = listener;
    }

    /**
     * Viewholder
     */
    public static class WrapperVH extends RecyclerView.ViewHolder {
        public RecyclerView recyclerViewInner;
        public InnerAdapter adapter;
        /**
         * Static, so the listener arrives as an argument; the layout manager, snap helper and
         * adapter are created once per holder and survive recycling.
         */
        public WrapperVH(View view, InnerItemEventListener listener) {
            super(view);
            recyclerViewInner = view.findViewById(R.id.rv_movies_inner);
            // Initial
            recyclerViewInner.setLayoutManager(new LinearLayoutManager(view.getContext(), RecyclerView.HORIZONTAL, false));
            RecyclerViewSnapHelper snapHelper = new RecyclerViewSnapHelper();
            snapHelper.attachToRecyclerView(recyclerViewInner);
            adapter = new InnerAdapter(listener);
            recyclerViewInner.setAdapter(adapter);
        }

        /**
         * The notify call is needed because setListData only stores the reference.
         */
        public void setData(CategoryListHeader listHeader) {
            adapter.setListData(listHeader.getListCategory());
            adapter.notifyDataSetChanged();
        }
    }

    // Binder
    @Override
    public void onBindViewHolder(WrapperVH holder, CategoryListHeader item) {
        holder.setData(item);
    }

    @Override
    public WrapperVH onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // Ignores the given inflater and inflates from the parent's context without attaching,
        // leaving that to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_group_header_home, parent, false);
        return new WrapperVH(view, mInnerItemListener);
    }

    public interface InnerItemEventListener {
        void onClickItemGroupHeader(CategoryEntity category);
    }

    public static class InnerAdapter extends RecyclerView.Adapter<InnerAdapter.InnerVH> {

        /**
         * Set only by setListData; until then it is null.
         */
        public List<CategoryEntity> categoryEntities;
        public InnerItemEventListener mInnerItemListener;
        public InnerAdapter(InnerItemEventListener innerListener) {
            this.mInnerItemListener = innerListener;
        }

        public static class InnerVH extends RecyclerView.ViewHolder {
            public TextView textView;
            public InnerVH(View view) {
                super(view);
                textView = view.findViewById(R.id.tv_group_name_header);
            }
        }

        public void setListData(List<CategoryEntity> categoryEntities) {
            this.categoryEntities = categoryEntities;
        }

        @Override
        public InnerVH onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // Each title uses its own item layout, separate from the film thumbnail rows.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_item_group_header_home_item, viewGroup, false);
            return new InnerVH(view);
        }

        @Override
        public void onBindViewHolder(InnerVH holder, int position) {
            holder.textView.setText(categoryEntities.get(position).getTitle());
            holder.itemView.setOnClickListener(view -> {
                if(mInnerItemListener != null) {
                    // The entity is fetched from the current list at tap time, using the position
                    // captured at bind.
                    mInnerItemListener.onClickItemGroupHeader(categoryEntities.get(position));
                }
            });
        }

        @Override
        public int getItemCount() {
            // No null check, so setData must supply a non-null list before the row is laid out.
            return categoryEntities.size();
        }
    }
}
