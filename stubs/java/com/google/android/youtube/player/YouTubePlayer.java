// Stands in for the YouTube Android Player API's player interface.
package com.google.android.youtube.player;

public interface YouTubePlayer {

    void release();

    void pause();

    boolean isPlaying();

    void cueVideo(String videoId);

    void loadVideo(String videoId);

    void setFullscreen(boolean fullscreen);

    void setPlayerStyle(PlayerStyle style);

    /**
     * Empty here; the library's Provider declares initialize(key, listener).
     */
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
