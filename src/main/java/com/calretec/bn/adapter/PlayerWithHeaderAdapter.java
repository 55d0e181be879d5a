/*
 * Shows one flat list that mixes Category objects, drawn as header rows with a title and a "view
 * all" button, and GroupItem objects, drawn as rows holding a horizontal nested RecyclerView. Each
 * position's row type comes from whether its element is a Category. Item rows get a fresh
 * PlayerAdapter filled from the GroupItem's DataHeaders. That nested adapter reports clicks back
 * to onPlayerClicked, which passes them to the PlayerWithHeaderInterface listener if one is set.
 * The view-all button opens a ViewAllPlaylistFragment, with arguments chosen by playerFrom, on top
 * of the hosting activity's main container. addPlayers and setPlayerFrom must both be called
 * before rows bind.
 */
package com.calretec.bn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calretec.bn.R;
import com.calretec.bn.models.Category;
import com.calretec.bn.models.DataHeader;
import com.calretec.bn.models.GroupItem;
import com.calretec.bn.v_activities.ViewAllPlaylistFragment;

import java.util.List;

public class PlayerWithHeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements PlayerAdapter.PlayerInterface {



    /**
     * Copied into every nested PlayerAdapter when an item row binds, so a change only reaches rows
     * bound afterwards.
     */
    private String imageType = "";
    private static final String TAG = "PlayerAdapter";





    /**
     * getItemViewType returns only these two values, and onCreateViewHolder picks the layout by
     * them.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;


    private Context context;

    /**
     * Holds only the nested adapter created most recently, because each item bind replaces it.
     */
    private PlayerAdapter vodPlayerAdapter;
    /**
     * Compared with equals() in setupItemHolder and in the view-all click, so it must be non-null
     * before any item row binds.
     */
    private String playerFrom;
    private List<Object> playerItemList;
    private PlayerWithHeaderInterface playerInterface;
    /**
     * -1 means unset. onCreateViewHolder swaps it for layout_image_with_text, and setupItemHolder
     * passes it on only for TAG_PODCAST.
     */
    private int layoutRes = -1;


    public String getImageType() {
        return imageType;
    }

    public void setImageType(String imageType) {
        this.imageType = imageType;
    }

    public PlayerWithHeaderAdapter(Context context) {
        this.context = context;
    }


    public void setPlayerFrom(String playerFrom) {
        this.playerFrom = playerFrom;
    }



    /**
     * Keeps the caller's list object itself, so later changes to that list show up here after the
     * next notify. Every element must be a Category or a GroupItem, because anything else is cast
     * to GroupItem in onBindViewHolder.
     */
    public void addPlayers(List<Object> playerItemList) {
        this.playerItemList = playerItemList;
        notifyDataSetChanged();
    }

    public void setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    /**
     * Sends the item to the listener the same way a nested click does, and does nothing if no
     * listener is set.
     */
    public void defaultPlayer(DataHeader playerItem) {
        if (getPlayerWithHeaderInterface() != null)
            getPlayerWithHeaderInterface().onPlayerClicked(playerItem);
    }

    /**
     * Empties the shared list in place, which also empties the caller's list. It needs addPlayers
     * to have been called first.
     */
    public void clearAll() {
        this.playerItemList.clear();
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The default is applied only while layoutRes is still -1, so a value from setLayoutRes
        // always wins, and after the first holder is created the field is never -1 again.
        if (layoutRes == -1)
            layoutRes = R.layout.layout_image_with_text;

        if (viewType == TYPE_ITEM) {

                return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_details, parent, false));

        } else if (viewType == TYPE_HEADER) {

                 return new HeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_header, parent, false));

        } else
            throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");


    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemHolder) {
            GroupItem currentObj = (GroupItem) playerItemList.get(position);


            ItemHolder itemsViewHolder = (ItemHolder) holder;


                // Visibility and layout params are set again on every bind because recycled
                // holders carry over whatever earlier binds left on them.
                holder.itemView.setVisibility(View.VISIBLE);
                holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));


            setupItemHolder(itemsViewHolder, currentObj);


        } else if (holder instanceof HeaderHolder) {

            Category currentObj = (Category) playerItemList.get(position);
            HeaderHolder headerViewHolder = (HeaderHolder) holder;

                holder.itemView.setVisibility(View.VISIBLE );
                holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));


            setupHeaderHolder(headerViewHolder, currentObj);


        }
    }


    private void setupHeaderHolder(HeaderHolder holder, Category currentObj) {

        holder.tv_category_title.setText(currentObj.getTitle().getEn_US());
        // A new listener is attached on each bind so that a recycled header opens the category it
        // shows now, not one it showed before.
        holder.tv_btn_view_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // playerFrom must be set before a click. Values other than TAG_PODCAST, TAG_VOD and
                // TAG_NEWS make the button do nothing.
                if (playerFrom.equals("TAG_PODCAST"))
                    openFragment(ViewAllPlaylistFragment.instance("category", "203",  playerFrom ,
                            currentObj.getId(), currentObj.getTitle().getEn_US()), "viewall");
                else if(playerFrom.equals("TAG_VOD")){
                    // The podcast branch filters by "category", while VOD and news filter by
                    // "content_type". Only the news branch also passes the category's id list.
                    openFragment(ViewAllPlaylistFragment.instance("content_type", "205,207,209",  playerFrom ,
                            currentObj.getId(), currentObj.getTitle().getEn_US()), "viewall");
                } else if (playerFrom.equals("TAG_NEWS")) {
                    openFragment(ViewAllPlaylistFragment.instance("content_type", "208", playerFrom,
                            currentObj.getId(), currentObj.getIdList(), currentObj.getTitle().getEn_US()), "viewall");
                }

            }
        });

    }

    /**
     * context must be an AppCompatActivity, or the cast throws. add() leaves the current fragment
     * underneath, and addToBackStack lets the back button remove the new one.
     */
    public void openFragment(final Fragment fragment, final String tag) {

        FragmentTransaction transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.main_container, fragment, tag);

        transaction.addToBackStack(null);
        transaction.commit();

    }


    /**
     * Builds a new PlayerAdapter and LayoutManager on every bind, so a nested row's scroll
     * position is not kept when the holder is recycled. Non-podcast rows get whatever layout
     * PlayerAdapter uses when setLayoutRes is not called.
     */
    private void setupItemHolder(ItemHolder holder, GroupItem currentObj) {
        vodPlayerAdapter = new PlayerAdapter(context);

        if (playerFrom.equals("TAG_PODCAST"))
            vodPlayerAdapter.setLayoutRes(layoutRes);

        vodPlayerAdapter.setImageType(getImageType());
        // Registering this adapter is what routes nested clicks into onPlayerClicked below.
        vodPlayerAdapter.setPlayerInterface(this);


        holder.rv_details.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        holder.rv_details.setAdapter(vodPlayerAdapter);
        // The data is handed over after setAdapter, so the nested list refreshes through its own
        // addPlayers.
        vodPlayerAdapter.addPlayers(currentObj.getDataHeaders());


    }


    @Override
    public int getItemCount() {
        // A null list gives zero rows, so nothing binds before addPlayers is called.
        return (playerItemList != null) ? playerItemList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {

        if (isPositionHeader (position)) return TYPE_HEADER;
        return TYPE_ITEM;
    }

    /**
     * Any element that is not a Category counts as an item row.
     */
    public boolean isPositionHeader(int position) {
        return playerItemList.get(position) instanceof Category;
    }

    /**
     * Nested clicks are dropped when no PlayerWithHeaderInterface is set.
     */
    @Override
    public void onPlayerClicked(DataHeader playerItem) {

        if (getPlayerWithHeaderInterface() != null)
            getPlayerWithHeaderInterface().onPlayerClicked(playerItem);

    }




    /**
     * Takes the first non-null image among feature, thumbnail and title, and prefixes its path
     * with the fixed 300x0 base. For example, a null feature and a thumbnail path "a.jpg" give the
     * base followed by "a.jpg". It returns "" when images is null or all three are null, and
     * data.getData() must be non-null.
     */
    public String getImageURL(String contentType, DataHeader data){

        String featureImage = "";
        if (data.getData().getImages() != null && data.getData().getImages().getFeature() != null)
            featureImage = "https://cdn-pictures.example/300x0/" + data.getData().getImages().getFeature().getPath();
        else if (data.getData().getImages() != null && data.getData().getImages().getThumbnail() != null)
            featureImage = "https://cdn-pictures.example/300x0/" + data.getData().getImages().getThumbnail().getPath();
        else if (data.getData().getImages() != null && data.getData().getImages().getTitle() != null)
            featureImage = "https://cdn-pictures.example/300x0/" + data.getData().getImages().getTitle().getPath();

        return featureImage;

    }


    public PlayerWithHeaderInterface getPlayerWithHeaderInterface() {
        return playerInterface;
    }

    public void setPlayerWithHeaderInterface(PlayerWithHeaderInterface playerInterface) {
        this.playerInterface = playerInterface;
    }

    public interface PlayerWithHeaderInterface {
        void onPlayerClicked(DataHeader playerItem);
    }




    /**
     * Looks its views up with findViewById from layout_header when it is created.
     */
    public class HeaderHolder extends RecyclerView.ViewHolder {
        TextView tv_category_title,tv_btn_view_all;
        RelativeLayout rl_header_container;

        public HeaderHolder(View itemView) {
            super(itemView);
            tv_category_title = itemView.findViewById(R.id.tv_category_title);
            tv_btn_view_all = itemView.findViewById(R.id.tv_btn_view_all);
            rl_header_container = itemView.findViewById(R.id.rl_header_container);
        }
    }


    /**
     * ButterKnife.bind fills rv_details in the constructor, so it is set before any bind call.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rv_details)
        protected RecyclerView rv_details;


        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }


}
