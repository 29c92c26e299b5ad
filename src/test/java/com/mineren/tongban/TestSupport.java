package com.mineren.tongban;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mineren.tongban.app.module.account.LoginActivity;
import com.mineren.tongban.config.AppConfig;
import com.mineren.tongban.utils.PreferenceUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import stubserver.StubServer;

/** Shared test helpers: the stand-in server, waiting for network answers, logging in, reading screens. */
public class TestSupport {

    /**
     * Starts a fresh stand-in server and points the app's "ApiServer" setting at it. Also re-enables
     * ButterKnife's click guard, which a click at the very end of an earlier test leaves shut.
     */
    public static StubServer startServer() {
        enableClicks();
        StubServer server = StubServer.start();
        PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "ApiServer", server.baseUrl());
        AppConfig.ins().init();
        return server;
    }

    /** Opens ButterKnife's click guard at once, so a second tap can come before the first one's answer. */
    public static void enableClicks() {
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Lets pending main-looper work and quick network answers run for a short while. */
    public static void settle() {
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Logs in through LoginActivity as the app does and waits until it has returned. */
    public static void login(String userName, String password) {
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = c.get();
        ((EditText) login.findViewById(R.id.et_username)).setText(userName);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        waitFor("login", login::isFinishing);
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The activity started last by the given one, with its intent. */
    public static Intent nextStarted(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /** Starts the screen with the intent that the given MFGT call builds from a plain activity. */
    public static <T extends Activity> T open(Class<T> type, Consumer<Activity> go) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        go.accept(from);
        return start(type, nextStarted(from));
    }

    /**
     * Scrolls the list to its end and pulls the PullToRefreshLayout up with touch events; returns the
     * footer text right after the pull ("正在加载…" when a page is asked for, "没有更多了" when paging
     * has ended), once the layout has settled back.
     */
    public static String pullUp(View layout, ListView list) {
        list.setSelection(list.getCount() - 1);
        settle();
        long t = SystemClock.uptimeMillis();
        int[][] moves = {{MotionEvent.ACTION_DOWN, 400}, {MotionEvent.ACTION_MOVE, 250}, {MotionEvent.ACTION_MOVE, 100},
                {MotionEvent.ACTION_UP, 100}};
        for (int i = 0; i < moves.length; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, moves[i][0], 50, moves[i][1], 0));
        }
        List<String> shown = texts(layout);
        waitFor("pull finished", () -> list.getTranslationY() == 0);
        return shown.get(shown.size() - 1);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Texts of all shown TextViews under the view, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }
}
