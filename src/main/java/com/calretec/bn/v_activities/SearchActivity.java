/*
 * Lets the user search for items and pick one to hand back to the activity that opened this
 * screen. Typing in the search bar, or pressing the keyboard's search key, disposes any pending
 * request and calls getSearchPlayer. That method sends the query wrapped in asterisks and splits
 * the response into a video list and a podcast list. Two fixed categories in a horizontal strip
 * switch which list the result grid shows. Tapping a result finishes the activity with that item
 * as an extra. The disposable field holds only the latest request and is disposed again in
 * onDestroy.
 */
package com.calretec.bn.v_activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calretec.bn.R;
import com.calretec.bn.adapter.CategoryAdapter;
import com.calretec.bn.adapter.PlayerAdapter;
import com.calretec.bn.models.Category;
import com.calretec.bn.models.DataHeader;
import com.calretec.bn.models.Response;
import com.calretec.bn.models.Title;
import com.calretec.bn.services.APIBaseController;
import com.calretec.bn.services.ServiceCaller;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements CategoryAdapter.PodcastCategoryInterface, PlayerAdapter.PlayerInterface {
    public final String TAG = this.getClass().getName();
    @BindView(R.id.rv_category)
    protected RecyclerView rv_category;
    @BindView(R.id.rv_search_item)
    protected RecyclerView rv_search_item;
    @BindView(R.id.et_search)
    protected EditText et_search;
    @BindView(R.id.tv_btn_cancel)
    protected TextView tv_btn_cancel;

    private CategoryAdapter categoryAdapter;
    private PlayerAdapter resultAdapter;
    /**
     * Both lists are refilled from each search response; an item lands in both when it has podcast
     * episodes and content types.
     */
    private List<DataHeader> dataHeadersVideo = new ArrayList<>();
    private List<DataHeader> dataHeadersPodCast = new ArrayList<>();
    private List<Category> categories = new ArrayList<>();
    /**
     * Holds the latest non-empty text from the search bar. The keyboard search action reuses it,
     * so searching with an empty box repeats the last query, or sends "**" before anything was
     * typed.
     */
    private String searchKey = "";
    /**
     * Handle of the most recent search request; null until the first search.
     */
    private Disposable disposable = null;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_search;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {
        enableBackButton();
        initSearch();
    }

    /**
     * setCategory runs last because it passes the categories to categoryAdapter, which is created
     * at the top.
     */
    private void initSearch() {
        categoryAdapter = new CategoryAdapter(this);
        categoryAdapter.setPodcastCategoryInterface(this);
        categoryAdapter.setLayoutRes(R.layout.layout_category_search);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rv_category.setLayoutManager(layoutManager);
        rv_category.setAdapter(categoryAdapter);
        setSearchBarBehavior();
        setRV();
        setCategory();
    }

    private void setRV() {
        resultAdapter = new PlayerAdapter(this);
        resultAdapter.setPlayerInterface(this);
        resultAdapter.setLayoutRes(R.layout.layout_image_with_text_horizontal_rectangle);
        rv_search_item.setLayoutManager(new GridLayoutManager(this, 1));
        rv_search_item.setAdapter(resultAdapter);
    }


    /**
     * The ids 1111 and 2222 are the values onCategoryClicked matches for video and podcast. The
     * first, video, is selected by default, and the result area starts with the "Empty" message
     * because no search has run.
     */
    private void setCategory() {
        Category video = new Category();
        video.setId(1111);
        Title videoTitle = new Title();
        videoTitle.setEn_US("Video");
        video.setTitle(videoTitle);
        categories.add(video);

        Category podCast = new Category();
        podCast.setId(2222);
        Title podCastTitle = new Title();
        podCastTitle.setEn_US("PodCast");
        podCast.setTitle(podCastTitle);
        categories.add(podCast);
        categoryAdapter.addCategories(categories);
        categoryAdapter.defaultCategory(categories.get(0));
        showErrorLayout("Empty", -1);
    }

    private void getSearchPlayer() {
        // Both lists and the adapter are emptied before the call. A failure shows its message in
        // place of "Please wait...".
        showErrorLayout("Please wait...", -1);
        dataHeadersPodCast.clear();
        dataHeadersVideo.clear();
        resultAdapter.clearAll();
        // The key is wrapped as "*key*", so typing "jazz" sends "*jazz*". The first argument and
        // the values 0 and 1000 are passed as they stand. The returned Disposable replaces the
        // field so the next keystroke can dispose it.
        disposable = ServiceCaller.getInstance(this).getSearchPlayer("202,203,205,207,209", 0, 1000, "*" + searchKey + "*", new APIBaseController.APICallback<Response, String>() {
            @Override
            public void success(Response data) {
                hideErrorLayout();
                // A null or empty data list takes the else branch, which shows "Empty" and reports
                // counts of 0 and 0 below.
                if (data.getData() != null && data.getData().size() > 0) {
                    for (DataHeader dataHeader : data.getData()) {
                        // An item with at least one podcast episode goes to the podcast list, and
                        // one with at least one content type goes to the video list. An item with
                        // neither is dropped.
                        if (dataHeader.getData().getPodcast_episode() != null && dataHeader.getData().getPodcast_episode().size() > 0) {
                            dataHeadersPodCast.add(dataHeader);
                        }
                        if (dataHeader.getData().getContentType() != null && dataHeader.getData().getContentType().size() > 0) {
                            dataHeadersVideo.add(dataHeader);
                        }
                    }

                    // After each successful search the grid shows videos and the strip's selection
                    // resets to the first category, whichever category was selected before.
                    resultAdapter.addPlayers(dataHeadersVideo);
                    categoryAdapter.defaultCategory(categories.get(0));
                    categoryAdapter.setSelectedPosition(0);
                } else {
                    dataHeadersPodCast.clear();
                    dataHeadersVideo.clear();
                    resultAdapter.notifyDataSetChanged();
                    showErrorLayout("Empty", -1);
                }

                // Runs after both branches, so the strip always shows counts for the latest
                // response.
                categoryAdapter.setResultCount(dataHeadersVideo.size(), dataHeadersPodCast.size());
            }

            @Override
            public void error(String error) {
                Log.d(TAG, "error: " + error);
                showErrorLayout(error, -1);
            }
        });
    }

    @Override
    public void onCategoryClicked(Category category) {
        List<DataHeader> tempList = new ArrayList<>();
        if (category.getId() == 1111) {
            if (dataHeadersVideo.size() == 0) {
                showErrorLayout("Empty", -1);
            } else {
                hideErrorLayout();
            }
            tempList.addAll(dataHeadersVideo);
        } else if (category.getId() == 2222) {
            if (dataHeadersPodCast.size() == 0) {
                showErrorLayout("Empty", -1);
            } else {
                hideErrorLayout();
            }
            tempList.addAll(dataHeadersPodCast);
        }
        // tempList is a fresh list, so the adapter is never handed a result field directly. The
        // adapter appends, so the other category's items are cleared first.
        resultAdapter.clearAll();
        resultAdapter.addPlayers(tempList);
    }

    @Override
    public void onPlayerClicked(DataHeader data) {
        Bundle bundle = new Bundle();

        bundle.putSerializable("data", data);
        Intent resultIntent = new Intent();
        resultIntent.putExtras(bundle);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    private void setSearchBarBehavior() {
        et_search.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.ic_action_search), null, null, null);

        et_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only non-empty text shows the close icon and starts a search, and each keystroke
                // disposes the previous request first. Clearing the field only removes the icon,
                // so the grid keeps the old results and searchKey keeps the last query.
                if (s.length() > 0) {
                    et_search.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(SearchActivity.this, R.drawable.ic_action_search), null, ContextCompat.getDrawable(SearchActivity.this, R.drawable.ic_icon_close_x), null);
                    searchKey = s.toString();
                    if (disposable != null) {
                        disposable.dispose();
                    }
                    getSearchPlayer();
                } else {
                    et_search.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(SearchActivity.this, R.drawable.ic_action_search), null, null, null);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        et_search.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The close icon is the right compound drawable, index 2, and it is set only while
                // there is text. A release counts as a tap on it when its screen x reaches the
                // field's right edge plus the icon width minus the cancel button width. With right
                // 900, icon 48 and button 200, any x from 748 up clears the text.
                if (event.getAction() == MotionEvent.ACTION_UP && et_search.getCompoundDrawables()[2] != null && event.getRawX() >= (et_search.getRight() + et_search.getCompoundDrawables()[2].getBounds().width() - tv_btn_cancel.getWidth())) {
                    // Tap on the close icon clears the query
                    et_search.setText("");
                    return true;
                }
                return false;
            }
        });

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key reruns the search with the stored searchKey. Other actions return
                // false, so default editor handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (disposable != null) {
                        disposable.dispose();
                    }
                    getSearchPlayer();
                    return true;
                }
                return false;
            }
        });
    }

    @OnClick(R.id.tv_btn_cancel)
    protected void onBtnCancelClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes the last search request when the activity is destroyed.
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
