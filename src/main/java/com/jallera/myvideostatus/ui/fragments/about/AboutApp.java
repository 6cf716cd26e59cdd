/*
 * Shows, in a vertical list, the app entries returned by the remote API, except the entry whose
 * package name matches the running app. onCreateView builds the RecyclerView around the apps list
 * and the adapter, then queues an asynchronous request. The Retrofit callback refills that same
 * list and asks the adapter to redraw, so the adapter must exist before the request is queued. A
 * failed request leaves the rows as they were.
 */
package com.jallera.myvideostatus.ui.fragments.about;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jallera.myvideostatus.R;
import com.jallera.myvideostatus.adapters.AppListAdapter;
import com.jallera.myvideostatus.apps.AppInfo;
import com.jallera.myvideostatus.apps.AppsResponse;
import com.jallera.myvideostatus.network.ApiConfig;
import com.jallera.myvideostatus.network.ApiService;
import com.jallera.myvideostatus.network.ApiServiceFactory;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// The maker's other apps, this one left out
public class AboutApp extends Fragment {

    /**
     * Filled only by the response callback, which clears it first so that a repeated load does not
     * duplicate entries.
     */
    private final ArrayList<AppInfo> apps = new ArrayList<>();
    private AppListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about_app, container, false);
        RecyclerView rvApps = view.findViewById(R.id.rvApps);
        rvApps.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new AppListAdapter(getActivity(), apps);
        rvApps.setAdapter(adapter);
        // The package name is read here, while the fragment is attached, and passed to the
        // callback so it can drop this app's own entry.
        loadAppList(getActivity().getPackageName());
        return view;
    }

    private void loadAppList(final String ownPackage) {
        ApiService apiService = ApiServiceFactory.create(ApiService.class, ApiConfig.baseUrl);
        apiService.getAllAppData("app_data").enqueue(new Callback<AppsResponse>() {
            @Override
            public void onResponse(Call<AppsResponse> call, Response<AppsResponse> response) {
                if (response.isSuccessful()) {
                    // Clearing before adding makes a second response replace the rows instead of
                    // appending to them; an unsuccessful response skips all of this and keeps the
                    // old rows.
                    apps.clear();
                    for (AppInfo app : response.body().getResults()) {
                        // Example: results for this package and two others leave two rows.
                        if (!app.getPackageName().equals(ownPackage)) {
                            apps.add(app);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<AppsResponse> call, Throwable t) {
            }
        });
    }
}
