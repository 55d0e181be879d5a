/*
 * Robolectric tests of app-wide rules that no one screen owns. They check how an error message is
 * drawn from a failed call, how a podcast field of any JSON shape reads as a list, how the live TV
 * adapter orders channels, and how a recycled episode row is rebound. The last test sends a search
 * result back into Home and checks which section opens. Activities are closed after each test, and
 * the search test waits on Home's fragments through waitFor.
 */
package com.calretec.bn;

import static com.calretec.bn.AppTestSupport.waitFor;
import static com.calretec.bn.BrowseTest.home;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.calretec.bn.adapter.MorePodcastEpisodeAdapter;
import com.calretec.bn.adapter.PlayerHorizontalAdapter;

import com.calretec.bn.models.DataDetail;
import com.calretec.bn.models.DataHeader;
import com.calretec.bn.utils.Utils;
import com.calretec.bn.v_activities.MainActivity;
import com.calretec.bn.v_activities.SearchActivity;
import com.calretec.bn.v_fragments.LiveVideoPlayerFragment;
import com.calretec.bn.v_fragments.PodCastFragment;
import com.calretec.bn.v_fragments.RadioFragment;
import com.calretec.bn.v_fragments.VODFragment;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.HttpException;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * Runs after every test, so that activities launched by one test do not carry over into the
     * next.
     */
    @After
    public void closeActivities() {
        AppTestSupport.closeActivities();
    }

    /**
     * Wraps a status code and a JSON body in the HttpException Retrofit raises for a failed call,
     * then returns the text that Utils draws from it.
     */
    static String errorMessage(int code, String body) {
        return Utils.getInstance().getErrorMessage(new HttpException(retrofit2.Response.error(code, ResponseBody.create(MediaType.parse("application/json"), body))));
    }

    /** The messages every screen shows for a failed call. */
    @Test
    public void errorMessagesFollowTheServersErrorShapes() {
        // In the 401 shape, only the first message of error.errors is used; "second" is ignored.
        assertEquals("Invalid username or password", errorMessage(401, "{\"error\":{\"errors\":[{\"message\":\"Invalid username or password\"},{\"message\":\"second\"}]}}"));
        // An empty errors list gives the fixed fallback text instead of failing.
        assertEquals("Could'nt get error message", errorMessage(401, "{\"error\":{\"errors\":[]}}"));
        assertEquals("The username demo is already taken", errorMessage(403, "{\"error\":{\"displayMessage\":\"The username demo is already taken\"}}"));
        assertEquals("Server down", errorMessage(500, "{\"ResponseStatus\":{\"Message\":\"Server down\"}}"));
        // A body that matches none of the three shapes also gives the fallback text.
        assertEquals("Could'nt get error message", errorMessage(404, "{}"));
        // An exception that is not an HttpException yields its own message.
        assertEquals("closed", Utils.getInstance().getErrorMessage(new IOException("closed")));
    }

    /** A podcast link may come as a list, one object, or something else. */
    @Test
    public void podcastLinksReadAsListsWhateverTheirShape() {
        Gson gson = new Gson();
        // A list of two objects reads as two items.
        assertEquals(2, gson.fromJson("{\"podcast\":[{\"id\":601},{\"id\":602}]}", DataDetail.class).getPodcast().size());
        // A single object is wrapped into a one-element list.
        assertEquals(Integer.valueOf(601), gson.fromJson("{\"podcast\":{\"id\":601}}", DataDetail.class).getPodcast().get(0).getId());
        // A plain string gives an empty list rather than a parse error.
        assertTrue(gson.fromJson("{\"podcast\":\"none\"}", DataDetail.class).getPodcast().isEmpty());
    }

    static DataHeader item(String json) {
        return new Gson().fromJson(json, DataHeader.class);
    }

    /** Live TV puts channel 2 first and keeps the others in the server's order, however long the list. */
    @Test
    public void liveTvListPutsChannelTwoFirstAndKeepsTheRestInOrder() {
        List<DataHeader> channels = new ArrayList<>();
        // Forty channels with ids 100 to 139, except that 120 is replaced by 2, so channel 2
        // starts in the middle at index 20.
        for (int id = 100; id < 140; id++) channels.add(item("{\"id\":" + (id == 120 ? 2 : id) + "}"));
        PlayerHorizontalAdapter adapter = new PlayerHorizontalAdapter(ApplicationProvider.getApplicationContext());
        adapter.setPlayerFrom("TAG_LIVE_TV");
        // The assertions read the caller's list, so addPlayers is expected to reorder that list in
        // place.
        adapter.addPlayers(channels);
        assertEquals(2, (int) channels.get(0).getId());
        // Starting at i = 2 compares index 1 onward and skips index 0. The rest must rise
        // strictly: 100…119, then 121…139.
        for (int i = 2; i < channels.size(); i++) assertTrue(channels.get(i - 1).getId() < channels.get(i).getId());
    }

    /** A recycled episode row shows its own item's date and duration, not the last item's. */
    @Test
    public void recycledEpisodeRowShowsItsOwnDateAndDuration() {
        Context context = ApplicationProvider.getApplicationContext();
        MorePodcastEpisodeAdapter adapter = new MorePodcastEpisodeAdapter(context);
        adapter.setReslayout(R.layout.layout_image_with_text_horizontal_rectangle_podcast);
        adapter.setPlayerFrom("TAG_PODCAST");
        // Item 1 has an availability that is not a date and a duration of 3725 seconds. Item 2 has
        // a date and no duration.
        adapter.addPlayers(Arrays.asList(item("{\"id\":1,\"dateAvailability\":\"soon\",\"data\":{\"title\":\"a\",\"duration\":\"3725\"}}"),
                item("{\"id\":2,\"dateAvailability\":\"2024-05-31T08:00:00\",\"data\":{\"title\":\"b\"}}")));
        // One holder is bound twice, as a RecyclerView does when it reuses a row.
        MorePodcastEpisodeAdapter.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        TextView date = row.itemView.findViewById(R.id.tv_date);
        TextView duration = row.itemView.findViewById(R.id.tv_duration);
        adapter.onBindViewHolder(row, 0);
        // 3725 s is 1 h 2 min 5 s, which gives "01:02:05".
        assertEquals("01:02:05", duration.getText().toString());
        assertEquals(View.GONE, date.getVisibility());
        adapter.onBindViewHolder(row, 1);
        assertEquals(View.VISIBLE, date.getVisibility());
        // A missing duration must clear the text, not keep "01:02:05" from the earlier bind.
        assertEquals("", duration.getText().toString());
    }

    /** A search result comes back to Home, which opens its section by schema. */
    @Test
    public void searchResultsOpenTheSectionOfTheirSchema() {
        MainActivity main = home();
        // Each pair is {content id, idSchema}. tags and sections match it by index, so schema 202
        // must open RadioFragment under the tag "RADIO".
        int[][] routes = {{4, 202}, {601, 203}, {3901, 201}, {801, 209}};
        String[] tags = {"RADIO", "PODCAST", "LIVETV", "VOD"};
        Class<?>[] sections = {RadioFragment.class, PodCastFragment.class, LiveVideoPlayerFragment.class, VODFragment.class};
        for (int i = 0; i < routes.length; i++) {
            DataHeader item = new Gson().fromJson("{\"id\":" + routes[i][0] + ",\"idSchema\":" + routes[i][1] + ",\"title\":\"x\",\"data\":{\"title\":\"x\"}}", DataHeader.class);
            // The count is taken first, so the test can check that exactly one entry is added per
            // result.
            int entries = main.getSupportFragmentManager().getBackStackEntryCount();
            Intent search = new Intent(main, SearchActivity.class);
            main.startActivityForResult(search, 1111);
            // Delivers RESULT_OK with the item under "data" to the pending request started just
            // above.
            shadowOf(main).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("data", item));
            // Runs queued fragment transactions now, so the back stack count below is current.
            main.getSupportFragmentManager().executePendingTransactions();
            assertEquals(entries + 1, main.getSupportFragmentManager().getBackStackEntryCount());
            // Copied into locals, because the lambda cannot capture the changing loop index.
            String tag = tags[i];
            Class<?> section = sections[i];
            waitFor(() -> section.isInstance(main.getSupportFragmentManager().findFragmentByTag(tag)));
        }
    }
}
