/*
 * Shows films as thumbnail-and-title rows and passes the tapped film to an ItemEventListener given
 * at construction; setListData supplies the list, which rows read by position.
 */
package com.brivirix.watch.cinema.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivirix.watch.cinema.R;
import com.brivirix.watch.cinema.entity.responsenetwork.ResponseItemFilm;
import com.brivirix.watch.cinema.utilities.Util;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ItemViewHolder> {

    public List<ResponseItemFilm> mListData;
    public ItemEventListener mItemClickListener;
    public CategoryAdapter(ItemEventListener listener) {
        this.mItemClickListener = listener;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivThumb;
        public TextView textView;
        public ItemViewHolder(View view) {
            super(view);
            ivThumb = view.findViewById(R.id.iv_thumb);
            textView = view.findViewById(R.id.tv_name);
        }

    }

    /**
     * Does not notify the adapter; callers must do so after setting a new list.
     */
    public void setListData(List<ResponseItemFilm> responseItemFilmList) {
        this.mListData = responseItemFilmList;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_item_inner_home, viewGroup, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // The film is read once and captured, so a tap reports the film this row was bound to.
        final ResponseItemFilm data = mListData.get(position);
        // The thumbnail path is appended to a fixed host prefix: a value of x.jpg is loaded from
        // that prefix plus x.jpg.
        Util.glideLoadImage(holder.itemView.getContext().getApplicationContext(), holder.ivThumb, "https://films.example/" + data.getThumbnail());
        holder.textView.setText(data.getTitle());
        holder.itemView.setOnClickListener(view -> {
            // A null listener makes taps do nothing.
            if(mItemClickListener != null) {
                mItemClickListener.onClickItemMovie(data);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so no row is bound before setListData is called.
        return (mListData != null) ? mListData.size() : 0;
    }

    public interface ItemEventListener {
        void onClickItemMovie(ResponseItemFilm filmList);
    }
}
