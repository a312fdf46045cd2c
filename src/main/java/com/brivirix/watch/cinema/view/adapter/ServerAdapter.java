/*
 * A RecyclerView adapter that lists FilmDetailServer entries, each in the shared
 * adapter_item_server row. Each row shows a zero-based "Server N" label, and uses the selected or
 * normal background depending on whether its entry is playing. The owner passes in the list
 * through setListData and gets taps through ItemEventListener. Passing in a list sends no change
 * notification, so rows redraw only when the adapter is notified separately.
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
import com.brivirix.watch.cinema.entity.responsenetwork.detail.FilmDetailServer;

import java.util.List;

public class ServerAdapter extends RecyclerView.Adapter<ServerAdapter.ItemViewHolder> {
    /**
     * The API level is read once in the constructor and decides between setBackground and the
     * older setBackgroundDrawable on every bind.
     */
    public final int sdk;

    public ItemEventListener mItemClickListener;
    public List<FilmDetailServer> mListData;

    public ServerAdapter(ItemEventListener eventListener) {
        this.mItemClickListener = eventListener;
        sdk = Build.VERSION.SDK_INT;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be attached before setListData is
        // called.
        return mListData != null ? mListData.size() : 0;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        FilmDetailServer serverModel = mListData.get(position);
        // getUrl() must not return null. The label is built from the row position, not from the
        // URL, so the third row reads "Server 2".
        if (!serverModel.getUrl().isEmpty()) {
            String label = "Server " + position;
            holder.serverName.setVisibility(View.VISIBLE);
            holder.serverName.setText(label);
        } else {
            holder.serverName.setVisibility(View.GONE);
        }
        // Both branches set a background, so a recycled row never keeps the highlight from the row
        // it showed before.
        if (serverModel.isPlaying()) {
            // setBackground exists only from JELLY_BEAN (API 16) onward.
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
        // The position and model are captured when the row is bound. The listener is read at click
        // time, so it may be set after binding.
        holder.itemView.setOnClickListener(v -> {
            if (mItemClickListener != null) {
                mItemClickListener.onClickItemServer(position, serverModel);
            }
        });
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_server, parent, false);
        return new ItemViewHolder(view);
    }

    public void setListData(List<FilmDetailServer> list) {
        this.mListData = list;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView serverName;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // The label uses the tv_subtitle view from the row layout it shares with
            // SubtitleAdapter.
            serverName = itemView.findViewById(R.id.tv_subtitle);
        }
    }

    public interface ItemEventListener {
        void onClickItemServer(int position, FilmDetailServer model);
    }
}
