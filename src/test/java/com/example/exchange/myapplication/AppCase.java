package com.example.exchange.myapplication;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.QueuedWork;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.example.exchange.myapplication.constant.Api;
import com.example.exchange.myapplication.custom.MyWebSocketClient;
import com.example.exchange.myapplication.utils.SharedPrefsUtil;
import com.example.exchange.server.StandInServer;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Base of the app's tests: the stand-in backend (one per test JVM) with the app pointed at it, and
 * the small steps a user takes (open a screen, type, click, wait for the reply).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {

    protected static StandInServer server;

    @Before
    public void pointAppAtStandIn() {
        if (server == null) {
            server = StandInServer.start();
        }
        System.setProperty("exchange.server", server.url());
        Api.WEBSOCKETURL = server.wsUrl();
        Api.token = "";
        freshEventBus();
        freshMarketSocket();
    }

    /** Closes the market websocket of earlier tests, so that each test's MainActivity makes its own. */
    protected static void freshMarketSocket() {
        try {
            java.lang.reflect.Field f = MyWebSocketClient.class.getDeclaredField("instance");
            f.setAccessible(true);
            MyWebSocketClient old = (MyWebSocketClient) f.get(null);
            if (old != null && old.isOpen()) {
                old.closeBlocking();
            }
            f.set(null, null);
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Signs the user in as the app keeps a session: the token in Api and in the preferences. */
    protected String signIn(StandInServer.User user) {
        String token = server.signIn(user);
        Api.token = token;
        SharedPrefsUtil.putValue(RuntimeEnvironment.getApplication(), "token", token);
        return token;
    }

    protected StandInServer.User newUser(String phone) {
        return server.addUser(phone, phone + "@example.com", "pass1234");
    }

    protected static <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (replies arrive on other threads). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** As waitFor, but the main looper's clock runs on too (work posted with a delay, e.g. websocket subscribes). */
    protected static void waitForTimed(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * A new default EventBus for a test that reads the websocket: the one of earlier tests keeps
     * their screens as subscribers, and its main-thread poster stays stuck when the looper is reset
     * with a delivery pending, so no message would reach this test's screens.
     */
    protected static void freshEventBus() {
        try {
            java.lang.reflect.Field f = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until the stand-in has received one more request on the path, then lets the reply in. */
    protected static void waitForReply(String path, int before) {
        waitFor(() -> server.requests(path).size() > before);
        long end = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < end) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        idle();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Row i of a list as its adapter draws it. */
    protected static View row(ListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The app's preferences (SPUtils) as saved on disk, where a restart reads them. */
    protected static String prefsOnDisk() {
        QueuedWork.waitToFinish(); // the writes still pending, as when a screen stops
        // SPUtils keeps its first SharedPreferences for the JVM, so its own file is read
        Object prefs = ReflectionHelpers.getField(SPUtils.getInstance(), "sp");
        File file = ReflectionHelpers.getField(prefs, "mFile");
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }
}
