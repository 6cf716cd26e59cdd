package com.jallera.myvideostatus;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.jallera.myvideostatus.standin.StandInServer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Runs the app in Robolectric against the stand-in server, started once for the whole run. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected StandInServer server;

    @Before
    public void pointAppAtServer() throws Exception {
        // The same server serves the whole run, so a test that stops it must restart it.
        server = StandInServer.shared();
    }

    /** Lets queued work run, such as ButterKnife re-enabling clicks, and a snackbar time out, so none is left for the next test. */
    @After
    public void idleMainLooper() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, frames included, until the condition holds, as the app's network answers arrive. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // Up to 200 rounds of 25 ms, about 5 seconds. The real sleep lets background threads post
        // their answers to the looper.
        for (int i = 0; i < 200; i++) {
            if (condition.call()) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
        fail("condition not met in time");
    }

    /** Taps a view, then lets ButterKnife re-enable clicks as it would before the next tap. */
    protected static void click(View view) {
        view.performClick();
        idle();
    }

    /** Pulls the list down, as the user's gesture would. */
    protected static void pullToRefresh(SwipeRefreshLayout swipeRefresh) throws Exception {
        // setRefreshing(true) alone does not call the refresh listener, so the private listener is
        // read and called as the gesture would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipeRefresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipeRefresh)).onRefresh();
    }

    protected static void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the app treats itself as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
    }
}
