// Stands in for the YouTube Android Player API's player interface.
package com.google.android.youtube.player;

public interface YouTubePlayer {

    // release()
    void a();

    // pause()
    void b();

    // isPlaying()
    boolean c();

    // cueVideo(String)
    void a(String videoId);

    // loadVideo(String)
    void b(String videoId);

    // setFullscreen(boolean)
    void a(boolean fullscreen);

    void setPlayerStyle(PlayerStyle style);

    interface Provider {
    }

    interface OnInitializedListener {

        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    enum PlayerStyle {
        DEFAULT, MINIMAL
    }
}
