/*
 * Launches MainActivity against a fresh stub server, waits until the home page is visible and has
 * category blocks, then prints the banner, the ads and every visible text. The only assertion is
 * that category blocks exist; the prints are the real output.
 */
package com.mineren.tongban;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.mineren.tongban.app.module.main.MainActivity;
import com.mineren.tongban.bean.AdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubserver.StubServer;

/**
 * The start example: starts the stand-in server, points the app at it, launches MainActivity and
 * prints what the home page shows. Run with: mvn -B test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() {
        // Started before the activity so the app's server setting already points at it when
        // MainActivity loads.
        StubServer server = TestSupport.startServer();
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            View home = main.findViewById(R.id.svScroll);
            ViewGroup blocks = main.findViewById(R.id.llytCategoryAds);
            // Runs the main looper until both hold, failing after ten seconds.
            TestSupport.waitFor("the home page", () -> home.getVisibility() == View.VISIBLE
                    && blocks.getChildCount() > 0);
            System.out.println("== 首页 (server " + server.baseUrl() + ")");
            ViewGroup slider = main.findViewById(R.id.slider);
            // Three prints, with four seconds of main-looper time idled after each so timed work
            // in that span runs before the next print.
            for (int i = 0; i < 3; i++) {
                System.out.println("banner: " + slider.getChildAt(0).getContentDescription());
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            }
            ViewGroup ads = main.findViewById(R.id.llytAds);
            for (int i = 0; i < ads.getChildCount(); i++) {
                // Every child of llytAds must carry an AdActivity tag, or the cast throws.
                AdActivity ad = (AdActivity) ads.getChildAt(i).getTag();
                System.out.println("ad: " + ad.getTitle() + " -> " + ad.getURL());
            }
            // Visible, non-empty TextView texts under the whole window, in layout order.
            for (String text : TestSupport.texts(main.getWindow().getDecorView())) {
                System.out.println(text);
            }
            assertTrue(blocks.getChildCount() > 0);
        } finally {
            // The server stops even when waiting or an assertion fails.
            server.stop();
        }
    }
}
