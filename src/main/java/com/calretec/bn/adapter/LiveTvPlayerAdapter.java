/*
 * Shows a list of DataHeader items as image tiles in a RecyclerView and passes each tap, with the
 * item and its position, to an optional LiveTvInterface listener. addPlayerImage stores the list,
 * reorders it so that items with id 2 come first, and triggers a full redraw. onBindViewHolder
 * then loads each tile's title image with Glide, using a fixed image-host prefix plus the item's
 * image path.
 */
package com.calretec.bn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calretec.bn.R;
import com.calretec.bn.dagger.GlideApp;
import com.calretec.bn.models.DataHeader;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LiveTvPlayerAdapter extends RecyclerView.Adapter<LiveTvPlayerAdapter.ViewHolder> {
    private static final String TAG = "PlayerAdapter";
    private List<DataHeader> playerItemList;
    private Context context;
    private LiveTvInterface liveTvInterface;

    public LiveTvPlayerAdapter(Context context) {
        this.context = context;
    }

    /**
     * The list is sorted in place, so the caller's own list object is reordered too.
     */
    public void addPlayerImage(List<DataHeader> playerItemList) {
        this.playerItemList = playerItemList;

        /**
         * Sort List
         * 1. Move the item with id 2 to the front of the list
         */
        Collections.sort(this.playerItemList, new Comparator<DataHeader>() {
            public int compare(DataHeader a, DataHeader b) {
                // Collections.sort is stable, so this comparator only lifts id-2 items to the
                // front and keeps every other relative order. Example: ids [5, 2, 7, 2] become [2,
                // 2, 5, 7], with the two id-2 items still in their original order.
                boolean aFirst = a.getId().intValue() == 2;
                boolean bFirst = b.getId().intValue() == 2;
                if (aFirst == bFirst)
                    return 0;
                else
                    return aFirst ? -1 : 1;
            }
        });
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LiveTvPlayerAdapter.ViewHolder holder, final int position) {
        final DataHeader dataHeader = playerItemList.get(position);
        // Each item needs data, images and a title image with a path here; the noimage placeholder
        // shows while the image loads.
        GlideApp.with(context)
                .load("https://media-cdn.example/300x0/" + dataHeader.getData().getImages().getTitle().getPath())
                .fitCenter()
                .placeholder(context.getResources().getDrawable(R.drawable.noimage))
                .into(holder.iv_img_card);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getLiveTvInterface() != null) {
                    // The position is the one captured at bind time. Because addPlayerImage
                    // rebinds all rows through notifyDataSetChanged, it matches the list after a
                    // new list is set.
                    getLiveTvInterface().onLiveTvClicked(dataHeader, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return playerItemList != null ? playerItemList.size() : 0;
    }

    public LiveTvInterface getLiveTvInterface() {
        return liveTvInterface;
    }

    public void setLiveTvInterface(LiveTvInterface liveTvInterface) {
        this.liveTvInterface = liveTvInterface;
    }

    public interface LiveTvInterface {
        void onLiveTvClicked(DataHeader dataHeader, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_img_card)
        protected ImageView iv_img_card;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
