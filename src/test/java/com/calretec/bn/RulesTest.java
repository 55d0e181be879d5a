package com.calretec.bn;

import static com.calretec.bn.AppTestSupport.waitFor;
import static com.calretec.bn.BrowseTest.home;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.HttpException;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    static String errorMessage(int code, String body) {
        return Utils.getInstance().getErrorMessage(new HttpException(retrofit2.Response.error(code, ResponseBody.create(MediaType.parse("application/json"), body))));
    }

    /** The messages every screen shows for a failed call. */
    @Test
    public void errorMessagesFollowTheServersErrorShapes() {
        assertEquals("Invalid username or password", errorMessage(401, "{\"error\":{\"errors\":[{\"message\":\"Invalid username or password\"},{\"message\":\"second\"}]}}"));
        assertEquals("Could'nt get error message", errorMessage(401, "{\"error\":{\"errors\":[]}}"));
        assertEquals("The username demo is already taken", errorMessage(403, "{\"error\":{\"displayMessage\":\"The username demo is already taken\"}}"));
        assertEquals("Server down", errorMessage(500, "{\"ResponseStatus\":{\"Message\":\"Server down\"}}"));
        assertEquals("Could'nt get error message", errorMessage(404, "{}"));
        assertEquals("closed", Utils.getInstance().getErrorMessage(new IOException("closed")));
    }

    /** A podcast link may come as a list, one object, or something else. */
    @Test
    public void podcastLinksReadAsListsWhateverTheirShape() {
        Gson gson = new Gson();
        assertEquals(2, gson.fromJson("{\"podcast\":[{\"id\":601},{\"id\":602}]}", DataDetail.class).getPodcast().size());
        assertEquals(Integer.valueOf(601), gson.fromJson("{\"podcast\":{\"id\":601}}", DataDetail.class).getPodcast().get(0).getId());
        assertTrue(gson.fromJson("{\"podcast\":\"none\"}", DataDetail.class).getPodcast().isEmpty());
    }

    /** A search result comes back to Home, which opens its section by schema. */
    @Test
    public void searchResultsOpenTheSectionOfTheirSchema() {
        MainActivity main = home();
        int[][] routes = {{4, 202}, {601, 203}, {3901, 201}, {801, 209}};
        String[] tags = {"RADIO", "PODCAST", "LIVETV", "VOD"};
        Class<?>[] sections = {RadioFragment.class, PodCastFragment.class, LiveVideoPlayerFragment.class, VODFragment.class};
        for (int i = 0; i < routes.length; i++) {
            DataHeader item = new Gson().fromJson("{\"id\":" + routes[i][0] + ",\"idSchema\":" + routes[i][1] + ",\"title\":\"x\",\"data\":{\"title\":\"x\"}}", DataHeader.class);
            Intent search = new Intent(main, SearchActivity.class);
            main.startActivityForResult(search, 1111);
            shadowOf(main).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("data", item));
            String tag = tags[i];
            Class<?> section = sections[i];
            waitFor(() -> section.isInstance(main.getSupportFragmentManager().findFragmentByTag(tag)));
        }
    }
}
