package com.mineren.tongban;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.mineren.tongban.app.module.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * The start example: starts the stand-in server, points the app at it, launches MainActivity and
 * prints what the home page shows. Run with: mvn -B test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() {
        StubServer server = TestSupport.startServer();
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            View home = main.findViewById(R.id.svScroll);
            android.view.ViewGroup blocks = main.findViewById(R.id.llytCategoryAds);
            TestSupport.waitFor("the home page", () -> home.getVisibility() == View.VISIBLE
                    && blocks.getChildCount() > 0);
            System.out.println("== 首页 (server " + server.baseUrl() + ")");
            android.view.ViewGroup slider = main.findViewById(R.id.slider);
            for (int i = 0; i < 3; i++) {
                System.out.println("banner: " + slider.getChildAt(0).getContentDescription());
                org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));
            }
            for (String text : TestSupport.texts(main.getWindow().getDecorView())) {
                System.out.println(text);
            }
            assertTrue(blocks.getChildCount() > 0);
        } finally {
            server.stop();
        }
    }
}
