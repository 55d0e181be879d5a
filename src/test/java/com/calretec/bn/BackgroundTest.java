/*
 * Robolectric tests for work the app does outside its screens and for the third-party services
 * Home starts with: push messages, token registration, a background worker, ads and analytics.
 * Push tests call the messaging service's methods directly and read the broadcasts, notifications
 * and service starts it leaves behind. The worker test starts WorkManager with its own executor
 * and polls the request's state; the ad and analytics tests launch Home through AppTestSupport.
 * Activities are closed after each test.
 */
package com.calretec.bn;

import static com.calretec.bn.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.NotificationCompat;
import androidx.test.core.app.ApplicationProvider;
import androidx.work.Configuration;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.calretec.bn.fcm.FcmTokenRegistrationService;
import com.calretec.bn.fcm.MyFirebaseMessagingService;
import com.calretec.bn.fcm.MyWorker;
import com.calretec.bn.v_activities.MainActivity;
import com.calretec.bn.v_fragments.BaseFragment;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {

    /**
     * Closes every activity the test launched, so none carries into the next test.
     */
    @After
    public void closeActivities() {
        AppTestSupport.closeActivities();
    }

    /**
     * Builds a message as delivered to the service: the gcm.n keys carry the notification's title
     * and body, while id and the optional picture are data fields.
     */
    static RemoteMessage message(String id, String picture) {
        Bundle bundle = new Bundle();
        bundle.putString("from", "calretec-news");
        bundle.putString("gcm.n.e", "1");
        bundle.putString("gcm.n.title", "Breaking");
        bundle.putString("gcm.n.body", "Evening News starts now");
        bundle.putString("id", id);
        if (picture != null) bundle.putString("picture", picture);
        return new RemoteMessage(bundle);
    }

    @Test
    public void pushMessageBroadcastsItsIdAndPostsANotification() {
        Context context = ApplicationProvider.getApplicationContext();
        List<String> ids = new ArrayList<>();
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                ids.add(intent.getStringExtra("id"));
            }
        }, new IntentFilter("notification"), Context.RECEIVER_NOT_EXPORTED);
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();

        service.onMessageReceived(message("911", null));
        // Idling delivers the local broadcast to the receiver before its list is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("911", ids.get(0));
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(context.getString(R.string.notification_channel_id), notification.getChannelId());
        assertEquals("Breaking", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Evening News starts now", notification.extras.getString(Notification.EXTRA_TEXT));
        // Tapping the notification opens Home carrying the message's id.
        assertEquals("911", shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("id"));
        assertEquals(MainActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        // Started so the picture URL is served by the stub servers.
        AppTestSupport.stubs();
        service.onMessageReceived(message("912", "http://127.0.0.1:8765/media/picture.png"));
        Notification withPicture = shadowOf(manager).getAllNotifications().get(0);
        // The platform records the style's class name as its template, so the compat class name is
        // mapped to the platform's nested class name before comparing.
        assertEquals(NotificationCompat.BigPictureStyle.class.getName().replace("androidx.core.app.NotificationCompat$", "android.app.Notification$"),
                withPicture.extras.getString(Notification.EXTRA_TEMPLATE));
        assertTrue(AppTestSupport.stubs().requests.contains("GET /media/picture.png"));
        assertEquals("912", shadowOf(withPicture.contentIntent).getSavedIntent().getStringExtra("id"));

        Bundle dataOnly = new Bundle();
        dataOnly.putString("id", "913");
        // A bundle with only an id, with no notification keys.
        service.onMessageReceived(new RemoteMessage(dataOnly));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("913", ids.get(ids.size() - 1));
    }

    @Test
    public void newTokenStartsTheRegistrationService() {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onNewToken("token-1");
        Intent started = shadowOf(service).getNextStartedService();
        assertEquals(FcmTokenRegistrationService.class.getName(), started.getComponent().getClassName());
        // Runs the registration service through create, one start command with the received
        // intent, and destroy.
        Robolectric.buildService(FcmTokenRegistrationService.class, started).create().startCommand(0, 1).destroy();
    }

    @Test
    public void workerRunsUnderWorkManagerAndSucceeds() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        // Robolectric names its process differently from the package; this process is the app's default one.
        WorkManager.initialize(context, new Configuration.Builder().setDefaultProcessName(Application.getProcessName()).setExecutor(Executors.newSingleThreadExecutor()).build());
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(MyWorker.class).build();
        WorkManager.getInstance(context).enqueue(request);
        // Polls the request's state until it reports SUCCEEDED; any failure in the lookup is
        // rethrown.
        waitFor(() -> {
            try {
                return WorkManager.getInstance(context).getWorkInfoById(request.getId()).get().getState() == WorkInfo.State.SUCCEEDED;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    @Test
    public void adsFillTheBannersPopUpAndInterstitial() {
        MainActivity main = AppTestSupport.launchMain();
        // Waits until the interstitial has loaded, or until at least two dialogs have shown while
        // it has not.
        waitFor(() -> main.mInterstitialAd == null && ShadowDialog.getShownDialogs().size() >= 2 || main.mInterstitialAd != null);
        for (int id : new int[]{R.id.adView, R.id.adView2, R.id.adViewTop}) {
            AdView banner = main.findViewById(id);
            waitFor(() -> banner.getVisibility() == View.VISIBLE);
        }
        Dialog popup = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // The pop-up is the shown dialog that holds the ads container.
            if (dialog.findViewById(R.id.rl_ads_container) != null) popup = dialog;
        }
        assertNotNull(popup);
        // The second child of the pop-up's container is the Ad Manager banner.
        assertTrue(((ViewGroup) popup.findViewById(R.id.rl_ads_container)).getChildAt(1) instanceof AdManagerAdView);
        popup.findViewById(R.id.ib_dismiss).performClick();
        assertTrue(!popup.isShowing());

        assertNotNull(main.mInterstitialAd);
        // Dismissing the remaining shown dialogs should lead the activity to drop its
        // interstitial, as the next assertion expects.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog != popup) dialog.dismiss();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(main.mInterstitialAd);
    }

    @Test
    public void analyticsLogsFromAScreenWithoutBreakingIt() {
        MainActivity main = AppTestSupport.launchMain();
        BaseFragment home = (BaseFragment) main.getSupportFragmentManager().findFragmentByTag("HOME");
        home.trackEvent("712", "City Lights Ep 2");
        home.trackScreen("Home");
        assertTrue(home.isResumed());
    }
}
