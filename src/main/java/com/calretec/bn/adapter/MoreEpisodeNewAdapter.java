/*
 * Feeds a list of program episodes to a RecyclerView but leaves filling each row to the listener.
 * The adapter only inflates the row layout, then hands each holder to onCallEpisodeDetail together
 * with its episode, the current player id and the selected position. Callers set the listener, the
 * row layout and the list. addPlayers and setCurrentPlayerID both redraw every row, and with no
 * listener set, rows stay as inflated. getImageURL builds a picture address from a DataHeader by
 * screen tag, and defaultPlay forwards a DataHeader to onPlayerClicked marked as coming from the
 * parent.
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

import com.calretec.bn.R;
import com.calretec.bn.models.DataHeader;
import com.calretec.bn.models.ProgramEpisode;

import java.util.List;

public class MoreEpisodeNewAdapter extends RecyclerView.Adapter<MoreEpisodeNewAdapter.ViewHolder> {

    private static final String TAG = "PlayerAdapter";
    private Context context;
    private List<ProgramEpisode> playerItemList;

    /**
     * Nothing in this class changes it, so the listener receives -1 unless a subclass assigns it.
     */
    protected int selectedPosition = -1; // No selection by default
    private PlayerHorizontalInterface playerHorizontalInterface;
    /**
     * -1 means no layout chosen; onCreateViewHolder then stores and uses the default rectangle
     * layout.
     */
    private int reslayout = -1;
    private String playerFrom;
    private int currentPlayerID;

    public MoreEpisodeNewAdapter(Context context) {
        this.context = context;
    }

    public void setPlayerFrom(String value) {
        this.playerFrom = value;
    }

    public void addPlayers(List<ProgramEpisode> playerItemList) {
        // The list is kept as passed and the whole list is redrawn. Null is accepted and shows
        // zero rows.
        this.playerItemList = playerItemList;
        notifyDataSetChanged();
    }

    public void setCurrentPlayerID(int currentPlayerID) {
        this.currentPlayerID = currentPlayerID;
        notifyDataSetChanged();
    }

    /**
     * Only affects holders created afterwards; existing holders keep their layout and no refresh
     * is triggered.
     */
    public void setReslayout(int resource) {
        this.reslayout = resource;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The default is written back into reslayout, so later creations skip this check until
        // setReslayout(-1) is called.
        if (reslayout == -1)
            reslayout = R.layout.layout_image_with_text_horizontal_rectangle;
        View view = LayoutInflater.from(parent.getContext()).inflate(reslayout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // Reached only with a list set, because getItemCount returns 0 while playerItemList is
        // null.
        final ProgramEpisode playerItem = playerItemList.get(position);

        // The listener fills in the item views
        if (getPlayerHorizontalInterface() != null) {
            getPlayerHorizontalInterface().onCallEpisodeDetail(holder, playerItem, currentPlayerID, selectedPosition);
        }
    }

    public void defaultPlay(DataHeader data) {
        if (getPlayerHorizontalInterface() != null) {
            getPlayerHorizontalInterface().onPlayerClicked(data, true);
        }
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
        // A null screenName makes the switch throw NullPointerException, and an unknown tag
        // returns the empty string. For example, TAG_VOD with a feature image whose path is a.jpg
        // yields the prefix followed by a.jpg, while TAG_VOD without images yields "".
        switch (screenName) {
            case "TAG_LIVE_TV":
            case "TAG_RADIO":
                if (item.getData().getImages() != null && item.getData().getImages().getTitle() != null)
                    finalURL = "https://cdn.example/300x0/" + item.getData().getImages().getTitle().getPath();
                break;
            case "TAG_VOD":
                if (item.getData().getImages() != null && item.getData().getImages().getFeature() != null)
                    finalURL = "https://cdn.example/300x0/" + item.getData().getImages().getFeature().getPath();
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

        void onCallEpisodeDetail(ViewHolder viewholder, ProgramEpisode programEpisode, int currentPlayerID, int selectedPosition);

        void onScrollToPosition(DataHeader data, int position);
    }

    /**
     * Fields are public so the listener outside the adapter can fill the row's views.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_img_card)
        public ImageView iv_img_card;
        @BindView(R.id.tv_img_title)
        public TextView tv_img_title;
        @BindView(R.id.tv_img_desc)
        public TextView tv_img_desc;
        @BindView(R.id.cv_main_container)
        public CardView cv_main_container;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            // Fills all four fields from itemView; each id must exist in the inflated layout.
            ButterKnife.bind(this, itemView);
        }
    }
}
