/*
 * Shows a list of Category rows in a RecyclerView, highlights one selected row and reports taps to
 * an optional PodcastCategoryInterface listener. The list arrives through addCategories, the
 * counts through setResultCount and the selection through setSelectedPosition or a tap. Each of
 * these calls notifyDataSetChanged, so every visible row is rebound from the current fields in
 * onBindViewHolder. Rows with id 1111 or 2222 get the bg_line_bottom_active or
 * bg_line_bottom_inactive card background and a count, while other rows show the category's own
 * background image. Every callback path checks the listener for null first.
 */
package com.calretec.bn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calretec.bn.R;
import com.calretec.bn.models.Category;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {
    private static final String TAG = "PlayerAdapter";
    /**
     * Starts at 0, so the first row is drawn as selected before any tap or setSelectedPosition
     * call.
     */
    protected int selectedPosition = 0;
    /**
     * This Param Handle Total Video Count
     */
    private int videoCount = 0;
    /**
     * This Param Handle Total Podcast Count
     */
    private int podcastCount = 0;
    private List<Category> playerItemList;
    private Context context;
    /**
     * -1 means unset, and onCreateViewHolder then falls back to R.layout.layout_category and
     * stores it.
     */
    private int layoutRes = -1;
    private PodcastCategoryInterface podcastCategoryInterface;

    public CategoryAdapter(Context context) {
        this.context = context;
    }

    public void addCategories(List<Category> playerItemList) {
        // Keeps the caller's list reference; a null list makes getItemCount report 0.
        this.playerItemList = playerItemList;
        notifyDataSetChanged();
    }

    /**
     * This is default category used for intial and default selection
     */
    public void defaultCategory(Category category) {
        // Without a listener this does nothing, not even a redraw. selectedPosition is left as it
        // is, so the highlight does not move to the given category.
        if (getPodcastCategoryInterface() != null) {
            getPodcastCategoryInterface().onCategoryClicked(category);
            notifyDataSetChanged();
        }
    }

    /**
     * Set the currently selected position from the parent
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    /**
     * Get Current Selected Position
     */
    public int getSelectedPosition() {
        return this.selectedPosition;
    }

    public List<Category> getPlayerItemList() {
        return playerItemList;
    }

    public void setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Once the fallback is stored, a later setLayoutRes only affects holders created after it.
        if (layoutRes == -1)
            layoutRes = R.layout.layout_category;

        View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CategoryAdapter.ViewHolder holder, final int position) {
        final Category category = playerItemList.get(position);
        /**
         * Set Title
         */
        holder.tv_category_title.setText(category.getTitle().getEn_US());
        /**
         * Set Count
         */
        if (holder.tv_count != null) {
            // Only ids 1111 and 2222 get a count, from videoCount and podcastCount respectively;
            // for any other id the count text is not touched here.
            if (category.getId().intValue() == 1111) {
                holder.tv_count.setText("" + videoCount);
            } else if (category.getId().intValue() == 2222) {
                holder.tv_count.setText("" + podcastCount);
            }
        }
        /**
         * Selected Position
         */
        if (selectedPosition == position) {
            // For the two counted ids, the selected row gets the active card drawable and the
            // others get the inactive one. For other ids both branches load the same category
            // background and white title, so in this code selection is visible only on the counted
            // rows.
            if (category.getId().intValue() == 1111 || category.getId().intValue() == 2222) {
                holder.cv_main_container.setBackground(context.getResources().getDrawable(R.drawable.bg_line_bottom_active));
                holder.tv_category_title.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                if (holder.iv_bg != null) {
                    holder.iv_bg.setImageDrawable(category.getBackground());
                }
                holder.tv_category_title.setTextColor(context.getResources().getColor(R.color.white));
            }
        } else {
            if (category.getId().intValue() == 1111 || category.getId().intValue() == 2222) {
                holder.cv_main_container.setBackground(context.getResources().getDrawable(R.drawable.bg_line_bottom_inactive));
                holder.tv_category_title.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                if (holder.iv_bg != null) {
                    holder.iv_bg.setImageDrawable(category.getBackground());
                }
                holder.tv_category_title.setTextColor(context.getResources().getColor(R.color.white));
            }
        }
        /**
         * Click Listner
         */
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener captures the position from the last bind, and notifyDataSetChanged
                // rebinds every visible row, which redraws both the old and new selection and
                // refreshes these captured positions. Example: tapping row 2 while row 0 is
                // selected sets selectedPosition to 2, redraws both rows, then calls
                // onCategoryClicked with row 2's category.
                if (selectedPosition != position)
                    selectedPosition = position;

                notifyDataSetChanged();
                if (getPodcastCategoryInterface() != null) {
                    getPodcastCategoryInterface().onCategoryClicked(category);
                }
            }
        });
    }

    /**
     * This is method to set the total video and podcast count
     *
     * @param videoCount   This is the video count
     * @param podcastCount This is the podcast count
     */
    public void setResultCount(int videoCount, int podcastCount) {
        // Both counts are stored together and appear on the next rebind of the 1111 and 2222 rows.
        this.videoCount = videoCount;
        this.podcastCount = podcastCount;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return playerItemList != null ? playerItemList.size() : 0;
    }

    /**
     * Notify the listener about the category at the given position
     */
    public void currentCategorySelected(int pos) {
        if (getPodcastCategoryInterface() != null) {
            // pos must be a valid index into the current list; unlike a tap, this neither changes
            // selectedPosition nor redraws.
            getPodcastCategoryInterface().onCategoryClicked(playerItemList.get(pos));
        }
    }

    public PodcastCategoryInterface getPodcastCategoryInterface() {
        return podcastCategoryInterface;
    }

    public void setPodcastCategoryInterface(PodcastCategoryInterface podcastCategoryInterface) {
        this.podcastCategoryInterface = podcastCategoryInterface;
    }

    public interface PodcastCategoryInterface {
        void onCategoryClicked(Category category);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_bg)
        protected ImageView iv_bg;
        @BindView(R.id.tv_category_title)
        protected TextView tv_category_title;
        @BindView(R.id.tv_count)
        protected TextView tv_count;
        @BindView(R.id.ll_container)
        protected LinearLayout ll_container;
        @BindView(R.id.cv_main_container)
        protected CardView cv_main_container;

        public ViewHolder(View view) {
            super(view);
            // ButterKnife.bind runs CategoryAdapter$ViewHolder_ViewBinding, which fills the
            // annotated fields; the three optional ones can stay null.
            ButterKnife.bind(this, view);
        }
    }
}
