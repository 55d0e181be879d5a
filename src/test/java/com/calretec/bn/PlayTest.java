/*
 * Tests of the video, Live TV, radio and podcast players and of casting. They start from Home and
 * check the media paths requested and the reports the stub records. Each test instance notes how
 * long the stub's shared lists are when it is built, and `since` and `requested` look only past
 * those marks, so records left by earlier tests do not count. Tests that make requests fail set
 * the stub's `failing` predicate and reset it in finally.
 */
package com.calretec.bn;

import static com.calretec.bn.AppTestSupport.waitFor;
import static com.calretec.bn.BrowseTest.count;
import static com.calretec.bn.BrowseTest.home;
import static com.calretec.bn.BrowseTest.list;
import static com.calretec.bn.BrowseTest.tab;
import static com.calretec.bn.BrowseTest.tap;
import static com.calretec.bn.BrowseTest.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import androidx.recyclerview.widget.RecyclerView;

import com.calretec.bn.expandedcontrols.ExpandedControlsActivity;
import com.calretec.bn.stubs.StubServers;
import com.calretec.bn.v_activities.MainActivity;
import com.calretec.bn.v_fragments.LiveVideoPlayerFragment;
import com.calretec.bn.v_fragments.PodcastPlayerFragment;
import com.calretec.bn.v_fragments.RadioFragment;
import com.calretec.bn.v_fragments.VideoPlayerFragment;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.function.Predicate;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {

    @After
    public void closeActivities() {
        AppTestSupport.closeActivities();
    }

    /**
     * JUnit 4 makes a new instance for each test method, so these initializers take a fresh
     * snapshot of the shared stub's lists before every test.
     */
    private final StubServers stubs = AppTestSupport.stubs();
    private final int requestsBefore = stubs.requests.size();
    private final int journalBefore = stubs.journal.size();
    private final int assetViewsBefore = stubs.assetViews.size();
    private final int viewedBefore = stubs.viewed.size();

    /** Whether a report recorded since the test began matches; read under the lock the server records under. */
    private boolean since(List<JsonObject> reports, int before, Predicate<JsonObject> match) {
        // The subList is streamed while the stub may still be appending from another thread, so
        // the read holds the lock on stubs.
        synchronized (stubs) {
            return reports.subList(before, reports.size()).stream().anyMatch(match);
        }
    }

    /** Whether this test's run of the app sent the request. */
    boolean requested(String request) {
        // Entries look like "GET /media/7120/index.m3u8", and only those recorded after
        // requestsBefore can match.
        return stubs.requests.subList(requestsBefore, stubs.requests.size()).contains(request);
    }

    static View in(MainActivity main, int id) {
        // Looks the id up only in the view of the fragment in the main container, not in the whole
        // activity.
        return top(main).getView().findViewById(id);
    }

    static void assertShares(MainActivity main, int button) {
        // Clearing the recorded starts first makes the next started activity the one caused by
        // this click; idle runs any work the click posted.
        shadowOf(main).clearNextStartedActivities();
        in(main, button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    }

    @Test
    public void videoPlayerPlaysTheEpisodeReportsAndSwitches() {
        MainActivity main = home();
        tap(list(main, R.id.rv_vod), 0);
        // The first VOD item plays stream 7120, shown as "City Lights Ep 2".
        waitFor(() -> top(main) instanceof VideoPlayerFragment && requested("GET /media/7120/index.m3u8"));
        assertEquals("City Lights", ((TextView) in(main, R.id.tv_program_title)).getText().toString());
        assertEquals("City Lights Ep 2", ((TextView) in(main, R.id.tv_program_episode)).getText().toString());
        // The journal, asset-view and viewed reports must each name content 712.
        waitFor(() -> since(stubs.journal, journalBefore, j -> j.get("idContent").getAsInt() == 712));
        // Reads the first asset-view report recorded in this test; it throws
        // IndexOutOfBoundsException if none has arrived.
        assertEquals(712, stubs.assetViews.get(assetViewsBefore).get("idContent").getAsInt());
        assertEquals(712, stubs.viewed.get(viewedBefore).get("idContent").getAsInt());
        RecyclerView episodes = (RecyclerView) in(main, R.id.rv_more_episode);
        waitFor(() -> episodes.getAdapter().getItemCount() == 2 && ((RecyclerView) in(main, R.id.rv_vod_suggestion)).getAdapter().getItemCount() > 0);
        // There are 2 more episodes; position 1 switches the player to stream 7110, "City Lights
        // Ep 1".
        tap(episodes, 1);
        waitFor(() -> requested("GET /media/7110/index.m3u8"));
        assertEquals("City Lights Ep 1", ((TextView) in(main, R.id.tv_program_episode)).getText().toString());
        assertShares(main, R.id.btn_share);
        // Fullscreen both sets landscape orientation and shows a dialog.
        in(main, R.id.player_fullscreen).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, main.getRequestedOrientation());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The video loads without its resume point, keeps its place through a pause, leaves fullscreen whole and reports its stop. */
    @Test
    public void videoPlayerLoadsWithoutItsResumePointAndReportsItsStop() {
        MainActivity main = home();
        // Failing the asset-view POST means no resume point arrives, yet the stream must still be
        // requested.
        stubs.failing = sent -> sent.startsWith("POST /rtbgosl/v2/asset-view");
        try {
            tap(list(main, R.id.rv_vod), 0);
            waitFor(() -> top(main) instanceof VideoPlayerFragment && requested("GET /media/7120/index.m3u8"));
        } finally {
            stubs.failing = sent -> false;
        }
        Fragment video = top(main);
        PlayerView view = (PlayerView) in(main, R.id.player_view);
        // The dummy play button starts playback, and the test waits until the player reports
        // STATE_READY.
        in(main, R.id.iv_dummy_play).performClick();
        waitFor(() -> view.getPlayer().getPlaybackState() == Player.STATE_READY);
        FragmentManager fragments = main.getSupportFragmentManager();
        // Capping the fragment's lifecycle at STARTED and then lifting it to RESUMED pauses and
        // resumes it; the player must still be READY afterwards.
        fragments.beginTransaction().setMaxLifecycle(video, Lifecycle.State.STARTED).commitNow();
        fragments.beginTransaction().setMaxLifecycle(video, Lifecycle.State.RESUMED).commitNow();
        assertEquals(Player.STATE_READY, view.getPlayer().getPlaybackState());

        in(main, R.id.player_fullscreen).performClick();
        Dialog fullscreen = ShadowDialog.getLatestDialog();
        // An episode is switched while the fullscreen dialog is up, and the exit button must then
        // dismiss that dialog.
        tap((RecyclerView) in(main, R.id.rv_more_episode), 1);
        waitFor(() -> requested("GET /media/7110/index.m3u8"));
        fullscreen.findViewById(R.id.player_exit_fullscreen).performClick();
        assertTrue(!fullscreen.isShowing());

        tab(main, 0);
        // Leaving for Home must produce a "stop" event in the journal.
        waitFor(() -> since(stubs.journal, journalBefore, j -> j.get("event").getAsString().equals("stop")));
    }

    /** A cast session that starts before the stream has loaded leaves Live TV and the video player waiting. */
    @Test
    public void castBeforeTheStreamLoadsLeavesThePlayersWaiting() {
        MainActivity main = home();
        // Content-asset-view requests fail, so the streams never load before each cast session
        // starts.
        stubs.failing = sent -> sent.contains("content-asset-view");
        try {
            tab(main, 1);
            waitFor(() -> top(main) instanceof LiveVideoPlayerFragment && requested("POST /rtbgosl/v2/content-asset-view"));
            CastContext.getSharedInstance(main).getSessionManager().startSession(new CastSession("receiver"));
            // The video player gets a minimal item, id 712 with schema 209, which is enough for it
            // to open.
            main.openFragment(VideoPlayerFragment.instance(main, RulesTest.item("{\"id\":712,\"idSchema\":209,\"data\":{}}")), "videoplayer");
            waitFor(() -> top(main) instanceof VideoPlayerFragment);
            CastContext.getSharedInstance(main).getSessionManager().startSession(new CastSession("receiver"));
        } finally {
            stubs.failing = sent -> false;
        }
        // The player that was cast to while waiting must still be resumed.
        assertTrue(top(main).isResumed());
    }

    @Test
    public void liveTvTabPlaysTheFirstChannelAndTheChosenOne() {
        MainActivity main = home();
        tab(main, 1);
        // The Live TV tab plays the first channel's stream at once, with no tap needed.
        waitFor(() -> top(main) instanceof LiveVideoPlayerFragment && requested("GET /media/39010/index.m3u8"));
        RecyclerView channels = (RecyclerView) in(main, R.id.rv_live_tv);
        assertEquals(3, channels.getAdapter().getItemCount());
        tap(channels, 1);
        // Tapping channel position 1 moves to stream 39030, titled "TV Two".
        waitFor(() -> requested("GET /media/39030/index.m3u8"));
        assertEquals("TV Two", ((TextView) in(main, R.id.tv_program_title)).getText().toString());
        TextView readMore = (TextView) in(main, R.id.tv_btn_view_more);
        readMore.performClick();
        // READ MORE and READ LESS toggle the description between exactly 2 lines and more than 2.
        waitFor(() -> readMore.getText().toString().equals("READ LESS") && ((TextView) in(main, R.id.tv_program_description)).getMaxLines() > 2);
        readMore.performClick();
        waitFor(() -> readMore.getText().toString().equals("READ MORE") && ((TextView) in(main, R.id.tv_program_description)).getMaxLines() == 2);
        assertShares(main, R.id.btn_share);
        tab(main, 0);
        waitFor(() -> count(main, R.id.rv_live_tv) > 0);
        // Position 2 in Home's channel row reaches the live player too and plays stream 39040, "TV
        // Sports".
        tap(list(main, R.id.rv_live_tv), 2);
        waitFor(() -> requested("GET /media/39040/index.m3u8"));
        assertEquals("TV Sports", ((TextView) in(main, R.id.tv_program_title)).getText().toString());
    }

    @Test
    public void radioTabPlaysTheStationsInOrder() {
        MainActivity main = home();
        tab(main, 2);
        // The radio tab starts stream 1004 on its own; of 5 stations, position 1 plays 1007.
        waitFor(() -> top(main) instanceof RadioFragment && requested("GET /media/1004/index.m3u8"));
        RecyclerView stations = (RecyclerView) in(main, R.id.rv_radio);
        assertEquals(5, stations.getAdapter().getItemCount());
        tap(stations, 1);
        waitFor(() -> requested("GET /media/1007/index.m3u8"));
        assertShares(main, R.id.btn_share);
    }

    /** Radio without its stream says so and shares nothing; a station handed in at a position past the list still plays. */
    @Test
    public void radioWithoutItsStreamSaysSoAndSharesNothing() {
        MainActivity main = home();
        stubs.failing = sent -> sent.contains("content-asset-view");
        try {
            tab(main, 2);
            // With the stream lookup failing, the radio screen shows a "Server down" toast.
            waitFor(() -> top(main) instanceof RadioFragment && "Server down".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            stubs.failing = sent -> false;
        }
        shadowOf(main).clearNextStartedActivities();
        in(main, R.id.btn_share).performClick();
        // Share starts no activity while the radio has no stream.
        assertNull(shadowOf(main).getNextStartedActivity());
        Fragment before = top(main);
        // Hands in item id 8 at position 9, past the 5-item list; a new radio fragment must
        // replace the old one and list all 5 stations.
        main.selectFragment(2, 9, RulesTest.item("{\"id\":8,\"idSchema\":202,\"data\":{}}"), "HOME");
        waitFor(() -> top(main) != before && ((RecyclerView) in(main, R.id.rv_radio)).getAdapter().getItemCount() == 5);
        // Runs the tasks posted within the next second, after which a viewed report for content 8
        // must have been recorded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> since(stubs.viewed, viewedBefore, v -> v.get("idContent").getAsInt() == 8));
    }

    @Test
    public void podcastPlayerListsEpisodesAndPlaysTheChosenOne() {
        MainActivity main = home();
        tab(main, 5);
        waitFor(() -> count(main, R.id.rv_podcast) == 6);
        // The second item of podcast row 5 opens the podcast player, which lists 2 episodes and
        // plays stream 6120 before switching to 6110.
        tap((RecyclerView) BrowseTest.item(list(main, R.id.rv_podcast), 5), 1);
        waitFor(() -> top(main) instanceof PodcastPlayerFragment);
        RecyclerView episodes = (RecyclerView) in(main, R.id.rv_more_episode);
        waitFor(() -> episodes.getAdapter() != null && episodes.getAdapter().getItemCount() == 2);
        waitFor(() -> requested("GET /media/6120/index.m3u8"));
        tap(episodes, 1);
        waitFor(() -> requested("GET /media/6110/index.m3u8"));
        // The podcast player shares through iv_btn_share_url, not btn_share.
        assertShares(main, R.id.iv_btn_share_url);
    }

    @Test
    public void castSessionTakesOverThePlayingVideo() {
        MainActivity main = home();
        tap(list(main, R.id.rv_vod), 0);
        waitFor(() -> top(main) instanceof VideoPlayerFragment && requested("GET /media/7120/index.m3u8"));
        in(main, R.id.iv_dummy_play).performClick();
        // The "playing" event is what shows that playback started before the cast session begins.
        waitFor(() -> since(stubs.journal, journalBefore, j -> j.get("event").getAsString().equals("playing")));
        in(main, R.id.player_setting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The settings dialog lists the tracks with "Video: Auto" first, then the 160x90 track.
        ListView tracks = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals("Video: Auto", tracks.getAdapter().getItem(0));
        assertEquals("Video: 160x90", tracks.getAdapter().getItem(1));
        CastSession session = new CastSession("receiver");
        // Starting a session hands the video to the receiver: ExpandedControlsActivity opens and
        // the remote media is DASH ("application/dash+xml").
        CastContext.getSharedInstance(main).getSessionManager().startSession(session);
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(ExpandedControlsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("application/dash+xml", session.getRemoteMediaClient().getMediaInfo().getContentType());
        // The last wait needs both the "Introducing Cast" toast and no live thread whose class
        // name ends in "$LooperThread".
        waitFor(() -> ShadowToast.showedToast("Introducing Cast") && Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getClass().getName().endsWith("$LooperThread")));
    }
}
