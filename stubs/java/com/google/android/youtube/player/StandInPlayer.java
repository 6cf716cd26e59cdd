// Stands in for the YouTube player behind both player fragments: it plays nothing, it keeps the cued or
// loaded video id and whether it plays, and shows the id in the fragment's view.
package com.google.android.youtube.player;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

class StandInPlayer implements YouTubePlayer {

    private String videoId;
    private boolean playing;
    private TextView view;

    // the player fragment's view: the video id as text, in a dark box where the video would play
    TextView newView(Context context) {
        view = new TextView(context);
        view.setBackgroundColor(Color.BLACK);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setText(videoId);
        return view;
    }

    @Override
    public void release() {
        playing = false;
        view = null;
    }

    @Override
    public void pause() {
        playing = false;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void cueVideo(String videoId) {
        show(videoId, false);
    }

    @Override
    public void loadVideo(String videoId) {
        show(videoId, true);
    }

    @Override
    public void setFullscreen(boolean fullscreen) {
    }

    @Override
    public void setPlayerStyle(PlayerStyle style) {
    }

    private void show(String videoId, boolean playing) {
        this.videoId = videoId;
        this.playing = playing;
        if (view != null) {
            view.setText(videoId);
        }
    }
}
