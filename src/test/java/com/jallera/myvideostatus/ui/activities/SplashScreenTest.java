/*
 * Checks that the splash activity, built through setup, finishes on its own after starting
 * MainActivity and leaves its progress bar at its maximum. waitFor keeps the main looper running
 * so that work posted by the splash thread is carried out.
 */
package com.jallera.myvideostatus.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ProgressBar;

import com.jallera.myvideostatus.AppTest;
import com.jallera.myvideostatus.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SplashScreenTest extends AppTest {

    @Test
    public void fillsTheProgressThenOpensMainActivityAndFinishes() throws Exception {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // the splash thread opens MainActivity, then finishes
        waitFor(splash::isFinishing);

        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        ProgressBar progressBar = splash.findViewById(R.id.progressBar);
        assertEquals(progressBar.getMax(), progressBar.getProgress());
    }
}
