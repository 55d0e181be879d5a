/*
 * Lists DataHeader episodes as image-and-title cards in a RecyclerView and highlights the
 * currently playing item or the last tapped one. It reports plays and scroll targets to an
 * optional PlayerHorizontalInterface listener. Callers set playerFrom, which picks the image field
 * used for the URL, and the current playing id; items arrive as a whole list or one at a time.
 * Every change calls notifyDataSetChanged, and onBindViewHolder recomputes each card's colour from
 * currentPlayerID and selectedPosition, while a tap clears currentPlayerID so the highlight moves
 * to the tapped row.
 */
package com.calretec.bn.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calretec.bn.R;
import com.calretec.bn.dagger.GlideApp;
import com.calretec.bn.models.DataHeader;

import java.util.ArrayList;
import java.util.List;

public class MoreEpisodeAdapter extends RecyclerView.Adapter<MoreEpisodeAdapter.ViewHolder> {
    private static final String TAG = "PlayerAdapter";
    /**
     * -1 means no row has been tapped yet, so no position matches.
     */
    protected int selectedPosition = -1;
    private List<DataHeader> playerItemList = new ArrayList<>();
    private Context context;
    private int reslayout = -1;
    private PlayerHorizontalInterface playerHorizontalInterface;
    private String playerFrom;
    /**
     * Compared with item ids during binding; it starts at 0, and a tap sets it to -1.
     */
    private int currentPlayerID;

    public MoreEpisodeAdapter(Context context) {
        this.context = context;
    }

    public void setPlayerFrom(String playerFrom) {
        this.playerFrom = playerFrom;
    }

    public void addPlayers(List<DataHeader> playerItemList) {
        this.playerItemList = playerItemList;
        notifyDataSetChanged();
    }

    public void addPlayers(DataHeader dh) {
        // Appends to whatever list is currently held, including a list passed to addPlayers(List).
        this.playerItemList.add(dh);
        notifyDataSetChanged();
    }

    /**
     * Set the currently playing content ID
     */
    public void setCurrentPlayerID(int currentPlayerID) {
        this.currentPlayerID = currentPlayerID;
        notifyDataSetChanged();
    }

    public void setReslayout(int reslayout) {
        this.reslayout = reslayout;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // -1 means unset; the grid episode layout is then stored and reused for later holders.
        if (reslayout == -1) {
            this.reslayout = R.layout.layout_image_with_text_grid_more_episode;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(reslayout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MoreEpisodeAdapter.ViewHolder holder, final int position) {
        final DataHeader playerItem = playerItemList.get(position);
        // playerFrom must be set before the first bind, because getImageURL switches on it and a
        // switch on a null String throws NullPointerException.
        String imageURL = getImageURL(playerFrom, playerItem);
        GlideApp.with(context).load(imageURL).centerCrop().placeholder(context.getResources().getDrawable(R.drawable.noimage)).into(holder.iv_img_card);
        holder.tv_img_title.setText(playerItem.getLongTitle());
        // The description is filled in but kept hidden.
        holder.tv_img_desc.setVisibility(View.GONE);
        holder.tv_img_desc.setText(playerItem.getData().getDescription());
        /**
         * Update current playing
         */
        if (currentPlayerID == playerItem.getId().intValue()) {
            // The playing-id match is tested before the tapped position, so two rows can be
            // highlighted at once. Example: if setCurrentPlayerID matches row 4 after row 1 was
            // tapped, rows 1 and 4 get accent cards and the rest stay black.
            holder.cv_main_container.setCardBackgroundColor(context.getResources().getColor(R.color.colorAccent));
            holder.tv_img_title.setTextColor(context.getResources().getColor(R.color.white));
            holder.tv_img_desc.setTextColor(context.getResources().getColor(R.color.white));

            // Every bind of the playing row calls onScrollToPosition again, including rebinds
            // caused by unrelated notifyDataSetChanged calls.
            if (getPlayerHorizontalInterface() != null)
                getPlayerHorizontalInterface().onScrollToPosition(playerItem, position);

        } else if (selectedPosition == position) {
            holder.cv_main_container.setCardBackgroundColor(context.getResources().getColor(R.color.colorAccent));
            holder.tv_img_title.setTextColor(context.getResources().getColor(R.color.white));
            holder.tv_img_desc.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            holder.cv_main_container.setCardBackgroundColor(context.getResources().getColor(R.color.black));
            holder.tv_img_title.setTextColor(context.getResources().getColor(R.color.white));
            holder.tv_img_desc.setTextColor(context.getResources().getColor(R.color.white));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /**
                 * Reset the current playing ID
                 */
                currentPlayerID = -1;
                // With the playing id cleared just above, only this new selectedPosition decides
                // the highlight after the redraw, so the old playing row turns black.
                if (selectedPosition != position)
                    selectedPosition = position;

                notifyDataSetChanged();
                if (getPlayerHorizontalInterface() != null) {
                    // isFirst is false for taps; defaultPlay sends true through the same callback.
                    getPlayerHorizontalInterface().onPlayerClicked(playerItem, false);
                }
            }
        });
    }

    /**
     * Play the given item as the default selection
     */
    public void defaultPlay(DataHeader playerItem) {
        // Only notifies the listener; neither selectedPosition nor currentPlayerID changes, so the
        // highlight stays until setCurrentPlayerID or a tap.
        if (getPlayerHorizontalInterface() != null) {
            getPlayerHorizontalInterface().onPlayerClicked(playerItem, true);
        }
    }

    @Override
    public int getItemCount() {
        return playerItemList != null ? playerItemList.size() : 0;
    }

    /**
     * Based on Player from
     */
    public String getImageURL(String playerFrom, DataHeader dataHeader) {
        String imageURL = "";
        // TAG_VOD uses the feature image and TAG_LIVE_TV and TAG_RADIO use the title image, each
        // after the fixed image-host prefix. Any other tag, or a missing images or chosen image
        // object, leaves the URL empty.
        switch (playerFrom) {
            case "TAG_VOD":
                if (dataHeader.getData().getImages() != null && dataHeader.getData().getImages().getFeature() != null) {
                    imageURL = "https://media-cdn.example/300x0/" + dataHeader.getData().getImages().getFeature().getPath();
                }
                break;
            case "TAG_LIVE_TV":
            case "TAG_RADIO":
                if (dataHeader.getData().getImages() != null && dataHeader.getData().getImages().getTitle() != null) {
                    imageURL = "https://media-cdn.example/300x0/" + dataHeader.getData().getImages().getTitle().getPath();
                }
                break;
        }
        Log.d(TAG, "getImageURL: " + imageURL);
        return imageURL;
    }

    public PlayerHorizontalInterface getPlayerHorizontalInterface() {
        return playerHorizontalInterface;
    }

    public void setPlayerHorizontalInterface(PlayerHorizontalInterface playerHorizontalInterface) {
        this.playerHorizontalInterface = playerHorizontalInterface;
    }

    public interface PlayerHorizontalInterface {
        void onPlayerClicked(DataHeader dataHeader, boolean isFirst);

        void onScrollToPosition(DataHeader item, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_img_card)
        protected ImageView iv_img_card;
        @BindView(R.id.tv_img_title)
        protected TextView tv_img_title;
        @BindView(R.id.tv_img_desc)
        protected TextView tv_img_desc;
        @BindView(R.id.cv_main_container)
        protected CardView cv_main_container;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
