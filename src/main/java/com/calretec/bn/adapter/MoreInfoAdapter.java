/*
 * Shows terms-of-use entries as expandable rows, with at most one row open at a time.
 * selectedPosition holds the open row. Tapping a title opens that row, or closes it if it is
 * already open, and then every row is redrawn so the previously open one collapses. Each bind
 * shows the description and a close icon for the open row, and hides the description behind an add
 * icon for the others.
 */
package com.calretec.bn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calretec.bn.R;
import com.calretec.bn.models.TermOfUse;

import java.util.ArrayList;
import java.util.List;

public class MoreInfoAdapter extends RecyclerView.Adapter<MoreInfoAdapter.ViewHolder> {
    private Context context;
    private List<TermOfUse> contents = new ArrayList<>();
    private int selectedPosition = -1; // No selection by default

    public MoreInfoAdapter(Context context) {
        this.context = context;
    }

    public void addInfo(List<TermOfUse> contents) {
        // Replaces the list without notifying the RecyclerView and keeps selectedPosition, so the
        // caller triggers the redraw. Passing null makes getItemCount throw.
        this.contents = contents;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_expandable, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        final TermOfUse dataItem = contents.get(position);

        // Expand the selected item, collapse the others
        if (selectedPosition == position) {
            holder.tv_desc.setVisibility(View.VISIBLE);
            holder.iv_right_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_icon_close));
        } else {
            holder.tv_desc.setVisibility(View.GONE);
            holder.iv_right_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_icon_add));
        }

        holder.tv_title.setText(dataItem.getTitle());
        // The listener is replaced on every bind, so a recycled holder reacts only for the item it
        // currently shows.
        holder.tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the one captured at bind time. If row 2 is open, tapping row 2 sets
                // -1 and collapses it. If row 0 is open, tapping row 2 sets 2, and the full redraw
                // closes row 0.
                if (selectedPosition != position)
                    selectedPosition = position;
                else
                    selectedPosition = -1;
                notifyDataSetChanged();
            }
        });

        holder.tv_desc.setText(dataItem.getDescription());
    }

    @Override
    public int getItemCount() {
        return contents.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_title)
        protected TextView tv_title;
        @BindView(R.id.tv_desc)
        protected TextView tv_desc;
        @BindView(R.id.iv_right_icon)
        protected ImageView iv_right_icon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
