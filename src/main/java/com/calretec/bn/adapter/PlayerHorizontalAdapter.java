/*
 * Shows DataHeader items as cards with a circle-cropped image, a title and an HTML-rendered
 * description. The playerFrom mode drives sorting in addPlayers, the image URL, the row colors and
 * whether a click moves the selection, so setPlayerFrom must be called with a non-null value
 * before addPlayers and before binding. In TAG_RADIO mode the row at selectedPosition is
 * highlighted, and a tap moves the highlight and redraws. Other modes alternate two dark card
 * colors. Taps report through PlayerHorizontalInterface with false, and defaultPlay reports with
 * true.
 */
package com.calretec.bn.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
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
import com.calretec.bn.dagger.GlideApp;
import com.calretec.bn.models.DataHeader;
import com.calretec.bn.utils.Utils;

import org.jetbrains.annotations.NotNull;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PlayerHorizontalAdapter extends RecyclerView.Adapter<PlayerHorizontalAdapter.ViewHolder> {

    private static final String TAG = "PlayerAdapter";
    private PlayerHorizontalInterface playerHorizontalInterface;
    private String playerFrom;
    private Context context;

    private List<DataHeader> playerItemList;
    /**
     * Starts at 0, so in radio mode the first row is highlighted before any click.
     */
    protected int selectedPosition = 0;

    public PlayerHorizontalAdapter(Context context) {
        this.context = context;
    }

    public void setPlayerFrom(String playerFrom) {
        this.playerFrom = playerFrom;
    }


    public void addPlayers(List<DataHeader> items) {

        // Throws if setPlayerFrom was never called, since playerFrom is still null here.
        if (playerFrom.equals("TAG_LIVE_TV")) {
            // Moves the item with ID 2 to the front; the others keep their order, since the sort is
            // stable.
            Collections.sort(items, new Comparator<DataHeader>() {
                @Override
                public int compare(DataHeader o1, DataHeader o2) {
                    if (o1.getId() == 2) {
                        return o2.getId() == 2 ? 0 : -1;

                    } else {
                        return o2.getId() == 2 ? 1 : 0;

                    }
                }
            });
        }

        // The caller's list is kept by reference, so a live TV list was also sorted in place for
        // the caller; the list is replaced, not appended to.
        this.playerItemList = items;
        notifyDataSetChanged();
    }


    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NotNull final ViewGroup parent, final int viewType) {
        // Always inflates the same layout, which must contain all four views required by the
        // binding class.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_image_with_text_horizontal_circle, parent, false);
        return new ViewHolder(view);
    }


    @SuppressLint({"ResourceType", "NotifyDataSetChanged"})
    @Override
    public void onBindViewHolder(@NonNull PlayerHorizontalAdapter.ViewHolder holder, final int position) {
        final DataHeader item = playerItemList.get(position);

        String imageURL = getImageURL(playerFrom, item);

        GlideApp.with(context).load(imageURL).circleCrop().fitCenter().placeholder(context.getResources().getDrawable(R.drawable.noimage)).into(holder.iv_img_card);

        holder.tv_img_title.setText(item.getData().getTitle());
        // The raw description first goes through the shared Utils helper, and the returned text is
        // then parsed as HTML.
        holder.tv_img_desc.setText(Html.fromHtml(Utils.getInstance().getDisplayedDescription(item.getData().getDescription())));


        // Radio rows: the selected row gets the accent card with black text. Others alternate by
        // parity with an accent title and white description; for example, position 3 is odd and
        // gets bg_dark_gray_2.
        if (playerFrom.equals("TAG_RADIO")) {
            if (selectedPosition == position) {

                holder.cv_main_container.setCardBackgroundColor(context.getResources().getColor(R.color.colorAccent));

                holder.tv_img_title.setTextColor(context.getResources().getColor(R.color.black));
                holder.tv_img_desc.setTextColor(context.getResources().getColor(R.color.black));

            } else {
                if (position % 2 == 0) {
                    holder.cv_main_container.setCardBackgroundColor(context.getResources().getColor(R.color.bg_dark_gray));

                    holder.tv_img_title.setTextColor(context.getResources().getColor(R.color.colorAccent));
                    holder.tv_img_desc.setTextColor(context.getResources().getColor(R.color.white));

                } else {
                    holder.cv_main_container.setCardBackgroundColor(context.getResources().getColor(R.color.bg_dark_gray_2));

                    holder.tv_img_title.setTextColor(context.getResources().getColor(R.color.colorAccent));
                    holder.tv_img_desc.setTextColor(context.getResources().getColor(R.color.white));
                }

            }
        } else {
            // Outside radio mode only the card color is set, alternating by parity; text colors
            // keep whatever the layout or an earlier bind left.
            if (position % 2 == 0) {
                holder.cv_main_container.setCardBackgroundColor(context.getResources().getColor(R.color.bg_dark_gray));
            } else {
                holder.cv_main_container.setCardBackgroundColor(context.getResources().getColor(R.color.bg_dark_gray_2));
            }
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only radio mode moves the selection and redraws; every mode still reports the
                // tap with defaultPlay false.
                if (playerFrom.equals("TAG_RADIO")) {
                    if (selectedPosition != position) {
                        selectedPosition = position;

                    }

                    notifyDataSetChanged();
                }

                if (getPlayerHorizontalInterface() != null) {
                    getPlayerHorizontalInterface().onPlayerClicked(item, false);

                }

            }
        });
    }

    /**
     * Reports an item as played by default without changing the selection or redrawing.
     */
    public void defaultPlay(DataHeader dataHeader){
        if (getPlayerHorizontalInterface() != null) {
            getPlayerHorizontalInterface().onPlayerClicked(dataHeader, true);

        }
    }

    /**
     * Unlike the list adapter's method of the same name, this one redraws at once so the highlight
     * moves immediately.
     */
    public void defaultSelectedPosition(int position){
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (playerItemList != null)
            return playerItemList.size();
        return 0;
    }

    /**
     * Only live TV and radio modes build a URL, from the title image. Any other mode, or a missing
     * title image, returns "". A null playerFrom throws here, because switching on a null String
     * does.
     */
    public String getImageURL(String playerFrom, DataHeader item) {

        String imageUrl = "";

        switch (playerFrom) {
            case "TAG_LIVE_TV":
            case "TAG_RADIO": {
                if (item.getData().getImages() != null  && item.getData().getImages().getTitle() != null) {
                    imageUrl = "https://media-images.example/300x0/" + item.getData().getImages().getTitle().getPath();
                }
                break;
            }

        }

        // Logs every computed URL, including empty ones, at debug level on each bind.
        Log.d(TAG, "getImageURL: " + imageUrl);

        return imageUrl;
    }


    public PlayerHorizontalInterface getPlayerHorizontalInterface() {
        return playerHorizontalInterface;
    }

    public void setPlayerHorizontalInterface(PlayerHorizontalInterface playerHorizontalInterface) {
        this.playerHorizontalInterface = playerHorizontalInterface;
    }

    /**
     * All four fields are required bindings and are never null after binding.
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


        public ViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

    }


    /**
     * defaultPlay is true for calls from defaultPlay and false for row taps.
     */
    public interface PlayerHorizontalInterface {
        void onPlayerClicked(DataHeader dataHeader, boolean defaultPlay);
    }

}
