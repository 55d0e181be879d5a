/*
 * Launches MainActivity against the stub servers and checks the first screen: the HomeFragment
 * tagged "HOME" with its VOD and Live TV rows filled, the signed-out "Login" label, the version
 * text and six bottom-navigation entries.
 */
package com.calretec.bn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calretec.bn.v_activities.MainActivity;
import com.calretec.bn.v_fragments.HomeFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @After
    public void closeActivities() {
        AppTestSupport.closeActivities();
    }

    @Test
    public void launcherOpensMainWithHomeRowsFromTheServer() {
        MainActivity main = AppTestSupport.launchMain();
        // The VOD adapter is read only after the HomeFragment check in the same && has passed.
        AppTestSupport.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("HOME") instanceof HomeFragment
                && ((RecyclerView) main.findViewById(R.id.rv_vod)).getAdapter().getItemCount() > 0);
        assertEquals("Login", ((TextView) main.findViewById(R.id.tv_username)).getText().toString());
        assertEquals("Version 2.0.31", ((TextView) main.findViewById(R.id.tv_version)).getText().toString());
        assertEquals(6, ((android.view.ViewGroup) main.findViewById(R.id.bnv_main)).getChildCount());
        assertTrue(((RecyclerView) main.findViewById(R.id.rv_live_tv)).getAdapter().getItemCount() > 0);
    }
}
