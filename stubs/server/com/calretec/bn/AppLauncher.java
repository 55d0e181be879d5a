/*
 * The start, with Robolectric as the host: starts the stub servers, launches the manifest's
 * launcher activity, follows it to MainActivity, writes a PNG of the screen and prints where, and
 * the titles of the Home rows' first items. Run it with
 *   mvn -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false
 * (its name is outside surefire's default patterns, so a plain test run skips it).
 */
package com.calretec.bn;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calretec.bn.models.DataHeader;
import com.calretec.bn.v_activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class AppLauncher {

    private static final int[] HOME_ROWS = {R.id.rv_live_tv, R.id.rv_latest_video, R.id.rv_latest_podcast, R.id.rv_radio, R.id.rv_vod, R.id.rv_recommended, R.id.rv_podcast, R.id.rv_news};

    @Test
    public void launch() throws Exception {
        MainActivity main = AppTestSupport.launchMain();
        AppTestSupport.waitFor(() -> ((RecyclerView) main.findViewById(R.id.rv_recommended)).getAdapter().getItemCount() > 0
                && ((RecyclerView) main.findViewById(R.id.rv_news)).getAdapter().getItemCount() > 0);
        View root = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String out = System.getProperty("launch.out", "target/launch.png");
        try (FileOutputStream file = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, file);
        }
        System.out.println("LAUNCHED " + main.getLocalClassName() + " -> " + out + " (" + root.getWidth() + "x" + root.getHeight() + ")");
        for (int row : HOME_ROWS) {
            RecyclerView.Adapter<?> adapter = ((RecyclerView) main.findViewById(row)).getAdapter();
            Field items = adapter.getClass().getDeclaredField("playerItemList");
            items.setAccessible(true);
            List<?> list = (List<?>) items.get(adapter);
            String first = list == null || list.isEmpty() ? "(empty)" : ((DataHeader) list.get(0)).getTitle();
            System.out.println(main.getResources().getResourceEntryName(row) + ": " + first);
        }
    }
}
