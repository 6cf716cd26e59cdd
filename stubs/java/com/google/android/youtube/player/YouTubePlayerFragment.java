// Stands in for the YouTube Android Player API's YouTubePlayerFragment (a framework fragment placed by a layout).
package com.google.android.youtube.player;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class YouTubePlayerFragment extends Fragment implements YouTubePlayer.Provider {

    private final StandInPlayer player = new StandInPlayer();

    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        // Answers at once; the real fragment answers asynchronously.
        listener.onInitializationSuccess(this, player, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return player.newView(inflater.getContext());
    }
}
