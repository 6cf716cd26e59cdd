// Stands in for the YouTube player behind both player fragments: it plays nothing, it keeps the cued or
// loaded video id and whether it plays, and shows the id in the fragment's view.
package com.google.android.youtube.player;

import android.content.Context;
import android.widget.TextView;

class StandInPlayer implements YouTubePlayer {

    private String videoId;
    private boolean playing;
    private TextView view;

    // the player fragment's view: the video id as text
    TextView newView(Context context) {
        view = new TextView(context);
        view.setText(videoId);
        return view;
    }

    @Override
    public void a() {
        playing = false;
        view = null;
    }

    @Override
    public void b() {
        playing = false;
    }

    @Override
    public boolean c() {
        return playing;
    }

    @Override
    public void a(String videoId) {
        show(videoId, false);
    }

    @Override
    public void b(String videoId) {
        show(videoId, true);
    }

    @Override
    public void a(boolean fullscreen) {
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
