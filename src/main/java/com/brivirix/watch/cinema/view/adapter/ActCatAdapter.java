/*
 * Shows related films as thumbnail-and-title rows and hands the tapped film object to an
 * ItemEventListener. The list is supplied by setListData, each bound row reads its film by
 * position, and the listener is fixed at construction.
 */
package com.brivirix.watch.cinema.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivirix.watch.cinema.R;
import com.brivirix.watch.cinema.entity.responsenetwork.detail.ResponseFilmDetailRelated;
import com.brivirix.watch.cinema.utilities.Util;

import java.util.List;

public class ActCatAdapter extends RecyclerView.Adapter<ActCatAdapter.ViewHolder> {

    public List<ResponseFilmDetailRelated> mListData;
    public ItemEventListener mItemClickListener;
    public ActCatAdapter(ItemEventListener listener) {
        this.mItemClickListener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView textView;
        public ViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.iv_thumb);
            textView = view.findViewById(R.id.tv_name);
        }
    }

    /**
     * Only swaps the reference; the caller must notify the adapter for the rows to refresh.
     */
    public void setListData(List<ResponseFilmDetailRelated> responseItemFilmList) {
        this.mListData = responseItemFilmList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_item_inner_home, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The thumbnail path is appended to a fixed host prefix, so a thumbnail value of x.jpg is
        // requested as that prefix plus x.jpg.
        Util.glideLoadImage(holder.itemView.getContext().getApplicationContext(), holder.imageView, "https://films.example/" + mListData.get(position).getThumbnail());
        holder.textView.setText(mListData.get(position).getTitle());
        // The listener is checked at tap time, so a null listener makes taps do nothing; the film
        // is looked up again using the position captured at bind.
        holder.itemView.setOnClickListener(view -> {
            if(mItemClickListener != null) {
                mItemClickListener.onClickItemMovie(mListData.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A list that was never set counts as empty instead of failing.
        return (mListData != null) ? mListData.size() : 0;
    }

    public interface ItemEventListener {
        void onClickItemMovie(ResponseFilmDetailRelated responseItemFilm);
    }
}
