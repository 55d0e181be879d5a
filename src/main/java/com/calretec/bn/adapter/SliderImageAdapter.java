/*
 * Feeds a list of DataHeader items to an auto image slider and reports play-button taps to one
 * registered listener. Each page shows an image with a title, a description and a category label.
 * addSliderItems replaces the list and redraws it. onBindViewHolder takes the label from the first
 * content type, else the first category, else a fixed text. It takes the image from the first
 * present of the thumbnail, feature, title and header images.
 */
package com.calretec.bn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.calretec.bn.R;
import com.calretec.bn.models.DataHeader;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class SliderImageAdapter extends SliderViewAdapter<SliderImageAdapter.SliderAdapterVH> {

    private Context context;
    /**
     * Starts empty so getCount is zero before the first addSliderItems. Passing null there makes
     * getCount throw.
     */
    private List<DataHeader> mSliderItems = new ArrayList<>();
    private SliderImageInterface sliderImageInterface;
    private String playerFrom = "";

    public SliderImageAdapter(Context context) {
        this.context = context;
    }

    public void setPlayerFrom(String playerFrom) {
        this.playerFrom = playerFrom;
    }

    public void addSliderItems(List<DataHeader> mSliderItems) {
        this.mSliderItems = mSliderItems;
        notifyDataSetChanged();
    }

    @Override
    public SliderAdapterVH onCreateViewHolder(ViewGroup parent) {
        // Inflated with no parent, so the layout parameters on the layout's root view are not
        // applied.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.slider_image_with_text, null);
        return new SliderAdapterVH(inflate);
    }

    @Override
    public void onBindViewHolder(SliderAdapterVH viewHolder, int position) {
        final DataHeader sliderItem = mSliderItems.get(position);

        // Set visible on every bind, whatever state the view had before.
        viewHolder.tv_img_desc.setVisibility(View.VISIBLE);

        viewHolder.tv_img_title.setText(sliderItem.getData().getTitle());
        viewHolder.tv_img_desc.setText(sliderItem.getData().getDescription());
        // Content type wins over category: an item with both shows the first content type's
        // English title. A null or empty list falls through to the next case.
        if (sliderItem.getData().getContentType() != null && sliderItem.getData().getContentType().size() > 0)
            viewHolder.tv_category_title.setText(sliderItem.getData().getContentType().get(0).getTitle().getEn_US());
        else if (sliderItem.getData().getCategory() != null && sliderItem.getData().getCategory().size() > 0)
            viewHolder.tv_category_title.setText(sliderItem.getData().getCategory().get(0).getTitle().getEn_US());
        else
            viewHolder.tv_category_title.setText("No category");

        // Preference order is thumbnail, feature, title, header. For example, an item with only
        // feature and header set uses feature. The URL stays empty when images is null or none of
        // the four is set.
        String imageUrl = "";

        if (sliderItem.getData().getImages() != null && sliderItem.getData().getImages().getThumbnail() != null)
            imageUrl = "https://images.cdn.example/500x0/" + sliderItem.getData().getImages().getThumbnail().getPath();
        else if (sliderItem.getData().getImages() != null && sliderItem.getData().getImages().getFeature() != null)
            imageUrl = "https://images.cdn.example/500x0/" + sliderItem.getData().getImages().getFeature().getPath();
        else if (sliderItem.getData().getImages() != null && sliderItem.getData().getImages().getTitle() != null)
            imageUrl = "https://images.cdn.example/500x0/" + sliderItem.getData().getImages().getTitle().getPath();
        else if (sliderItem.getData().getImages() != null && sliderItem.getData().getImages().getHeader() != null)
            imageUrl = "https://images.cdn.example/500x0/" + sliderItem.getData().getImages().getHeader().getPath();

        // Disk caching is off, so each bind fetches the image again unless it is still in Glide's
        // memory cache. centerCrop fills the view and trims the overflow.
        Glide.with(viewHolder.itemView)
                .load(imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .centerCrop()
                .placeholder(context.getResources().getDrawable(R.drawable.noimage))
                .into(viewHolder.iv_img_slider);


        // Only the play button area reacts to taps, not the whole page.
        viewHolder.rl_btn_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getSliderImageInterface() != null)
                    getSliderImageInterface().onClickSliderImage(sliderItem);
            }
        });
    }

    @Override
    public int getCount() {
        // There is no null check here, so mSliderItems must not be null.
        return mSliderItems.size();
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    class SliderAdapterVH extends SliderViewAdapter.ViewHolder {

        @BindView(R.id.iv_img_slider)
        protected ImageView iv_img_slider;

        @BindView(R.id.tv_img_title)
        protected TextView tv_img_title;

        @BindView(R.id.tv_img_desc)
        protected TextView tv_img_desc;

        @BindView(R.id.tv_category_title)
        protected TextView tv_category_title;

        @BindView(R.id.rl_btn_play)
        protected RelativeLayout rl_btn_play;

        public SliderAdapterVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public SliderImageInterface getSliderImageInterface() {
        return sliderImageInterface;
    }

    public void setSliderImageInterface(SliderImageInterface sliderImageInterface) {
        this.sliderImageInterface = sliderImageInterface;
    }

    public interface SliderImageInterface {
        public void onClickSliderImage(DataHeader dataHeader);
    }
}
