/*
 * Feeds a list of DataHeader items for radio content to an auto image slider and reports page taps
 * to one registered listener. addSliderItems replaces the list and redraws it. onBindViewHolder
 * shows the title and a description that passes through
 * Utils.getInstance().getDisplayedDescription and is then rendered as HTML. It loads the image
 * from a fixed file name chosen by the item's id, and makes the whole page clickable.
 */
package com.calretec.bn.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.calretec.bn.R;
import com.calretec.bn.models.DataHeader;
import com.calretec.bn.utils.Utils;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.ArrayList;
import java.util.List;

/** Slider view for radio content type */
public class SliderImageRadioAdapter extends SliderViewAdapter<SliderImageRadioAdapter.SliderAdapterRadio> {

    private Context context;
    /**
     * Starts empty so getCount is zero before addSliderItems. A null list there makes getCount
     * throw.
     */
    private List<DataHeader> mSliderItems = new ArrayList<>();
    private SliderImageInterface sliderImageInterface;
    private String playerFrom = "";

    public SliderImageRadioAdapter(Context context) {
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
    public SliderAdapterRadio onCreateViewHolder(ViewGroup parent) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.slider_image_with_text_radio, null);
        return new SliderAdapterRadio(inflate);
    }

    @Override
    public void onBindViewHolder(SliderAdapterRadio viewHolder, int position) {
        final DataHeader sliderItem = mSliderItems.get(position);

        viewHolder.tv_img_desc.setVisibility(View.VISIBLE);

        viewHolder.tv_img_title.setText(sliderItem.getData().getTitle());
        // The description is reshaped by getDisplayedDescription first and then parsed as HTML, so
        // tags in the result become formatting rather than visible text.
        viewHolder.tv_img_desc.setText(Html.fromHtml(
                Utils.getInstance().getDisplayedDescription(sliderItem.getData().getDescription())));

        String imageUrl = "";

        if (sliderItem.getData().getImages() != null && sliderItem.getData().getImages().getFeature() != null)
            imageUrl = "https://images.cdn.example/500x0/" + sliderItem.getData().getImages().getFeature().getPath();
        else if (sliderItem.getData().getImages() != null && sliderItem.getData().getImages().getThumbnail() != null)
            imageUrl = "https://images.cdn.example/500x0/" + sliderItem.getData().getImages().getThumbnail().getPath();
        else if (sliderItem.getData().getImages() != null && sliderItem.getData().getImages().getTitle() != null)
            imageUrl = "https://images.cdn.example/500x0/" + sliderItem.getData().getImages().getTitle().getPath();
        else if (sliderItem.getData().getImages() != null && sliderItem.getData().getImages().getHeader() != null)
            imageUrl = "https://images.cdn.example/500x0/" + sliderItem.getData().getImages().getHeader().getPath();

        // Only ids 3 to 7 map to a file name. Any other id leaves this empty, so the load below
        // gets the bare directory path.
        String imgRadio = "";
        if (sliderItem.getId() == 4)
            imgRadio = "Nasional.png";
        else if (sliderItem.getId() == 3)
            imgRadio = "Harmoni.png";
        else if (sliderItem.getId() == 6)
            imgRadio = "Pelangi.png";
        else if (sliderItem.getId() == 7)
            imgRadio = "Pilihan.png";
        else if (sliderItem.getId() == 5)
            imgRadio = "NurIslam.png";

        // No placeholder is set, so the view stays empty while loading. Disk caching is off, and
        // centerCrop fills the view.
        Glide.with(viewHolder.itemView)
                .load("https://www.broadcaster.example/assets/radio/"+imgRadio)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .centerCrop()
                .into(viewHolder.iv_img_slider);

        // The whole page is clickable here, while SliderImageAdapter listens only on its play
        // button.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getSliderImageInterface() != null)
                    getSliderImageInterface().onClickSliderImage(sliderItem);
            }
        });
    }

    @Override
    public int getCount() {
        return mSliderItems.size();
    }

    /**
     * Bound through ButterKnife, so the inflated layout must contain all three ids.
     */
    class SliderAdapterRadio extends SliderViewAdapter.ViewHolder {

        @BindView(R.id.iv_img_slider)
        protected ImageView iv_img_slider;

        @BindView(R.id.tv_img_title)
        protected TextView tv_img_title;

        @BindView(R.id.tv_img_desc)
        protected TextView tv_img_desc;

        public SliderAdapterRadio(View itemView) {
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

    /**
     * A separate type from SliderImageAdapter.SliderImageInterface despite the same shape. A
     * listener that serves both sliders must implement both.
     */
    public interface SliderImageInterface {
        public void onClickSliderImage(DataHeader dataHeader);
    }
}
