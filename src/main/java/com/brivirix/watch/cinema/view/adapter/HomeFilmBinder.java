/*
 * Draws one home-screen section per CategoryList: a title row above a horizontally scrolling list
 * of film thumbnails with a snap helper. Each WrapperVH builds its own InnerAdapter once, and each
 * bind only swaps that adapter's list and refreshes it. Taps on the title row go to
 * WrapperEventListener with the section's category, and taps on a film go to
 * InnerItemEventListener with just the film's id. Both listeners come from the constructor and may
 * be null, in which case taps are ignored.
 */
package com.brivirix.watch.cinema.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivirix.watch.cinema.R;
import com.brivirix.watch.cinema.entity.adapter.CategoryEntity;
import com.brivirix.watch.cinema.entity.adapter.CategoryList;
import com.brivirix.watch.cinema.entity.responsenetwork.ResponseItemFilm;
import com.brivirix.watch.cinema.utilities.Util;
import com.brivirix.watch.cinema.view.custom.RecyclerViewSnapHelper;

import me.drakeet.multitype.ItemViewBinder;

import java.util.List;

public class HomeFilmBinder extends ItemViewBinder<CategoryList, HomeFilmBinder.WrapperVH> {

    public HomeFilmBinder(WrapperEventListener listener, InnerItemEventListener innerItemEventListener) {
        this.mWrapperListener = listener;
        this.mInnerItemListener = innerItemEventListener;
    }
    public WrapperEventListener mWrapperListener;
    public InnerItemEventListener mInnerItemListener;

    /**
     * Viewholder
     */
    public class WrapperVH extends RecyclerView.ViewHolder {
        public TextView tvGroupName;
        public RelativeLayout layoutTitle;
        public RecyclerView recyclerViewInner;
        public ImageView ivMore;
        public ProgressBar pbLoading;
        public InnerAdapter adapter;
        /**
         * Non-static so setData can read the binder's mWrapperListener; the inner listener is
         * passed in because the static InnerAdapter cannot reach binder fields.
         */
        public WrapperVH(View view, InnerItemEventListener listenerInner) {
            super(view);
            recyclerViewInner = view.findViewById(R.id.rv_movies_inner);
            tvGroupName = view.findViewById(R.id.tv_group_name);
            ivMore = view.findViewById(R.id.tv_more);
            pbLoading = view.findViewById(R.id.pb_loading);
            layoutTitle = view.findViewById(R.id.layout_title);
            // Initial
            recyclerViewInner.setLayoutManager(new LinearLayoutManager(view.getContext(), RecyclerView.HORIZONTAL, false));
            // The snap helper and layout manager are set up once here, not per bind, so recycled
            // holders keep them.
            RecyclerViewSnapHelper snapHelper = new RecyclerViewSnapHelper();
            snapHelper.attachToRecyclerView(recyclerViewInner);
            adapter = new InnerAdapter(listenerInner);
            recyclerViewInner.setAdapter(adapter);
        }

        /**
         * setListData does not notify, so the notifyDataSetChanged call is what makes the inner
         * list show the new section; the title listener is replaced on every bind so it reports
         * this row's current category.
         */
        public void setData(CategoryList categoryList) {
            adapter.setListData(categoryList.getList());
            adapter.notifyDataSetChanged();
            tvGroupName.setText(categoryList.getName());
            layoutTitle.setOnClickListener(view -> {
                if(mWrapperListener != null) {
                    mWrapperListener.onClickViewMore(categoryList.getCategory());
                }
            });
        }
    }

    // Binder
    @Override
    public void onBindViewHolder(WrapperVH holder, CategoryList item) {
        holder.setData(item);
    }

    @Override
    public WrapperVH onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // The supplied inflater is not used; inflating with attach false leaves adding the view to
        // the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_group_home, parent, false);
        return new WrapperVH(view, mInnerItemListener);
    }


    public interface WrapperEventListener {
        void onClickViewMore(CategoryEntity category);
    }

    /**
     * Receives only the film id, unlike the wrapper listener, which gets the whole category.
     */
    public interface InnerItemEventListener {
        void onClickItemMovie(String id);
    }

    /**
     * Static, so it holds its own listener reference instead of reading the binder's.
     */
    public static class InnerAdapter extends RecyclerView.Adapter<InnerAdapter.InnerVH> {

        public List<ResponseItemFilm> itemFilms;
        public InnerItemEventListener mInnerItemListener;
        public InnerAdapter(InnerItemEventListener innerListener) {
            this.mInnerItemListener = innerListener;
        }

        public static class InnerVH extends RecyclerView.ViewHolder {
            public ImageView imageView;
            public TextView textView;
            public InnerVH(View view) {
                super(view);
                imageView = view.findViewById(R.id.iv_thumb);
                textView = view.findViewById(R.id.tv_name);
            }
        }

        public void setListData(List<ResponseItemFilm> responseItemFilmList) {
            this.itemFilms = responseItemFilmList;
        }

        @Override
        public InnerVH onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_item_inner_home, viewGroup, false);
            return new InnerVH(view);
        }

        @Override
        public void onBindViewHolder(InnerVH holder, int position) {
            // Captured per bind so the tap reports the id of the film shown in that row.
            final ResponseItemFilm data = itemFilms.get(position);
            // A fixed host prefix plus the film's thumbnail path forms the image address.
            Util.glideLoadImage(holder.itemView.getContext().getApplicationContext(), holder.imageView, "https://films.example/" + data.getThumbnail());
            holder.textView.setText(data.getTitle());
            holder.itemView.setOnClickListener(view -> {
                if(mInnerItemListener != null) {
                    mInnerItemListener.onClickItemMovie(data.getId());
                }
            });
        }

        @Override
        public int getItemCount() {
            // No null check here: setData must have supplied a non-null list before the inner
            // RecyclerView asks for its count.
            return itemFilms.size();
        }
    }
}
