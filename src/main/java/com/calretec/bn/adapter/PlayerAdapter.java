/*
 * Shows DataHeader items as image cards in a RecyclerView. Glide loads each image from a URL built
 * by getImageURL. Items accumulate through addPlayers and are dropped by clearAll. setLayoutRes,
 * setImageType and setHideTitle change how rows are inflated and bound, so they should be set
 * before rows are drawn. A row is highlighted when its item id equals currentPlayerID or its
 * position equals selectedPosition. A tap clears currentPlayerID, selects the tapped row, redraws
 * every row and reports the item through PlayerInterface, while defaultPlayer reports through
 * PlayerClickInterface with the default flag set.
 */
package com.calretec.bn.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calretec.bn.R;
import com.calretec.bn.dagger.GlideApp;
import com.calretec.bn.models.DataHeader;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public class PlayerAdapter extends RecyclerView.Adapter<PlayerAdapter.ViewHolder> {

    private static final String TAG = "PlayerAdapter";
    /**
     * Compared with each item's id during binding; it starts at 0 and a click sets it to -1, so
     * afterwards only an item whose id is -1 would match it.
     */
    private int currentPlayerID;
    private PlayerInterface playerInterface;
    private PlayerClickInterface playerClickInterface;
    private String playerFrom;
    private Context context;

    /**
     * An empty value matches none of the typed branches in getImageURL, so every item uses the
     * fallback order: title, poster, thumbnail, feature.
     */
    private String imageType = "";

    private List<DataHeader> playerItemList = new ArrayList<>();

    private static final int TYPE_PODCAST = 0;
    private static final int TYPE_PLAYER = 1;

    /**
     * NO_POSITION means no row is highlighted by position until a click or defaultSelectedPosition
     * sets one.
     */
    protected int selectedPosition = RecyclerView.NO_POSITION;

    /**
     * The -1 sentinel is replaced by the default layout on the first onCreateViewHolder; a later
     * setLayoutRes affects only holders created after it.
     */
    private int layoutRes = -1;

    private boolean hideTitle = false;

    public PlayerAdapter(Context context) {
        this.context = context;
    }

    public void setPlayerFrom(String playerFrom) {
        this.playerFrom = playerFrom;

    }

    public String getImageType() {
        return imageType;
    }

    public void setImageType(String imageType) {
        this.imageType = imageType;
    }

    /**
     * Appends to the current list rather than replacing it, keeping duplicates, and then redraws
     * every row.
     */
    public void addPlayers(List<DataHeader> items) {

        playerItemList.addAll(items);

        notifyDataSetChanged();

    }

    public void setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    /**
     * Changes neither selection nor highlight; it only forwards the item with isDefault true, and
     * does nothing when no click listener is set.
     */
    public void defaultPlayer(DataHeader item){

        if(getPlayerClickInterface() != null){
            getPlayerClickInterface().onPlayerClicked(item, true);
        }

    }

    public void clearAll() {
        playerItemList.clear();
        notifyDataSetChanged();
    }

    public boolean isHideTitle() {
        return hideTitle;
    }

    public void setHideTitle(boolean hideTitle) {
        this.hideTitle = hideTitle;
    }

    @NotNull
    @Override
    public PlayerAdapter.ViewHolder onCreateViewHolder(@NotNull final ViewGroup parent, final int viewType) {


        if (layoutRes == -1) layoutRes = R.layout.layout_image_with_text;

        View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        return new PlayerAdapter.ViewHolder(view);
    }


    @SuppressLint({"ResourceType", "NotifyDataSetChanged"})
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final DataHeader item = playerItemList.get(position);

        String imageURL = getImageURL(item);

        GlideApp.with(context).load(imageURL).centerCrop().placeholder(context.getResources().getDrawable(R.drawable.noimage)).into(holder.iv_img_card);

        // Layouts with a title view show the data title and hide the description; layouts without
        // one show the long title in the description view instead.
        if (holder.tv_img_title != null) {
            holder.tv_img_title.setText(item.getData().getTitle());
            holder.tv_img_desc.setVisibility(View.GONE);
        } else {
            holder.tv_img_desc.setText(item.getLongTitle());
        }

        // Runs after the text is set, so hiding wins over the branch above for both views.
        if (isHideTitle()) {

            if (holder.tv_img_title != null) holder.tv_img_title.setVisibility(View.GONE);
            holder.tv_img_desc.setVisibility(View.GONE);
        }

        // The id match is checked first, so it takes priority over selectedPosition; either one
        // gives the accent card, and all other rows get a black card. Description text is white in
        // every case.
        if (currentPlayerID == item.getId()) {

            if (holder.cv_main_container != null)
                holder.cv_main_container.setCardBackgroundColor(context.getResources().getColor(R.color.colorAccent));

            holder.tv_img_desc.setTextColor(context.getResources().getColor(R.color.white));

        } else if (selectedPosition == position) {

            if (holder.cv_main_container != null)
                holder.cv_main_container.setCardBackgroundColor(context.getResources().getColor(R.color.colorAccent));
            holder.tv_img_desc.setTextColor(context.getResources().getColor(R.color.white));

        } else {

            if (holder.cv_main_container != null)
                holder.cv_main_container.setCardBackgroundColor(context.getResources().getColor(R.color.black));
            holder.tv_img_desc.setTextColor(context.getResources().getColor(R.color.white));
        }


        // The stored position is treated as seconds; for example, 3725 gives 1 hour, 2 minutes and
        // 5 seconds, shown as "01:02:05". Values of zero or less hide the label.
        if (item.getPosition() > 0) {

            if (holder.tv_last_watched != null) holder.tv_last_watched.setVisibility(View.VISIBLE);


            int hours = item.getPosition() / 3600;

            int minutes = (item.getPosition() % 3600) / 60;

            int seconds = item.getPosition() % 60;

            String finalTimerString = String.format("%02d:%02d:%02d", hours, minutes, seconds);

            if (holder.tv_last_watched != null) holder.tv_last_watched.setText(finalTimerString);

        } else {

            if (holder.tv_last_watched != null) holder.tv_last_watched.setVisibility(View.GONE);
        }


        // The listener keeps the position from bind time. This stays correct because every click
        // calls notifyDataSetChanged, which rebinds all rows with fresh positions.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                currentPlayerID = -1;

                if (selectedPosition != position) {
                    selectedPosition = position;

                }

                // A full redraw is needed so that the previously highlighted row loses its accent
                // color as well as the new row gaining it.
                notifyDataSetChanged();

                if(getPlayerInterface() != null){
                    getPlayerInterface().onPlayerClicked(item);
                }
            }
        });
    }

    /**
     * Does not redraw, so the new selection shows only when rows are next bound, for example after
     * addPlayers.
     */
    public void defaultSelectedPosition(int position){
        selectedPosition = position;
    }

    @Override
    public int getItemCount() {
        if (playerItemList != null)
            return playerItemList.size();
        return 0;
    }

    /**
     * At most one typed branch can run, because imageType equals only one of the four tags. If
     * that image is missing, or the type is unknown, the fallback picks the first present of
     * title, poster, thumbnail and feature. Returns "" when no image exists. For instance,
     * TAG_IMAGE_POSTER with no poster but a title yields the title path. item.getData() must not
     * be null.
     */
    public String getImageURL(DataHeader item) {

        String imageUrl = "";

        if (getImageType().equals("TAG_IMAGE_THUMBNAIL") && item.getData().getImages() != null  && item.getData().getImages().getThumbnail() != null) {
            imageUrl = "https://media-images.example/300x0/" + item.getData().getImages().getThumbnail().getPath();
        }

        if (getImageType().equals("TAG_IMAGE_FEATURED") && item.getData().getImages() != null  && item.getData().getImages().getFeature() != null) {
            imageUrl = "https://media-images.example/300x0/" + item.getData().getImages().getFeature().getPath();
        }

        if (getImageType().equals("TAG_IMAGE_POSTER") && item.getData().getImages() != null   && item.getData().getImages().getPoster() != null) {
            imageUrl = "https://media-images.example/300x0/" + item.getData().getImages().getPoster().getPath();
        }

        if (getImageType().equals("TAG_IMAGE_TITLE") && imageUrl.equals("") && item.getData().getImages() != null  && item.getData().getImages().getTitle() != null) {
            imageUrl = "https://media-images.example/300x0/" + item.getData().getImages().getTitle().getPath();
        }

        // Reached when the type matched nothing or its image was missing; each branch prefixes the
        // path with the same fixed sizing base.
        if (imageUrl.equals("")) {

            if (item.getData().getImages() != null  && item.getData().getImages().getTitle() != null) {
                imageUrl = "https://media-images.example/300x0/" + item.getData().getImages().getTitle().getPath();
            } else if (item.getData().getImages() != null  && item.getData().getImages().getPoster() != null) {
                imageUrl = "https://media-images.example/300x0/" + item.getData().getImages().getPoster().getPath();
            } else if (item.getData().getImages() != null  && item.getData().getImages().getThumbnail() != null) {
                imageUrl = "https://media-images.example/300x0/" + item.getData().getImages().getThumbnail().getPath();
            } else if (item.getData().getImages() != null  && item.getData().getImages().getFeature() != null) {
                imageUrl = "https://media-images.example/300x0/" + item.getData().getImages().getFeature().getPath();
            }
        }


        return imageUrl;
    }

    public PlayerInterface getPlayerInterface() {
        return playerInterface;
    }

    public void setPlayerInterface(PlayerInterface playerInterface) {
        this.playerInterface = playerInterface;
    }

    public PlayerClickInterface getPlayerClickInterface() {
        return playerClickInterface;
    }

    public void setPlayerClickInterface(PlayerClickInterface playerClickInterface) {
        this.playerClickInterface = playerClickInterface;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_img_card)
        protected ImageView iv_img_card;
        @BindView(R.id.tv_img_title)
        @Nullable
        protected TextView tv_img_title;
        @BindView(R.id.tv_img_desc)
        protected TextView tv_img_desc;

        @BindView(R.id.cv_main_container)
        @Nullable
        protected CardView cv_main_container;

        @BindView(R.id.tv_last_watched)
        @Nullable
        protected TextView tv_last_watched;


        public ViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

    /**
     * Receives the item tapped in a row.
     */
    public interface PlayerInterface {
        void onPlayerClicked(DataHeader dataHeader);
    }

    /**
     * Receives the item passed to defaultPlayer, with isDefault true.
     */
    public interface PlayerClickInterface {
        void onPlayerClicked(DataHeader dataHeader, boolean isDefault);
    }

}
