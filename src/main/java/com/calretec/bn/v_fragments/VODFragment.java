/*
 * Builds the video-on-demand screen from remote requests. A trending list feeds an auto-cycling
 * image slider. A category list is filtered to a fixed set of ids and becomes both a horizontal
 * row of category chips and a grid of titled sections, each of which later asks back through
 * getDataHeaders for up to 15 of its own items. On a fresh start, setupViews also schedules a
 * player for a passed-in item. Taps on slider images, grid items and section headers open a player
 * or a view-all list on top of this fragment through openFragment, while the arrow buttons step
 * the chip selection.
 */
package com.calretec.bn.v_fragments;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calretec.bn.R;
import com.calretec.bn.adapter.PlayerAdapter;
import com.calretec.bn.adapter.PlayerWithHeaderVODAdapter;
import com.calretec.bn.adapter.ProgramAdapter;
import com.calretec.bn.adapter.SliderImageAdapter;
import com.calretec.bn.models.Category;
import com.calretec.bn.models.CategoryList;
import com.calretec.bn.models.DataHeader;
import com.calretec.bn.models.GroupCategory;
import com.calretec.bn.models.GroupItem;
import com.calretec.bn.models.Response;
import com.calretec.bn.models.Title;
import com.calretec.bn.services.APIBaseController;
import com.calretec.bn.services.ServiceCaller;
import com.calretec.bn.v_activities.ViewAllPlaylistFragment;
import com.smarteist.autoimageslider.SliderView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VODFragment extends BaseFragment implements PlayerAdapter.PlayerInterface, ProgramAdapter.PodcastCategoryInterface
        , SliderImageAdapter.SliderImageInterface
        , PlayerWithHeaderVODAdapter.PlayerWithHeaderInterface {
    
    /**
     * Log tag for request failures; it holds the fully qualified class name.
     */
    public final String TAG = VODFragment.class.getName();
    
    @BindView(R.id.tv_category_selected)
    protected TextView tv_category_selected;
    @BindView(R.id.rv_category)
    protected RecyclerView rv_category;
    @BindView(R.id.rv_podcast)
    protected RecyclerView rv_podcast;
    @BindView(R.id.img_slider)
    protected SliderView img_slider;
    @BindView(R.id.fl_image_slider_container)
    protected FrameLayout fl_image_slider_container;

    /**
     * Drives the horizontal chip row; the arrow handlers read and move its selected position.
     */
    private ProgramAdapter programAdapter;
    /**
     * Created only inside the category-list success callback, so it is null until that response
     * arrives.
     */
    private PlayerWithHeaderVODAdapter vodPlayerAdapter;
    /**
     * Replaced with a new instance each time trending results arrive.
     */
    private SliderImageAdapter sliderImageAdapter;

    private List<DataHeader> dataHeaders;

    private static final String ARG_DATA_HEADER = "param1";
    private static final String ARG_PARAM2 = "param2";


    /**
     * The item is stored as a Serializable argument, so it travels with the fragment's arguments;
     * setupViews reads it back under the same key to open the player.
     */
    public static VODFragment newInstance(DataHeader dataHeader) {
        VODFragment fragment = new VODFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_DATA_HEADER, dataHeader);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews() {
        // Lets this fragment take part in the options menu.
        setHasOptionsMenu(true);
    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {
        // The player opens 500 ms after setup rather than straight away. The argument check runs
        // when the post fires, and with no DataHeader, once the fragment has left its activity, or
        // on a restore, which brings back the player opened before, nothing is opened.
        if (savedInstanceState == null)
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAdded() && getArguments() != null) {
                    DataHeader dataHeader = (DataHeader) getArguments().getSerializable(ARG_DATA_HEADER);
                    if (dataHeader != null) {
                        openFragment(VideoPlayerFragment.instance(getActivity(), dataHeader), "videoplayer");

                    }
                }
            }
        }, 500);
        // Both requests start on every setup, including restores, unlike the delayed player open
        // above.
        initTrending();
        initVOD();
    }

    private void initTrending() {
        getTrending();
    }

    private void getTrending() {
        // Asks for trending items under the schema string "205,207,209", the same one used for
        // categories and the view-all list, and hands the subscription to addDispose.
        addDispose(ServiceCaller.getInstance(getActivity()).getTrending(20, 30
                , "205,207,209", new APIBaseController.APICallback<Response, String>() {
                    @Override
                    public void success(Response response) {
                        // Keeps only entries whose data has a non-empty content type list; with
                        // three results of which one has null data, two reach the slider.
                        List<DataHeader> dataHeaders = new ArrayList<>();
                        for (DataHeader dataHeader : response.getData()) {
                            if (dataHeader.getData() != null && dataHeader.getData().getContentType() != null && dataHeader.getData().getContentType().size() > 0) {
                                dataHeaders.add(dataHeader);
                            }
                        }
                        // The container is hidden when nothing survives the filter and shown
                        // otherwise, so a later non-empty result brings it back.
                        if (dataHeaders.size() == 0) {
                            fl_image_slider_container.setVisibility(View.GONE);
                        } else {
                            fl_image_slider_container.setVisibility(View.VISIBLE);
                        }
                        // The slider is set up even for an empty list; only the container's
                        // visibility differs.
                        setTrendingResult(dataHeaders);
                    }

                    @Override
                    public void error(String message) {
                        Log.d(TAG, "error: " + message);
                    }
                }));
    }

    private void setTrendingResult(List<DataHeader> dataHeaderList) {
        // A fresh adapter per result; TAG_VOD marks this screen as the source, and taps come back
        // through onClickSliderImage.
        sliderImageAdapter = new SliderImageAdapter(getActivity());
        sliderImageAdapter.setSliderImageInterface(this);
        sliderImageAdapter.setPlayerFrom("TAG_VOD");
        sliderImageAdapter.addSliderItems(dataHeaderList);
        img_slider.setSliderAdapter(sliderImageAdapter);
        img_slider.setAutoCycleDirection(SliderView.AUTO_CYCLE_DIRECTION_RIGHT);
        img_slider.setIndicatorSelectedColor(resources.getColor(R.color.colorAccent));
        img_slider.setIndicatorUnselectedColor(resources.getColor(R.color.bg_gray_2));
        // Each slide stays four seconds before the slider cycles to the right.
        img_slider.setScrollTimeInSec(4); //set scroll delay in seconds :
        img_slider.startAutoCycle();
    }

    private void initVOD() {
        programAdapter = new ProgramAdapter(getActivity());
        programAdapter.setPodcastCategoryInterface(this);
        // Chips scroll horizontally; the arrow buttons move through the same positions.
        rv_category.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        rv_category.setAdapter(programAdapter);
        // The chips stay empty until getVOD's response fills them.
        getVOD();
    }

    private void getVOD() {

        // Only entries whose id is in this list are kept; display order comes from the row numbers
        // assigned below, not from this list's order.
        final int[] catIds = {943, 716, 746, 728, 740, 717, 715, 749, 718, 726};

        addDispose(ServiceCaller.getInstance(getActivity()).getCategoryList(new APIBaseController.APICallback<CategoryList, String>() {
                    @Override
                    public void success(CategoryList categoryList) {
                        List<Object> dataOfCategories = new ArrayList<>();
                        List<GroupCategory> listOfCategory = new ArrayList<>();
                        List<Category> listOfTypes = new ArrayList<>();
                        // Each entry is checked against the allowed ids and the inner loop stops
                        // at the first match, so an entry yields at most one category.
                        for (CategoryList.Entry entry : categoryList.getData().getEntries()) {
                            for (int catId : catIds) {
                                if (catId == entry.getId()) {
                                    //Category with name
                                    Title title = new Title();
                                    title.setEn_US(entry.getValue().getEn_US());

                                    Category category = new Category();
                                    category.setId(entry.getId());
                                    category.setIdList(entry.getIdList());
                                    category.setTitle(title);
                                    category.setPosition(entry.getPosition());
                                    category.setDefault(entry.isDefault());
                                    // Every category carries the same schema string, which
                                    // getDataHeaders later passes to the per-section request.
                                    category.setIdSchemas("205,207,209");

                                    // Row numbers set the display order and each id gets its own
                                    // background; for example 943 gets row 0 and 716 row 2, so 943
                                    // sorts first.
                                    if (category.getId() == 846) {
                                        category.setRowNumber(-2);
                                        category.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_corner_e74c3c));
                                    }
                                    if (category.getId() == 868) {
                                        category.setRowNumber(-1);
                                        category.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_corner_eb4034));
                                    }
                                    if (category.getId() == 943) {
                                        category.setRowNumber(0);
                                        category.setBackground(getActivity().getResources().getDrawable(R.drawable.vod_category_1));
                                    }
                                    if (category.getId() == 716) {
                                        category.setRowNumber(2);
                                        category.setBackground(getActivity().getResources().getDrawable(R.drawable.vod_category_3));
                                    }
                                    if (category.getId() == 746) {
                                        category.setRowNumber(3);
                                        category.setBackground(getActivity().getResources().getDrawable(R.drawable.vod_category_4));
                                    }
                                    if (category.getId() == 703) {
                                        category.setRowNumber(4);
                                        category.setBackground(getActivity().getResources().getDrawable(R.drawable.vod_category_5));
                                    }
                                    if (category.getId() == 728) {
                                        category.setRowNumber(5);
                                        category.setBackground(getActivity().getResources().getDrawable(R.drawable.vod_category_6));
                                    }
                                    if (category.getId() == 740) {
                                        category.setRowNumber(6);
                                        category.setBackground(getActivity().getResources().getDrawable(R.drawable.vod_category_1));
                                    }
                                    if (category.getId() == 717) {
                                        category.setRowNumber(7);
                                        category.setBackground(getActivity().getResources().getDrawable(R.drawable.vod_category_2));
                                    }
                                    if (category.getId() == 715) {
                                        category.setRowNumber(9);
                                        category.setBackground(getActivity().getResources().getDrawable(R.drawable.vod_category_3));
                                    }
                                    // Besides its row and background, this category's server title
                                    // is swapped for a fixed English label.
                                    if (category.getId() == 749) {
                                        Title nostalgiaTitle = new Title();
                                        nostalgiaTitle.setEn_US("Nostalgia");
                                        category.setTitle(nostalgiaTitle);
                                        category.setRowNumber(10);
                                        category.setBackground(getActivity().getResources().getDrawable(R.drawable.vod_category_4));
                                    }
                                    if (category.getId() == 718) {
                                        category.setRowNumber(11);
                                        category.setBackground(getActivity().getResources().getDrawable(R.drawable.vod_category_5));
                                    }
                                    if (category.getId() == 726) {
                                        category.setRowNumber(12);
                                        category.setBackground(getActivity().getResources().getDrawable(R.drawable.vod_category_6));
                                    }

                                    // The section's item list starts empty; items arrive later
                                    // through getDataHeaders.
                                    GroupItem groupItem = new GroupItem();
                                    List<DataHeader> dataHeaders = new ArrayList<>();
                                    groupItem.setGroupID(category.getId());
                                    groupItem.setDataHeaders(dataHeaders);
                                    groupItem.setCategory(category);

                                    GroupCategory groupCategory = new GroupCategory();
                                    groupCategory.setCategory(category);
                                    groupCategory.setGroupItem(groupItem);
                                    listOfCategory.add(groupCategory);
                                    // The same Category object goes into both lists, so a chip and
                                    // its section header share it.
                                    listOfTypes.add(category);
                                    break;
                                }
                            }
                        }

                        // Both lists are sorted by the same rowNumber key, so the chip order
                        // matches the section order in the grid.
                        Collections.sort(listOfTypes, (first, second) -> {
                            if (first.getRowNumber() < second.getRowNumber()) {
                                return -1;
                            } else {
                                return 0;
                            }
                        });
                        Collections.sort(listOfCategory, (first, second) -> {
                            if (first.getCategory().getRowNumber() < second.getCategory().getRowNumber()) {
                                return -1;
                            } else {
                                return 0;
                            }
                        });

                        // Flattens each section into a header followed by its group, so positions
                        // alternate: with sections A and B the adapter receives A's Category, A's
                        // GroupItem, B's Category, B's GroupItem.
                        for (GroupCategory category : listOfCategory) {
                            dataOfCategories.add(category.getCategory());
                            dataOfCategories.add(category.getGroupItem());
                        }

                        // The grid adapter is rebuilt on each response, uses the featured image
                        // layout, and calls back into this fragment's getDataHeaders when a
                        // section needs items.
                        vodPlayerAdapter = new PlayerWithHeaderVODAdapter(getActivity());
                        vodPlayerAdapter.setPlayerWithHeaderInterface(VODFragment.this);
                        vodPlayerAdapter.setLayoutRes(R.layout.layout_image_with_text_grid);
                        vodPlayerAdapter.setPlayerFrom("TAG_VOD");
                        vodPlayerAdapter.setImageType("TAG_IMAGE_FEATURED");
                        vodPlayerAdapter.addPlayers(dataOfCategories);

                        // With one span, headers and items are equally wide; using getSpanCount
                        // for headers keeps them full-width if the span count is ever raised.
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);
                        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                            @Override
                            public int getSpanSize(int position) {
                                return (vodPlayerAdapter.isPositionHeader(position)) ? gridLayoutManager.getSpanCount() : 1;
                            }
                        });

                        rv_podcast.setLayoutManager(gridLayoutManager);
                        rv_podcast.setAdapter(vodPlayerAdapter);


                        // The selected-category label is hidden once the list is shown.
                        tv_category_selected.setVisibility(View.GONE);
                        // The chips get the sorted categories after the grid adapter is in place.
                        programAdapter.addPrograms(listOfTypes);
                    }

                    @Override
                    public void error(String message) {
                        // On failure the error is only logged, and the chip row and grid stay
                        // empty.
                        Log.d(TAG, "error: " + message);
                    }
                }));

    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_vod;
    }


    @Override
    public void onPlayerClicked(DataHeader dataHeader) {
        // A grid item tap opens the same player fragment as a slider tap or the delayed start-up
        // open.
        openFragment(VideoPlayerFragment.instance(getActivity(), dataHeader), "videoplayer");
    }

    @Override
    public void getDataHeaders(Category category, PlayerAdapter playerAdapter, int position, PlayerWithHeaderVODAdapter.ItemHolder itemHolder) {
        // Asks for the first 15 items, from offset 0, of this category under its schema string;
        // results go into the PlayerAdapter the section passed in.
        addDispose(ServiceCaller.getInstance(getActivity()).getCategory("content_type", category.getId()
                , 15, 0, category.getIdSchemas()
                , new APIBaseController.APICallback<Response, String>() {
                    @Override
                    public void success(Response response) {
                        // An empty response changes nothing, so the section keeps its empty item
                        // list.
                        if (response.getData().size() > 0) {
                            // Only the first returned item's content types are passed to
                            // hideHeaderCategory; the other items are not consulted for it.
                            vodPlayerAdapter.hideHeaderCategory(response.getData().get(0).getData().getContentType());
                            playerAdapter.addPlayers(response.getData());
                            // notifyDataSetChanged redraws the section after the new items are
                            // added.
                            playerAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void error(String message) {
                        Log.d(TAG, "error: " + message);
                    }
                }));
    }


    public void openFragment(Fragment fragment, String tag) {
        // The new fragment is added over main_container rather than replacing it, so this fragment
        // and its views stay underneath.
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.main_container, fragment, tag);
        // Putting the transaction on the back stack lets Back remove the opened fragment and
        // return here.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void onCategoryClicked(Category category) {
        // The view-all list gets the same content type, schema string and screen tag as the
        // section requests, plus the category id and English title.
        openFragment(ViewAllPlaylistFragment.instance("content_type", "205,207,209", "TAG_VOD", category.getId(), category.getTitle().getEn_US()), "viewall");
    }

    @Override
    public void onClickSliderImage(DataHeader dataHeader) {
        // A slider tap opens the player for the tapped item.
        openFragment(VideoPlayerFragment.instance(getActivity(), dataHeader), "videoplayer");
    }

    @OnClick(R.id.ib_right_button)
    protected void onRightArrowClicked() {

        // Does nothing until chips exist. The next position is clamped to the last index: with 10
        // chips and position 9 selected, 10 is cut back to 9.
        if (programAdapter.getPlayerItemList() != null && programAdapter.getPlayerItemList().size() > 0) {
            int incrementValue = programAdapter.getSelectedPosition() + 1;
            if (programAdapter.getPlayerItemList() != null && incrementValue > programAdapter.getPlayerItemList().size() - 1) {
                incrementValue = programAdapter.getPlayerItemList().size() - 1;
            }
            // Selection, scroll and the adapter's selection callback all use the same clamped
            // position.
            programAdapter.setSelectedPosition(incrementValue);
            rv_category.smoothScrollToPosition(incrementValue);
            programAdapter.currentCategorySelected(incrementValue);
        }
    }

    @OnClick(R.id.ib_left_button)
    protected void onLeftArrowClicked() {
        if (programAdapter.getPlayerItemList() != null && programAdapter.getPlayerItemList().size() > 0) {
            // The previous position is clamped at 0, so a tap on the first chip keeps position 0.
            int decrementValue = programAdapter.getSelectedPosition() - 1;
            if (decrementValue < 0) {
                decrementValue = 0;
            }
            programAdapter.setSelectedPosition(decrementValue);
            rv_category.smoothScrollToPosition(decrementValue);
            programAdapter.currentCategorySelected(decrementValue);
        }
    }
}
