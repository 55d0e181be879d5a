/*
 * Robolectric tests that drive MainActivity through Home, the bottom-navigation tabs, "view all"
 * pages, the Live TV list, GoLiveActivity and SearchActivity, and check counts, titles and the
 * fragment shown against what the stub servers return. The static helpers are also imported by
 * other test classes. `home` launches the main activity and waits for its first rows, `tab` clicks
 * a bottom-navigation child by index, and `top` reads the fragment in the main container. Some
 * tests change the `emptied` or `failing` predicates on `AppTestSupport.stubs()` and put them back
 * in a `finally`, so later tests see the stubs answering normally.
 */
package com.calretec.bn;

import static com.calretec.bn.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calretec.bn.models.DataHeader;
import com.calretec.bn.v_activities.GoLiveActivity;
import com.calretec.bn.v_activities.MainActivity;
import com.calretec.bn.v_activities.SearchActivity;
import com.calretec.bn.v_activities.ViewAllPlaylistFragment;
import com.calretec.bn.v_fragments.HomeFragment;
import com.calretec.bn.v_fragments.LiveTvFragment;
import com.calretec.bn.v_fragments.LiveVideoPlayerFragment;
import com.calretec.bn.v_fragments.NewsFragment;
import com.calretec.bn.v_fragments.PodCastFragment;
import com.calretec.bn.v_fragments.PodcastPlayerFragment;
import com.calretec.bn.v_fragments.RadioFragment;
import com.calretec.bn.v_fragments.VODFragment;
import com.calretec.bn.v_fragments.VideoPlayerFragment;
import com.smarteist.autoimageslider.SliderView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    /**
     * Runs after every test, whether it passed or failed, and leaves the cleanup to
     * AppTestSupport.
     */
    @After
    public void closeActivities() {
        AppTestSupport.closeActivities();
    }

    /**
     * Returns null when the id is not in the activity's current layout, and callers must allow for
     * that.
     */
    static RecyclerView list(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /**
     * Returns 0, rather than throwing, while the list is absent or has no adapter yet, so it can
     * be polled inside waitFor conditions before a screen has loaded.
     */
    static int count(Activity activity, int id) {
        RecyclerView list = list(activity, id);
        return list != null && list.getAdapter() != null ? list.getAdapter().getItemCount() : 0;
    }

    /** Lays the list out and returns its item view at the position. */
    static View item(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition only finds holders bound by a layout pass, so the list
        // is measured 1080 wide and up to 8000 tall first; the tall limit lets long lists bind
        // many rows in one pass.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        // Throws NullPointerException if the position was not bound by the layout above, for
        // example a position past the adapter's count.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void tap(RecyclerView list, int position) {
        // performClick runs the item view's click listener directly, with no touch event.
        item(list, position).performClick();
    }

    static Fragment top(MainActivity main) {
        // Null while nothing sits in the container; the waitFor conditions below compare it with
        // instanceof, which is false for null.
        return main.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    static MainActivity home() {
        MainActivity main = AppTestSupport.launchMain();
        // The three rows fill asynchronously, and item() needs adapters with items, so every test
        // that starts here can tap at once.
        waitFor(() -> count(main, R.id.rv_vod) > 0 && count(main, R.id.rv_radio) > 0 && count(main, R.id.rv_live_tv) > 0);
        return main;
    }

    /**
     * Index meanings are borne out by the fragments the tests wait for: 0 Home, 1 Live TV player,
     * 2 radio, 3 VOD, 4 news, 5 podcasts.
     */
    static void tab(MainActivity main, int position) {
        ((ViewGroup) main.findViewById(R.id.bnv_main)).getChildAt(position).performClick();
    }

    @Test
    public void homeRowsFollowTheirRules() {
        // The stub data gives 3 Live TV channels and 5 radio stations, and the continue-watching
        // block stays hidden.
        MainActivity main = home();
        assertEquals(3, count(main, R.id.rv_live_tv));
        assertEquals(5, count(main, R.id.rv_radio));
        assertEquals(View.GONE, main.findViewById(R.id.ll_container_continue_watching).getVisibility());
        // The podcast and news rows are filled later than the first three rows, so they are waited
        // for rather than asserted straight away.
        waitFor(() -> count(main, R.id.rv_podcast) == 2 && count(main, R.id.rv_news) == 13);
        // requests holds each request as "METHOD path", so an exact string match checks both the
        // verb and the path.
        assertTrue(AppTestSupport.stubs().requests.contains("GET /calretec/v2/asset/s3file"));
    }

    @Test
    public void homeItemsAndLinksRouteToTheirTabs() {
        // Each Home entry point is tried in turn, and tab 0 returns to Home between steps, waiting
        // for the needed row to refill before the next tap.
        MainActivity main = home();
        tap(list(main, R.id.rv_radio), 0);
        waitFor(() -> top(main) instanceof RadioFragment);
        // The radio screen receives the tapped item as the serialized "param1" argument; the first
        // station in the stub data has id 4.
        assertEquals(Integer.valueOf(4), ((DataHeader) top(main).getArguments().getSerializable("param1")).getId());
        tab(main, 0);
        waitFor(() -> count(main, R.id.rv_live_tv) > 0);
        tap(list(main, R.id.rv_live_tv), 0);
        waitFor(() -> top(main) instanceof LiveVideoPlayerFragment);
        tab(main, 0);
        waitFor(() -> count(main, R.id.rv_latest_podcast) > 0);
        tap(list(main, R.id.rv_latest_podcast), 0);
        waitFor(() -> top(main) instanceof PodcastPlayerFragment);
        tab(main, 0);
        waitFor(() -> count(main, R.id.rv_latest_podcast) > 0);
        main.findViewById(R.id.tv_btn_view_podcast_episode).performClick();
        waitFor(() -> top(main) instanceof PodCastFragment);
        tab(main, 0);
        waitFor(() -> count(main, R.id.rv_news) > 0);
        main.findViewById(R.id.tv_btn_view_news).performClick();
        waitFor(() -> top(main) instanceof NewsFragment);
    }

    @Test
    public void vodTabListsCategoriesAndOpensPlayers() {
        // The VOD screen is ready only when its fragment is on top and its rows list has items.
        MainActivity main = home();
        tab(main, 3);
        waitFor(() -> top(main) instanceof VODFragment && count(main, R.id.rv_podcast) > 0);
        RecyclerView categories = list(main, R.id.rv_category);
        tap(categories, 0);
        // This is read after the click but before waiting for the switch, so categories still
        // holds the VOD screen's first category row.
        assertEquals("Latest", ((TextView) categories.getChildAt(0).findViewById(R.id.tv_category_title)).getText().toString());
        waitFor(() -> top(main) instanceof ViewAllPlaylistFragment);
        // The view-all page reuses the rv_podcast id for its own list, so it is looked up in the
        // new fragment's view, not in the activity.
        RecyclerView all = top(main).getView().findViewById(R.id.rv_podcast);
        waitFor(() -> all.getAdapter().getItemCount() == 4);
        tap(all, 0);
        waitFor(() -> top(main) instanceof VideoPlayerFragment);
    }

    static void scrollToBottom(NestedScrollView scroll) {
        // A fixed 300-pixel-high viewport makes the content taller than the view, so there is
        // somewhere to scroll.
        scroll.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        scroll.layout(0, 0, 1080, 300);
        // Scrolls to the child's height minus the viewport, which is the bottom edge; a 2000-pixel
        // child gives scrollY 1700.
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
    }

    /**
     * "View all" pages ten at a time when scrolled to the bottom, until it holds the server's count;
     * a news row's pages are its programme's episodes.
     */
    @Test
    public void viewAllPagesOnScrollToTheBottom() {
        MainActivity main = home();
        // Opens view-all directly with these arguments; for them the stub serves a first page of
        // 10 and a total of 13.
        main.openFragment(ViewAllPlaylistFragment.instance("content_type", "205,207,209", "TAG_VOD", 740, "Kids"), "viewall");
        waitFor(() -> top(main) instanceof ViewAllPlaylistFragment);
        RecyclerView all = top(main).getView().findViewById(R.id.rv_podcast);
        NestedScrollView scroll = top(main).getView().findViewById(R.id.nsv_view_all);
        waitFor(() -> all.getAdapter().getItemCount() == 10);
        // The first scroll loads the last 3 (10 + 3 = 13). The second scroll must leave the count
        // at 13, because the server's total has been reached.
        for (int page = 0; page < 2; page++) {
            scrollToBottom(scroll);
            waitFor(() -> all.getAdapter().getItemCount() == 13);
        }
        tab(main, 4);
        // The News tab shows 10 rows; row 4 is "National News", whose view-all lists that
        // programme's episodes.
        waitFor(() -> top(main) instanceof NewsFragment && count(main, R.id.rv_podcast) == 10);
        View national = item(list(main, R.id.rv_podcast), 4);
        assertEquals("National News", ((TextView) national.findViewById(R.id.tv_category_title)).getText().toString());
        national.findViewById(R.id.tv_btn_view_all).performClick();
        waitFor(() -> top(main) instanceof ViewAllPlaylistFragment);
        RecyclerView episodes = top(main).getView().findViewById(R.id.rv_podcast);
        waitFor(() -> episodes.getAdapter().getItemCount() == 10);
        scrollToBottom(top(main).getView().findViewById(R.id.nsv_view_all));
        // One scroll adds a single episode, 10 to 11, and position 10 is that last one; its title
        // must then show in the player.
        waitFor(() -> episodes.getAdapter().getItemCount() == 11);
        tap(episodes, 10);
        waitFor(() -> top(main) instanceof VideoPlayerFragment);
        waitFor(() -> ((TextView) top(main).getView().findViewById(R.id.tv_program_episode)).getText().toString().equals("Evening News 1 June"));
    }

    @Test
    public void liveTvListOpensTheHandedInOrTappedChannel() {
        // Three ways into the live player are checked: tapping a Home channel, opening
        // LiveTvFragment with a channel, and opening it with null and then tapping in its list.
        MainActivity main = home();
        tap(list(main, R.id.rv_live_tv), 1);
        waitFor(() -> top(main) instanceof LiveVideoPlayerFragment);
        // The live player keeps its channel in the serialized "data" argument, and it is reused
        // here as the handed-in channel.
        DataHeader channel = (DataHeader) top(main).getArguments().getSerializable("data");
        main.openFragment(LiveTvFragment.newInstance(channel), "LIVETVLIST");
        // With a channel handed in, the Live TV screen ends on the player tagged "livevideoplayer"
        // rather than on its list.
        waitFor(() -> top(main) instanceof LiveVideoPlayerFragment && main.getSupportFragmentManager().findFragmentByTag("livevideoplayer") == top(main));
        main.openFragment(LiveTvFragment.newInstance(null), "LIVETVLIST");
        // With null handed in, the list of 3 channels stays on top; tapping position 2 opens
        // channel id 3904.
        waitFor(() -> top(main) instanceof LiveTvFragment && ((RecyclerView) top(main).getView().findViewById(R.id.rv_live_tv)).getAdapter().getItemCount() == 3);
        tap(top(main).getView().findViewById(R.id.rv_live_tv), 2);
        waitFor(() -> top(main) instanceof LiveVideoPlayerFragment);
        assertEquals(Integer.valueOf(3904), ((DataHeader) top(main).getArguments().getSerializable("data")).getId());
    }

    /** Leaving Live TV or VOD before the handed-in item opens leaves it unopened; Home stands on empty lists. */
    @Test
    public void sectionsLeftEarlyOrEmptyStayQuiet() {
        MainActivity main = home();
        // The minimal item has id 3901 and schema 201, with an empty data object.
        DataHeader channel = RulesTest.item("{\"id\":3901,\"idSchema\":201,\"data\":{}}");
        // Each section is left for Home before its half-second open of the handed-in item.
        for (Fragment section : new Fragment[]{LiveTvFragment.newInstance(channel), VODFragment.newInstance(channel),
                NewsFragment.newInstance(channel), PodCastFragment.newInstance(channel)}) {
            main.openFragment(section, "SECTION");
            waitFor(() -> top(main) == section);
            tab(main, 0);
        }
        // idleFor advances the main looper's clock by a second and runs tasks posted with delays
        // up to then, so any delayed open would have happened; Home still on top shows none did.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(top(main) instanceof HomeFragment);

        // The emptied predicate chooses which requests the stub answers empty, here every GET of
        // /calretec/v1/content; it is reset in finally whether or not the assertions pass.
        AppTestSupport.stubs().emptied = sent -> sent.startsWith("GET /calretec/v1/content?");
        try {
            MainActivity empty = AppTestSupport.launchMain();
            SliderView slider = empty.findViewById(R.id.img_slider);
            // The slider's first child is its ViewPager, whose adapter is only set once loading
            // finishes, so the test waits for it before reading the count of 0.
            waitFor(() -> ((ViewPager) slider.getChildAt(0)).getAdapter() != null);
            assertEquals(0, ((ViewPager) slider.getChildAt(0)).getAdapter().getCount());
        } finally {
            AppTestSupport.stubs().emptied = sent -> false;
        }
    }

    @Test
    public void newsAndPodcastTabsGroupTheirRowsAndOpenPlayers() {
        MainActivity main = home();
        tab(main, 4);
        waitFor(() -> top(main) instanceof NewsFragment && count(main, R.id.rv_podcast) == 10);
        // A news row's item view is itself a RecyclerView of episodes, so tap lays out row 9's
        // inner list and taps its first episode.
        tap((RecyclerView) item(list(main, R.id.rv_podcast), 9), 0);
        waitFor(() -> top(main) instanceof VideoPlayerFragment);
        waitFor(() -> ((TextView) top(main).getView().findViewById(R.id.tv_program_title)).getText().toString().equals("Morning Desk 31 May"));
        tab(main, 5);
        // The podcast tab has 6 rows: row 0 is "Latest Episodes" and row 4 is "Talk"; the first
        // item in row 1 opens the podcast player.
        waitFor(() -> top(main) instanceof PodCastFragment && count(main, R.id.rv_podcast) == 6);
        RecyclerView rows = list(main, R.id.rv_podcast);
        assertEquals("Latest Episodes", ((TextView) item(rows, 0).findViewById(R.id.tv_category_title)).getText().toString());
        assertEquals("Talk", ((TextView) item(rows, 4).findViewById(R.id.tv_category_title)).getText().toString());
        tap((RecyclerView) item(rows, 1), 0);
        waitFor(() -> top(main) instanceof PodcastPlayerFragment);
    }

    @Test
    public void goLiveShowsTheHandedInProgramme() {
        MainActivity main = home();
        tap(list(main, R.id.rv_live_tv), 0);
        waitFor(() -> top(main) instanceof LiveVideoPlayerFragment);
        // GoLiveActivity is built by hand from an intent carrying the live player's "data" channel
        // under "DataHeader"; the first channel's title is "TV One".
        Intent intent = new Intent(main, GoLiveActivity.class);
        intent.putExtra("DataHeader", ((LiveVideoPlayerFragment) top(main)).getArguments().getSerializable("data"));
        GoLiveActivity goLive = Robolectric.buildActivity(GoLiveActivity.class, intent).setup().get();
        assertEquals("TV One", ((TextView) goLive.findViewById(R.id.tv_program_title)).getText().toString());
    }

    static String resultCount(SearchActivity search, int category) {
        // getChildAt counts only laid-out children, so the category must be on screen; tv_count
        // holds that category's number of results as text.
        return ((TextView) list(search, R.id.rv_category).getChildAt(category).findViewById(R.id.tv_count)).getText().toString();
    }

    @Test
    public void searchSplitsResultsAndReturnsTheTappedOneToItsSection() {
        MainActivity main = home();
        // The search menu item starts SearchActivity for a result with request code 1111.
        // Robolectric only records that start, so the test builds the activity itself from the
        // recorded intent.
        shadowOf(main).clickMenuItem(R.id.menu_search);
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(1111, request.requestCode);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, request.intent).setup().get();
        EditText query = search.findViewById(R.id.et_search);
        TextView message = search.findViewById(R.id.tv_error_message);
        query.setText("talk");
        // "talk" gives 1 result in category 1 and 0 in category 0, so the message shows while
        // category 0 is selected and hides once category 1 is tapped.
        waitFor(() -> resultCount(search, 1).equals("1"));
        assertEquals("0", resultCount(search, 0));
        assertTrue(message.isShown());
        tap(list(search, R.id.rv_category), 1);
        waitFor(() -> count(search, R.id.rv_search_item) == 1);
        assertTrue(!message.isShown());
        query.setText("city");
        waitFor(() -> resultCount(search, 0).equals("3"));
        query.setText("no such title");
        // A query that matches nothing shows the "Empty" text in the same message view.
        waitFor(() -> resultCount(search, 0).equals("0") && message.getText().toString().equals("Empty"));
        // Any request containing "down" is made to fail, and the message must read "Server down";
        // the predicate is restored in finally.
        AppTestSupport.stubs().failing = sent -> sent.contains("down");
        try {
            query.setText("down");
            waitFor(() -> message.isShown() && message.getText().toString().equals("Server down"));
        } finally {
            AppTestSupport.stubs().failing = sent -> false;
        }
        query.setText("city");
        waitFor(() -> count(search, R.id.rv_search_item) == 3);
        tap(list(search, R.id.rv_search_item), 0);
        // Tapping a result finishes the search with RESULT_OK. Its result intent is handed back to
        // main through receiveResult, which must open the video player.
        assertTrue(search.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        waitFor(() -> top(main) instanceof VideoPlayerFragment);
    }
}
