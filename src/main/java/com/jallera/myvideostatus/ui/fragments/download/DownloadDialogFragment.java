/*
 * Streams one video URL into an .mp4 file named after the title, updating a progress bar and a
 * percentage label as bytes arrive, then passes the app id and the finished file to a player
 * screen. newInstance packs the URL, title and app id into the arguments. onCreateView reads them
 * back, builds the file path and the Retrofit call, and starts a worker thread that runs download.
 * The worker posts every UI change through the main-thread handler and ends in onDownloaded or
 * onFailed. Cancelling the dialog cancels the shared call, so the blocking request ends with an
 * IOException and goes to onFailed.
 */
package com.jallera.myvideostatus.ui.fragments.download;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jallera.myvideostatus.R;
import com.jallera.myvideostatus.api.ApiClientProvider;
import com.jallera.myvideostatus.api.VideoApi;
import com.jallera.myvideostatus.ui.fragments.video.PlayVideo;
import com.jallera.myvideostatus.ui.fragments.video.PlayVideoFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;

// Downloads a video into the app's folder, showing the progress, then hands it to the screen that asked for it
public class DownloadDialogFragment extends DialogFragment {

    /**
     * Bound to the main looper, so views are only touched on the UI thread even though download
     * runs on another thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ProgressBar progressBar;
    private TextView txtProgress;
    /**
     * Created in onCreateView and shared between the worker thread, which executes it, and
     * onCancel, which cancels it.
     */
    private Call<ResponseBody> call;
    private File file;
    private int appId;

    public static DownloadDialogFragment newInstance(String url, String title, int appId) {
        DownloadDialogFragment fragment = new DownloadDialogFragment();
        Bundle args = new Bundle();
        args.putString("URL", url);
        args.putString("TITLE", title);
        args.putInt("APP_ID", appId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_download, container, false);
        progressBar = view.findViewById(R.id.progressBar);
        txtProgress = view.findViewById(R.id.txtProgress);
        appId = getArguments().getInt("APP_ID");
        // The target is <external storage root>/<app_name string>/<title>.mp4; for example, a
        // title of Dil gives Dil.mp4 inside that folder.
        file = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name),
                getArguments().getString("TITLE") + ".mp4");
        call = ApiClientProvider.getClient().create(VideoApi.class).fetchUrl(getArguments().getString("URL"));
        // Call.execute blocks, so the transfer runs on its own thread and onCreateView returns at
        // once.
        new Thread(new Runnable() {
            @Override
            public void run() {
                download();
            }
        }).start();
        return view;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Cancelling the in-flight call makes execute or the stream read throw, and the worker
        // then reports the failure through onFailed.
        call.cancel();
    }

    // runs off the main thread
    private void download() {
        try {
            Response<ResponseBody> response = call.execute();
            if (!response.isSuccessful()) {
                // Turning an HTTP error status into an IOException sends it down the same failure
                // path as a network error.
                throw new IOException("HTTP " + response.code());
            }
            ResponseBody body = response.body();
            // contentLength is -1 when the server sends no length; total then stays non-positive
            // and the bar shows 0% for the whole transfer.
            long total = body.contentLength();
            InputStream in = body.byteStream();
            OutputStream out = null;
            try {
                out = new FileOutputStream(file);
                byte[] buffer = new byte[8192];
                long done = 0;
                int lastPercent = -1;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    // Example: 4,096,000 of 8,192,000 bytes gives 50. The arithmetic is in long,
                    // so done * 100 does not overflow int on large files.
                    final int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    // A post is made only when the whole percent changes, so there are at most 101
                    // UI updates rather than one per 8 KB chunk.
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setProgress(percent);
                                txtProgress.setText(percent + "%");
                            }
                        });
                    }
                }
            } finally {
                // The finally block releases the file and the HTTP body even when a read or write
                // throws; the exception still reaches the catch below.
                if (out != null) {
                    out.close();
                }
                body.close();
            }
            // This is posted only after both streams are closed, so the file is complete before it
            // is shared.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onDownloaded();
                }
            });
        } catch (IOException e) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onFailed();
                }
            });
        }
    }

    private void onDownloaded() {
        // The dialog may have been dismissed, or its activity destroyed, during the download; the
        // result is then dropped.
        if (!isAdded()) {
            return;
        }
        // When the host activity is a PlayVideo, it gets the file. Otherwise the first
        // PlayVideoFragment in the same fragment manager gets it. If there is neither, nothing is
        // shared, but the dialog still closes.
        if (getActivity() instanceof PlayVideo) {
            ((PlayVideo) getActivity()).shareVideo(appId, file);
        } else {
            for (Fragment fragment : getFragmentManager().getFragments()) {
                if (fragment instanceof PlayVideoFragment) {
                    ((PlayVideoFragment) fragment).shareVideo(appId, file);
                    break;
                }
            }
        }
        dismiss();
    }

    private void onFailed() {
        // The partial file is deleted before the attached check, so it is removed even when the
        // dialog is already gone.
        file.delete();
        if (!isAdded()) {
            return;
        }
        Toast.makeText(getActivity(), "Download failed, please try again", Toast.LENGTH_SHORT).show();
        dismiss();
    }
}
