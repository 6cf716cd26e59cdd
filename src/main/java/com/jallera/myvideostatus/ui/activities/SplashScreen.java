/*
 * Shows a full-screen splash with a progress bar, then opens MainActivity and finishes itself. A
 * background thread sleeps 400 ms three times, setting progress to 0, 30 and 60, so the hand-off
 * comes about 1.2 seconds after creation. The VideoApi client is created when the activity is
 * constructed.
 */
package com.jallera.myvideostatus.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.jallera.myvideostatus.R;
import com.jallera.myvideostatus.api.ApiClientProvider;
import com.jallera.myvideostatus.api.VideoApi;

public class SplashScreen extends AppCompatActivity  {

    private ProgressBar progressBar;
    private final VideoApi apiService =
            ApiClientProvider.getClient().create(VideoApi.class);


    private void animateProgress() {
        // The step of 30 below 90 gives three passes at 0, 30 and 60, so the bar never reaches 90
        // or 100.
        for (int i = 0; i < 90; i= i+30) {
            try {
                Thread.sleep(400);
                progressBar.setProgress(i);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void openMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash_screen);
        progressBar = findViewById(R.id.progressBar);



        // Chains the steps so MainActivity starts only after the animation, and finish() removes
        // the splash so back does not return to it.
        Thread splashThread = new Thread(new Runnable() {
            public void run() {
                animateProgress();
                openMainActivity();
                finish();
            }
        });
        splashThread.start();
    }



}
