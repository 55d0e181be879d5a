/*
 * Shows a list of DataHeader items as image cards in a RecyclerView and reports taps to one
 * registered listener. addPlayerImage replaces the list and redraws it. Each bind loads the item's
 * title image through GlideApp, using a URL built from a fixed image host prefix plus the image
 * path. It also sets a click handler that passes the item and its position to the listener, if one
 * is set.
 */
package com.calretec.bn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calretec.bn.R;
import com.calretec.bn.dagger.GlideApp;
import com.calretec.bn.models.DataHeader;

import java.util.List;

public class RadioPlayerAdapter extends RecyclerView.Adapter<RadioPlayerAdapter.ViewHolder> {
    private static final String TAG = "PlayerAdapter";
    /**
     * Null until addPlayerImage is called; until then getItemCount reports zero rows.
     */
    private List<DataHeader> playerItemList;
    private RadioInterface radioInterface;
    private Context context;

    public RadioPlayerAdapter(Context context) {
        this.context = context;
    }

    public void addPlayerImage(List<DataHeader> playerItemList) {
        this.playerItemList = playerItemList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final DataHeader dataHeader = playerItemList.get(position);
        // Needs data, images and a title image on every item; a null anywhere in that chain throws
        // before loading. fitCenter scales the image to fit inside the view, and the noimage
        // drawable shows while the image loads.
        GlideApp.with(context)
                .load("https://images.cdn.example/300x0/" + dataHeader.getData().getImages().getTitle().getPath())
                .fitCenter()
                .placeholder(context.getResources().getDrawable(R.drawable.noimage))
                .into(holder.iv_img_card);

        // Click the Radio
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the index captured when the row was bound.
                if (getRadioInterface() != null) getRadioInterface().onRadioClicked(dataHeader, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        if (playerItemList != null) return playerItemList.size();
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_img_card)
        protected ImageView iv_img_card;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    public RadioInterface getRadioInterface() {
        return radioInterface;
    }

    public void setRadioInterface(RadioInterface radioInterface) {
        this.radioInterface = radioInterface;
    }

    public interface RadioInterface {
        public void onRadioClicked(DataHeader dataHeader, int position);
    }
}
