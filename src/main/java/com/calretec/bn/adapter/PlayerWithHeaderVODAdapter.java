/*
 * Shows a flat list of Category headers and GroupItem rows, each GroupItem holding a horizontal
 * nested RecyclerView, and picks each row type by whether its element is a Category. Unlike the
 * plain header adapter, it does not fill nested lists itself. It gives each new PlayerAdapter,
 * with the position and holder, to the listener's getDataHeaders, and the listener fills it.
 * Header rows collapse unless their Category is marked shown, and the two id-matching methods set
 * that flag and refresh the matching rows. Nested clicks come back through onPlayerClicked to the
 * same listener. The view-all button opens a ViewAllPlaylistFragment in the activity's main
 * container.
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
import com.calretec.bn.models.ContentType;
import com.calretec.bn.models.DataHeader;
import com.calretec.bn.models.GroupItem;
import com.calretec.bn.v_activities.ViewAllPlaylistFragment;

import java.util.List;
import java.util.Objects;

public class PlayerWithHeaderVODAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements PlayerAdapter.PlayerInterface {



    /**
     * Passed to every nested PlayerAdapter when an item row binds.
     */
    private String imageType = "";
    private static final String TAG = "PlayerAdapter";





    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;


    private Context context;

    private PlayerAdapter vodPlayerAdapter;
    private String playerFrom;
    private List<Object> playerItemList;
    private PlayerWithHeaderInterface playerInterface;
    /**
     * -1 means unset, and onCreateViewHolder replaces it with the default layout. Nested adapters
     * here take their layout from each GroupItem, not from this field.
     */
    private int layoutRes = -1;
    // position of the most recently bound header
    private int posCat = -1;


    public String getImageType() {
        return imageType;
    }

    public void setImageType(String imageType) {
        this.imageType = imageType;
    }

    public PlayerWithHeaderVODAdapter(Context context) {
        this.context = context;
    }


    public void setPlayerFrom(String playerFrom) {
        this.playerFrom = playerFrom;
    }



    /**
     * Stores the caller's list object without copying it, and every element must be a Category or
     * a GroupItem.
     */
    public void addPlayers(List<Object> playerItemList) {
        this.playerItemList = playerItemList;
        notifyDataSetChanged();
    }

    public void setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    public void defaultPlayer(DataHeader playerItem) {
        if (getPlayerWithHeaderInterface() != null)
            getPlayerWithHeaderInterface().onPlayerClicked(playerItem);
    }

    /**
     * Clears the caller's list in place, and needs addPlayers to have been called first.
     */
    public void clearAll() {
        this.playerItemList.clear();
        notifyDataSetChanged();
    }


    /**
     * Sets shown to true for each Category whose id equals any given ContentType's id, and
     * refreshes only those rows. The break leaves the inner loop only, so later categories are
     * still checked. Objects.equals makes two null ids count as a match.
     */
    public void hideHeaderCategory(List<ContentType> contentTypesObj) {

        int i = 0;
        for (Object obj : playerItemList) {
            if(obj instanceof Category){
                Category category = (Category) obj;
                for (ContentType contentTypesSchema: contentTypesObj) {
                    if(Objects.equals(category.getId(), contentTypesSchema.getId())){
                        // found your object
                        category.setShown(true);
                        notifyItemChanged(i);
                        break;
                    }
                }
            }
            // i counts every element, headers and items alike, so it matches the adapter position
            // that notifyItemChanged needs.
            i++;
        }
    }


    /**
     * Sets shown to false on the first Category whose id equals id, and refreshes that row. Here
     * break leaves the outer loop, so later categories with the same id keep their flag.
     */
    public void hideHeaderCategoryNews(Integer id) {

        int i = 0;
        for (Object obj : playerItemList) {
            if(obj instanceof Category){
                Category category = (Category) obj;

                    if(Objects.equals(category.getId(), id)){
                        // found your object
                        category.setShown(false);
                        notifyItemChanged(i);
                        break;
                    }

            }
            i++;
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The default applies only while layoutRes is still -1.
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


            // Recycled holders keep their old visibility and params, so both are set again on
            // every bind.
            holder.itemView.setVisibility(View.VISIBLE);
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));


            setupItemHolder(itemsViewHolder, currentObj, position, posCat);


        } else if (holder instanceof HeaderHolder) {
            // Set before setupHeaderHolder, so posCat holds whichever header was bound last, which
            // follows RecyclerView's bind order and not list order.
            posCat = position;
            Category currentObj = (Category) playerItemList.get(position);
            HeaderHolder headerViewHolder = (HeaderHolder) holder;

                holder.itemView.setVisibility(View.VISIBLE );
                holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));


            setupHeaderHolder(headerViewHolder, currentObj);


        }
    }


    private void setupHeaderHolder(HeaderHolder holder, Category category) {

        // A hidden header keeps its position and row but collapses to nothing, so positions stay
        // the same when shown changes.
        holder.rl_header_container.setVisibility(category.isShown() ? View.VISIBLE : View.GONE);

        holder.tv_category_title.setText(category.getTitle().getEn_US());
        holder.tv_btn_view_all.setText("View All");
        // Rebuilt on each bind so a recycled header opens its current category.
        holder.tv_btn_view_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                    // Always filters by "content_type", using the category's own schema ids and id
                    // list, with no branching on playerFrom.
                    openFragment(ViewAllPlaylistFragment.instance("content_type", category.getIdSchemas(),  playerFrom ,
                            category.getId(), category.getIdList(), category.getTitle().getEn_US()), "viewall");


            }
        });

    }

    /**
     * context must be an AppCompatActivity. add() plus addToBackStack stacks the fragment on top
     * so the back button pops it.
     */
    public void openFragment(final Fragment fragment, final String tag) {

        FragmentTransaction transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.main_container, fragment, tag);

        transaction.addToBackStack(null);
        transaction.commit();

    }


    /**
     * A fresh nested adapter is created on every bind. A GroupItem layoutres of -1 keeps
     * PlayerAdapter's own layout. Without a listener the nested list stays empty, because only
     * getDataHeaders fills it.
     */
    private void setupItemHolder(ItemHolder holder, GroupItem currentObj, int position, int posCat) {
        vodPlayerAdapter = new PlayerAdapter(context);

        if (currentObj.getLayoutres() != -1)
            vodPlayerAdapter.setLayoutRes(currentObj.getLayoutres());

        vodPlayerAdapter.setImageType(getImageType());
        vodPlayerAdapter.setPlayerInterface(this);
        // The nested adapter takes playerFrom from the GroupItem, not from this adapter's
        // playerFrom.
        vodPlayerAdapter.setPlayerFrom(currentObj.getPlayerFrom());


        holder.rv_details.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        // setAdapter runs before getDataHeaders, so the listener can fill the adapter at once or
        // later, for example after a network reply.
        holder.rv_details.setAdapter(vodPlayerAdapter);

        if (playerInterface != null)
            playerInterface.getDataHeaders(currentObj.getCategory(), vodPlayerAdapter, position, holder);


    }


    @Override
    public int getItemCount() {
        // A null list gives zero rows until addPlayers is called.
        return (playerItemList != null) ? playerItemList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {

        if (isPositionHeader (position)) return TYPE_HEADER;
        return TYPE_ITEM;
    }

    /**
     * Any element that is not a Category is treated as an item row.
     */
    public boolean isPositionHeader(int position) {
        return playerItemList.get(position) instanceof Category;
    }


    /**
     * List.remove(Object) removes the first element equal to category, not an index. A full
     * refresh follows because every later position moves up by one.
     */
    public void removeHeaderByPosition(Category category) {
        playerItemList.remove(category);
        notifyDataSetChanged();
    }

    @Override
    public void onPlayerClicked(DataHeader playerItem) {

        // Clicks are dropped when no listener is set.
        if (getPlayerWithHeaderInterface() != null)
            getPlayerWithHeaderInterface().onPlayerClicked(playerItem);

    }




    /**
     * Uses the first non-null of the feature, thumbnail and title images under the fixed 300x0
     * base. If feature is null and the thumbnail path is "a.jpg", the result is the base plus
     * "a.jpg". It returns "" when images is null or has none of the three.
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

    /**
     * getDataHeaders gets the category to load, the nested adapter to fill, the row position and
     * the holder, so the listener can fill the adapter and reach rv_details.
     */
    public interface PlayerWithHeaderInterface {
        void onPlayerClicked(DataHeader playerItem);

        void getDataHeaders(Category currentObj, PlayerAdapter vodPlayerAdapter, int position, ItemHolder holder);
    }




    /**
     * Looks up its views with findViewById from layout_header. setupHeaderHolder toggles
     * rl_header_container to hide or show the whole header.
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
     * rv_details is public so a getDataHeaders listener outside this package can reach the nested
     * list through the holder it receives.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rv_details)
        public RecyclerView rv_details;


        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }


}
