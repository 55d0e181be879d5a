/*
 * Shows a list of DataHeader items as cards with image, title, description and optional duration
 * and date, and reports taps to a listener. The card whose id equals currentPlayerID is
 * highlighted and announced through onScrollToPosition; otherwise the card at selectedPosition is
 * highlighted. A tap clears currentPlayerID, selects the tapped row, redraws every row and
 * forwards the item to onPlayerClicked. playerFrom must be set before binding, because getImageURL
 * switches on it to pick the image.
 */
package com.calretec.bn.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.calretec.bn.R;
import com.calretec.bn.dagger.GlideApp;
import com.calretec.bn.models.DataHeader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MorePodcastEpisodeAdapter extends RecyclerView.Adapter<MorePodcastEpisodeAdapter.ViewHolder> {

    private static final String TAG = "PlayerAdapter";
    private Context context;
    private List<DataHeader> playerItemList;

    /**
     * Once a row is tapped it stays selected. Tapping the same row again leaves it selected.
     */
    protected int selectedPosition = -1; // No selection by default
    private PlayerHorizontalInterface playerHorizontalInterface;
    private int reslayout = -1;
    /**
     * Screen tag read by getImageURL on every bind; if left null, the switch there throws.
     */
    private String playerFrom;
    /**
     * Starts at 0, so before setCurrentPlayerID is called an item whose id is 0 counts as current.
     * A tap sets it to -1, which matches only an item with id -1.
     */
    private int currentPlayerID;

    public MorePodcastEpisodeAdapter(Context context) {
        this.context = context;
    }

    public void setPlayerFrom(String value) {
        this.playerFrom = value;
    }

    public void addPlayers(List<DataHeader> playerItemList) {
        this.playerItemList = playerItemList;
        notifyDataSetChanged();
    }

    public void setCurrentPlayerID(int currentPlayerID) {
        this.currentPlayerID = currentPlayerID;
        notifyDataSetChanged();
    }

    public void setReslayout(int resource) {
        this.reslayout = resource;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The default is written back, so later creations keep using it until setReslayout changes
        // the value.
        if (reslayout == -1)
            reslayout = R.layout.layout_image_with_text_horizontal_rectangle;
        View view = LayoutInflater.from(parent.getContext()).inflate(reslayout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        final DataHeader playerItem = playerItemList.get(position);

        String imageURL = getImageURL(playerFrom, playerItem);

        holder.tv_img_title.setText(playerItem.getData().getTitle());

        holder.tv_img_desc.setVisibility(View.VISIBLE);
        holder.tv_img_desc.setText(playerItem.getData().getDescription());

        // The duration string is a count of whole seconds; for example "3725" gives 1 h, 2 min and
        // 5 s and shows 01:02:05. A non-numeric string makes parseInt throw NumberFormatException,
        // which nothing here catches.
        if (holder.tv_duration != null && playerItem.getData().getDuration() != null) {
            int hours = Integer.parseInt(playerItem.getData().getDuration()) / 3600;
            int minutes = Integer.parseInt(playerItem.getData().getDuration()) % 3600 / 60;
            int secs = Integer.parseInt(playerItem.getData().getDuration()) % 60;
            String timeStr = String.format("%02d:%02d:%02d", hours, minutes, secs);
            holder.tv_duration.setText(timeStr);
        } else if (holder.tv_duration != null) {
            // Clears text left over from an earlier item when this holder is recycled.
            holder.tv_duration.setText("");
        }

        if (holder.tv_date != null) {
            // Made visible again because an earlier bind of this recycled holder may have hidden
            // it.
            holder.tv_date.setVisibility(View.VISIBLE);
            try {
                // Tries the pattern with milliseconds first and falls back to whole seconds. The
                // output month name follows the default locale.
                Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS").parse(playerItem.getDateAvailability());
                SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy");
                String formatedDate = formatter.format(date);
                holder.tv_date.setText(formatedDate);
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(playerItem.getDateAvailability());
                    SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy");

                    String formatedDate = formatter.format(date);

                    holder.tv_date.setText(formatedDate);
                } catch (Exception exception) {
                    // Both patterns failed, or the string was null, so the row shows no date
                    // rather than stale text.
                    holder.tv_date.setVisibility(View.GONE);
                }
            }
        }

        // onScrollToPosition fires on every bind of the current item, including each redraw caused
        // by notifyDataSetChanged.
        if (currentPlayerID == playerItem.getId()) {
            holder.cv_main_container.setCardBackgroundColor(context.getResources().getColor(R.color.colorAccent));
            if (getPlayerHorizontalInterface() != null)
                getPlayerHorizontalInterface().onScrollToPosition(playerItem, position);
        } else {
            // Highlight the selected item's background
            if (selectedPosition == position)
                holder.cv_main_container.setCardBackgroundColor(context.getResources().getColor(R.color.colorAccent));
            else
                holder.cv_main_container.setCardBackgroundColor(context.getResources().getColor(R.color.black));
        }

        // Disk caching is off, so any image not in Glide's memory cache is fetched again; the
        // placeholder shows while it loads.
        GlideApp.with(context).load(imageURL).diskCacheStrategy(DiskCacheStrategy.NONE).fitCenter().placeholder(context.getResources().getDrawable(R.drawable.noimage)).into(holder.iv_img_card);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing currentPlayerID before the redraw moves the highlight from the playing
                // row to the tapped one.
                currentPlayerID = -1;
                if (selectedPosition != position)
                    selectedPosition = position;
                notifyDataSetChanged();
                if (getPlayerHorizontalInterface() != null)
                    getPlayerHorizontalInterface().onPlayerClicked(playerItem, false);
            }
        });

    }

    /**
     * Starts an item as if the parent screen chose it: fromParent is true, and selection and
     * highlight stay unchanged.
     */
    public void defaultPlay(DataHeader data) {
        if (getPlayerHorizontalInterface() != null)
            getPlayerHorizontalInterface().onPlayerClicked(data, true);
    }

    @Override
    public int getItemCount() {
        if (playerItemList != null)
            return playerItemList.size();
        else
            return 0;
    }

    public String getImageURL(String screenName, DataHeader item) {
        String finalURL = "";
        // For TAG_PODCAST and TAG_VOD the image falls back from thumbnail to feature to title.
        // Live TV and radio use only the title image. Any other tag, or no matching image, yields
        // "", and item.getData() must not be null.
        switch (screenName) {
            case "TAG_PODCAST":
            case "TAG_VOD":
                if (item.getData().getImages() != null && item.getData().getImages().getThumbnail() != null)
                    finalURL = "https://cdn.example/300x0/" + item.getData().getImages().getThumbnail().getPath();
                else if (item.getData().getImages() != null && item.getData().getImages().getFeature() != null)
                    finalURL = "https://cdn.example/300x0/" + item.getData().getImages().getFeature().getPath();
                else if (item.getData().getImages() != null && item.getData().getImages().getTitle() != null)
                    finalURL = "https://cdn.example/300x0/" + item.getData().getImages().getTitle().getPath();
                break;
            case "TAG_LIVE_TV":
            case "TAG_RADIO":
                if (item.getData().getImages() != null && item.getData().getImages().getTitle() != null)
                    finalURL = "https://cdn.example/300x0/" + item.getData().getImages().getTitle().getPath();
                break;
        }
        Log.d(TAG, "getImageURL: " + finalURL);
        return finalURL;
    }


    public PlayerHorizontalInterface getPlayerHorizontalInterface() {
        return playerHorizontalInterface;
    }

    public void setPlayerHorizontalInterface(PlayerHorizontalInterface playerHorizontalInterface) {
        this.playerHorizontalInterface = playerHorizontalInterface;
    }

    public interface PlayerHorizontalInterface {
        void onPlayerClicked(DataHeader dataHeader, boolean fromParent);

        void onScrollToPosition(DataHeader dataHeader, int position);
    }

    /**
     * tv_date and tv_duration may be null when the row layout lacks them; onBindViewHolder checks
     * both before use.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_img_card)
        protected ImageView iv_img_card;
        @BindView(R.id.tv_img_title)
        protected TextView tv_img_title;
        @BindView(R.id.tv_img_desc)
        protected TextView tv_img_desc;
        @BindView(R.id.cv_main_container)
        protected CardView cv_main_container;
        @BindView(R.id.tv_date)
        protected TextView tv_date;
        @BindView(R.id.tv_duration)
        protected TextView tv_duration;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
