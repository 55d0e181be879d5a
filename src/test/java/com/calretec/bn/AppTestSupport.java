package com.calretec.bn;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.calretec.bn.stubs.StubServers;
import com.calretec.bn.v_activities.MainActivity;
import com.calretec.bn.v_activities.SplashScreenActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The host's part of a test: the stub servers, the intro clip registered with Robolectric's media
 * player, and waiting for the app's network replies on the main looper.
 */
public final class AppTestSupport {

    /** Activities that launch and follow built; closed after each test so that no player outlives it. */
    private static final List<ActivityController<?>> started = new ArrayList<>();

    private AppTestSupport() {
    }

    /** Takes every activity the test started through to destroyed, which releases its players. */
    public static void closeActivities() {
        for (ActivityController<?> controller : started) {
            if (!controller.get().isDestroyed()) controller.close();
        }
        started.clear();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static StubServers stubs() {
        try {
            return StubServers.start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void registerIntroClip() {
        Context context = ApplicationProvider.getApplicationContext();
        Uri clip = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.intro);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, clip), new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** Runs the main looper, moving its clock on, until the condition holds (10 s at most). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in time");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Starts the launcher activity and follows it until it opens the next screen, which is returned started. */
    public static <T extends Activity> T launch(Class<T> expected) {
        stubs();
        registerIntroClip();
        // The user has allowed notifications, so Home asks for nothing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        started.add(splash);
        waitFor(() -> shadowOf(splash.get()).peekNextStartedActivity() != null);
        return follow(splash.get(), expected);
    }

    /** Builds the activity that was started next, checking it is the expected one. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || next.getComponent() == null || !next.getComponent().getClassName().equals(expected.getName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + next + (next == null ? "" : " " + next.getExtras()));
        }
        ActivityController<T> controller = Robolectric.buildActivity(expected, next).setup();
        started.add(controller);
        return controller.get();
    }

    public static MainActivity launchMain() {
        return launch(MainActivity.class);
    }
}
