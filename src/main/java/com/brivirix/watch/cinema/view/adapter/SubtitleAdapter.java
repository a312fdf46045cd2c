/*
 * A RecyclerView adapter that lists subtitle entries in the same row layout and with the same
 * background drawables as the server list. Each row shows the entry's sub_cc code with its first
 * letter in upper case, and it is highlighted when the entry is playing. The list comes in through
 * setListData without a change notification, and taps go out through ItemEventListener with the
 * position and model captured at bind time.
 */
package com.brivirix.watch.cinema.view.adapter;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;

import com.brivirix.watch.cinema.R;
import com.brivirix.watch.cinema.entity.responsenetwork.detail.ResponseFilmDetailSubtitle;

import java.util.List;

public class SubtitleAdapter extends RecyclerView.Adapter<SubtitleAdapter.ItemViewHolder> {
    /**
     * The API level is fixed at construction and chooses which background setter each bind calls.
     */
    public final int sdk;

    public ItemEventListener mItemClickListener;
    public List<ResponseFilmDetailSubtitle> mListData;

    public SubtitleAdapter(ItemEventListener eventListener) {
        this.mItemClickListener = eventListener;
        sdk = Build.VERSION.SDK_INT;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so the adapter is usable before setListData.
        return mListData != null ? mListData.size() : 0;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        ResponseFilmDetailSubtitle subtitle = mListData.get(position);
        // Only codes of two or more characters are shown, and getSub_cc() must not be null. A
        // one-letter code hides the label.
        if (!subtitle.getSub_cc().isEmpty() && subtitle.getSub_cc().length() > 1) {
            // Only the first character is upper-cased and the rest is kept as it is: "english"
            // becomes "English", "pt-br" becomes "Pt-br".
            String label = subtitle.getSub_cc().substring(0, 1).toUpperCase() + subtitle.getSub_cc().substring(1);
            holder.subtitleName.setVisibility(View.VISIBLE);
            holder.subtitleName.setText(label);
        } else {
            holder.subtitleName.setVisibility(View.GONE);
        }
        // Setting a background in both branches stops a recycled row from keeping the old
        // selection.
        if (subtitle.isPlaying()) {
            if (sdk >= Build.VERSION_CODES.JELLY_BEAN) {
                holder.itemView.setBackground(ContextCompat.getDrawable(holder.itemView.getContext(), R.drawable.bg_item_server_selected));
            } else {
                //noinspection deprecation
                holder.itemView.setBackgroundDrawable(ContextCompat.getDrawable(holder.itemView.getContext(), R.drawable.bg_item_server_selected));
            }
        } else {
            if (sdk >= Build.VERSION_CODES.JELLY_BEAN) {
                holder.itemView.setBackground(ContextCompat.getDrawable(holder.itemView.getContext(), R.drawable.bg_item_server_normal));
            } else {
                //noinspection deprecation
                holder.itemView.setBackgroundDrawable(ContextCompat.getDrawable(holder.itemView.getContext(), R.drawable.bg_item_server_normal));
            }
        }
        // The click reports the position from bind time together with the entry shown in that row.
        holder.itemView.setOnClickListener(v -> {
            if (mItemClickListener != null) {
                mItemClickListener.onClickItemSubtitle(position, subtitle);
            }
        });
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The server row layout is reused, so the label view is found by the tv_subtitle id.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_server, parent, false);
        return new ItemViewHolder(view);
    }

    public void setListData(List<ResponseFilmDetailSubtitle> list) {
        this.mListData = list;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView subtitleName;

        public ItemViewHolder(View itemView) {
            super(itemView);
            subtitleName = itemView.findViewById(R.id.tv_subtitle);
        }
    }

    public interface ItemEventListener {
        void onClickItemSubtitle(int position, ResponseFilmDetailSubtitle model);
    }
}
