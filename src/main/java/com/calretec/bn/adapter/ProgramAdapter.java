/*
 * Shows a list of Category items as clickable cards in a RecyclerView and reports the chosen
 * category to one registered listener. addPrograms replaces the list and redraws it.
 * onBindViewHolder fills each card with the category's English title and its background. It also
 * sets a click handler that stores the clicked position in selectedPosition, redraws every row and
 * then calls the listener. defaultPrograms and currentCategorySelected call the same listener
 * without a tap, and every path skips the call when no listener is set.
 */
package com.calretec.bn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calretec.bn.R;
import com.calretec.bn.models.Category;

import java.util.List;

public class ProgramAdapter extends RecyclerView.Adapter<ProgramAdapter.ViewHolder> {
    private static final String TAG = "PlayerAdapter";
    /**
     * Null until addPrograms is first called. getItemCount treats null as zero rows, so
     * onBindViewHolder only runs once a list is present.
     */
    private List<Category> playerItemList;
    /**
     * Index of the selected row. It starts at the first row and is never range-checked against the
     * list.
     */
    protected int selectedPosition = 0;
    private PodcastCategoryInterface podcastCategoryInterface;
    private Context context;

    public ProgramAdapter(Context context) {
        this.context = context;
    }

    /**
     * The caller's list is stored as given and shown on the next redraw.
     */
    public void addPrograms(List<Category> playerItemList) {
        this.playerItemList = playerItemList;
        notifyDataSetChanged();
    }

    /**
     * Sends the given category to the listener as if it had been tapped, without changing
     * selectedPosition or redrawing.
     */
    public void defaultPrograms(Category category) {
        if (getPodcastCategoryInterface() != null)
            getPodcastCategoryInterface().onCategoryClicked(category);
    }

    /**
     * Redraws every row, not only the old and new selection.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public List<Category> getPlayerItemList() {
        return playerItemList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_category, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final Category category = playerItemList.get(position);
        // A category with a null title makes this line throw.
        holder.tv_category_title.setText(category.getTitle().getEn_US());

        if (selectedPosition == position) {
            holder.cv_main_container.setBackground(category.getBackground());
            holder.tv_category_title.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            holder.cv_main_container.setBackground(category.getBackground());
            holder.tv_category_title.setTextColor(context.getResources().getColor(R.color.white));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured when this row was bound. Because
                // notifyDataSetChanged rebinds all rows, each handler is then replaced with one
                // holding a current position.
                if (selectedPosition != position) {
                    selectedPosition = position;
                }
                // Runs even when the already selected row is tapped again, so every tap redraws
                // the whole list.
                notifyDataSetChanged();

                if (getPodcastCategoryInterface() != null)
                    getPodcastCategoryInterface().onCategoryClicked(category);
            }
        });
    }

    @Override
    public int getItemCount() {
        if (playerItemList != null) return playerItemList.size();
        return 0;
    }

    /**
     * Looks up the category by index and hands it to the listener. An index outside the list, or a
     * call before addPrograms, throws.
     */
    public void currentCategorySelected(int position) {
        if (getPodcastCategoryInterface() != null)
            getPodcastCategoryInterface().onCategoryClicked(playerItemList.get(position));
    }

    /**
     * Not static, so each holder keeps a reference to its adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_category_title)
        protected TextView tv_category_title;

        @BindView(R.id.cv_main_container)
        protected CardView cv_main_container;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            // Fills both annotated fields from itemView, so the inflated layout must contain both
            // ids.
            ButterKnife.bind(this, itemView);
        }
    }

    public PodcastCategoryInterface getPodcastCategoryInterface() {
        return podcastCategoryInterface;
    }

    public void setPodcastCategoryInterface(PodcastCategoryInterface podcastCategoryInterface) {
        this.podcastCategoryInterface = podcastCategoryInterface;
    }

    /**
     * One callback for all three selection paths: taps, defaultPrograms and
     * currentCategorySelected.
     */
    public interface PodcastCategoryInterface {
        public void onCategoryClicked(Category category);
    }
}
