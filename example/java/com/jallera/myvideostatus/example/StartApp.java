/*
 * Drives the app end to end under Robolectric: it starts StandInServer.shared() first, builds the
 * splash screen and polls until that screen asks for MainActivity, then builds MainActivity from
 * the captured intent. It polls again until the listing shows rows, prints the toolbar title and
 * each row's title and date, and draws the window into a PNG.
 */
package com.jallera.myvideostatus.example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.jallera.myvideostatus.R;
import com.jallera.myvideostatus.standin.StandInServer;
import com.jallera.myvideostatus.ui.activities.MainActivity;
import com.jallera.myvideostatus.ui.activities.SplashScreen;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app against the stand-in server: the splash screen, then the home listing, which it prints and saves
 * as target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Must run before any activity is built, since it rewrites the base URLs and proxy
        // settings that the app reads when it makes its clients.
        StandInServer.shared();

        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        Intent next = null;
        // the splash screen opens MainActivity from its own thread after its progress bar fills
        for (int i = 0; i < 100 && next == null; i++) {
            // Idling runs the tasks posted to the main looper, and the sleep lets background
            // threads advance; 100 tries of 100 ms cap the wait at about ten seconds.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
            next = shadowOf(splash).getNextStartedActivity();
        }
        // Building from the captured intent hands MainActivity whatever extras the splash screen
        // put in it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();

        RecyclerView listing = main.findViewById(R.id.rvListing);
        for (int i = 0; i < 100 && listing.getChildCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }

        Toolbar toolbar = main.findViewById(R.id.toolbar);
        System.out.println(toolbar.getTitle());
        for (int i = 0; i < listing.getChildCount(); i++) {
            View row = listing.getChildAt(i);
            TextView title = row.findViewById(R.id.txtTitle);
            TextView date = row.findViewById(R.id.txtDate);
            // Rows without a txtTitle view are skipped.
            if (title != null) {
                System.out.println("  " + title.getText() + "  |  " + date.getText());
            }
        }

        View screen = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target directory must already exist, because FileOutputStream does not create it.
        FileOutputStream out = new FileOutputStream("target/home.png");
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Screenshot: target/home.png");
    }
}
