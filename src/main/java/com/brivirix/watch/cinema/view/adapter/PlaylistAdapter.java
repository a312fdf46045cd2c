/*
 * Lists saved films with thumbnail, title, genre, rating text, views and a rating bar, and reports
 * actions to an ItemEventListener. A row tap passes the stored film itself. The row's option icon
 * opens a popup menu whose share and delete entries report an action string plus the row position.
 * What each action does is left to the listener.
 */
package com.brivirix.watch.cinema.view.adapter;

import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivirix.watch.cinema.R;
import com.brivirix.watch.cinema.entity.storage.FilmEntityStorage;
import com.brivirix.watch.cinema.utilities.Util;

import java.util.List;

public class PlaylistAdapter extends RecyclerView.Adapter<PlaylistAdapter.ItemViewHolder> {

    public List<FilmEntityStorage> mListData;
    public ItemEventListener mItemClickListener;
    public PlaylistAdapter(ItemEventListener listener) {
        this.mItemClickListener = listener;
    }

    /**
     * These strings are passed to onClickOptionMenu, so listeners compare the action against these
     * constants rather than against menu ids.
     */
    public static final String ACTION_SHARE = "Info";
    public static final String ACTION_DELETE = "Delete";

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivThumb, ivOption;
        public TextView tvTitle, tvViews, tvRate, tvGenre;
        public RatingBar ratingBar;
        public ItemViewHolder(View view) {
            super(view);
            ivThumb = view.findViewById(R.id.iv_thumb_des);
            ivOption = view.findViewById(R.id.iv_more);
            tvTitle = view.findViewById(R.id.tv_title);
            tvViews = view.findViewById(R.id.tv_views);
            tvRate = view.findViewById(R.id.tv_rate);
            tvGenre = view.findViewById(R.id.tv_genre);
            ratingBar = view.findViewById(R.id.ratebar);
        }

    }

    /**
     * Stores the reference only; callers notify the adapter themselves.
     */
    public void setListData(List<FilmEntityStorage> listData) {
        this.mListData = listData;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_playlist, viewGroup, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // Captured once so the row tap reports the film bound to this row.
        final FilmEntityStorage data = mListData.get(position);
        // Set data
        Util.glideLoadImage(holder.itemView.getContext().getApplicationContext(), holder.ivThumb, "https://films.example/" + data.getThumbnail());
        holder.tvTitle.setText(data.getTitle());
        holder.tvGenre.setText(data.getGenre());
        holder.tvRate.setText(data.getRateText());
        holder.tvViews.setText(data.getViews());
        // The numeric rate feeds the bar, while the text form goes to tvRate.
        holder.ratingBar.setRating(data.getRate());

        holder.itemView.setOnClickListener(view -> {
            if(mItemClickListener != null) {
                mItemClickListener.onClickItemMovie(data);
            }
        });
        // Option
        holder.ivOption.setVisibility(View.VISIBLE);
        holder.ivOption.setOnClickListener(view -> {
            // A new popup anchored to the option icon is built on each tap from the
            // menu_option_list resource.
            PopupMenu popupMenu = new PopupMenu(holder.ivOption.getContext(), holder.ivOption);
            popupMenu.inflate(R.menu.menu_option_list);
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    switch (menuItem.getItemId()) {
                        case R.id.menu_share:
                            if(mItemClickListener != null) {
                                // The listener gets the bind-time position rather than the film,
                                // so it must look the entry up in its own list.
                                mItemClickListener.onClickOptionMenu(ACTION_SHARE, position);
                            }
                            // Every branch returns false, reporting the click as not consumed.
                            return false;
                        case R.id.menu_delete:
                            if(mItemClickListener != null) {
                                mItemClickListener.onClickOptionMenu(ACTION_DELETE, position);
                            }
                            return false;
                        default:
                            return false;
                    }
                }
            });
            popupMenu.show();
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return (mListData != null) ? mListData.size() : 0;
    }

    public interface ItemEventListener {
        void onClickItemMovie(FilmEntityStorage responseItemFilm);
        void onClickOptionMenu(String action, int position);
    }
}
