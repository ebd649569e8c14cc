/*
 * Shows a list of videos, preferring a cached JSON copy of the "videos" service response when it
 * is under 24 hours old and using the network otherwise. On view creation it reads the cached
 * service names from DatabaseHelper and chooses among loadVideoFromDatabase, loadVideo and the
 * empty state. loadVideo fetches through Retrofit, stores the result as JSON with the current
 * timestamp, and hands the list to updateVideosData. updateVideosData installs a new adapter or
 * shows the empty state. The db field is shared by these paths, and each path closes it in a
 * finally block. onResume releases the app-wide player two seconds later unless a video is being
 * watched.
 */
package br.com.torlerel.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.torlerel.TorlerelApplication;
import br.com.torlerel.R;
import br.com.torlerel.adapter.VideoAdapter;
import br.com.torlerel.entity.VideoEntity;
import br.com.torlerel.helper.BaseActivity;
import br.com.torlerel.helper.DatabaseHelper;
import br.com.torlerel.helper.FragmentBase;
import br.com.torlerel.helper.Screen;
import br.com.torlerel.helper.Util;
import br.com.torlerel.service.VideoService;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideosFragment extends FragmentBase<BaseActivity> {

    private RecyclerView rlVideos;
    private final String TAG = VideosFragment.class.getName();
    private Group emptyStateContainer;
    private LinearLayout llShimmer;
    private DatabaseHelper db;
    /**
     * Filled from the first column of getAllServiceName; only used to test whether a "videos"
     * entry exists.
     */
    private final ArrayList<String> serviceList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_videos, container, false);
        rlVideos = view.findViewById(R.id.rvVideos);
        rlVideos.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rlVideos.setNestedScrollingEnabled(true);
        rlVideos.setHasFixedSize(true);
        // Keeps up to 20 off-screen item views so scrolling back does not rebind them.
        rlVideos.setItemViewCacheSize(20);

        activity.eventLogs(activity, getString(R.string.sc_videos));

        emptyStateContainer = view.findViewById(R.id.video_empty_state_container);
        llShimmer = (LinearLayout) view.findViewById(R.id.llShimmer);

        ImageView ivLoaderGif = view.findViewById(R.id.iv_loaderGif);
        // Glide.with(this) ties the GIF load to this fragment's lifecycle.
        Glide.with(this).asGif().load(R.raw.loader).into(ivLoaderGif);
        TextView tryAgainButton = view.findViewById(R.id.video_empty_state_reload);
        // Retry: when online it refetches from the network, otherwise it shows the empty state
        // again.
        tryAgainButton.setOnClickListener(v -> {
            if (Util.isOnline(activity)) {
                loadVideo();
            } else {
                showEmptyState();
            }
        });

        db = new DatabaseHelper(getActivity());
        Cursor cursor1 = null;
        Cursor cursor2 = null;
        try {
            cursor1 = db.getAllServiceName();
            // The count check matters because the do/while reads row 0 before testing moveToNext,
            // which would fail on an empty cursor.
            if (cursor1.getCount() > 0) {
                serviceList.clear();
                cursor1.moveToFirst();
                do {
                    serviceList.add(cursor1.getString(0));
                } while (cursor1.moveToNext());
                Log.e(TAG, "SERVICE LIST SIZE-" + serviceList.size());
            }

            if (serviceList.size() > 0) {
                if (serviceList.contains("videos")) {
                    // Columns used from this cursor: 2 holds the stored JSON response and 3 holds
                    // the timestamp it was saved with.
                    cursor2 = db.getServiceData("videos");

                    if (cursor2.getCount() > 0) {
                        cursor2.moveToFirst();
                        // Use the cached response while it is less than a day old
                        long difference_in_hr = Util.getHours(cursor2.getString(3));
                        // Example: a non-empty cache saved 5 hours ago is shown from the database.
                        // One saved 30 hours ago triggers a network load when online. When
                        // offline, the stale copy is still shown. If this cursor has no rows, no
                        // load path runs and the view stays as inflated.
                        if (difference_in_hr < 24 && !cursor2.getString(2).isEmpty())
                            loadVideoFromDatabase();
                        else {
                            if (Util.isOnline(getActivity())) {
                                loadVideo();
                            } else {
                                loadVideoFromDatabase();
                            }
                        }

                    }
                } else {
                    // Services are cached but none is named "videos".
                    if (Util.isOnline(activity)) {
                        loadVideo();
                    } else {
                        showEmptyState();
                    }
                }
            } else {
                if (Util.isOnline(activity)) {
                    loadVideo();
                } else {
                    showEmptyState();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor1 != null && !cursor1.isClosed()) {
                cursor1.close();
            }
            if (cursor2 != null && !cursor2.isClosed()) {
                cursor2.close();
            }
            // Closed here after the first read; loadVideo's callback and loadVideoFromDatabase use
            // the same field again later.
            if (db != null) {
                db.close();
            }
        }

        return view;
    }

    private void showEmptyState() {
        // Leaves the shimmer's visibility unchanged.
        rlVideos.setVisibility(View.GONE);
        emptyStateContainer.setVisibility(View.VISIBLE);
    }

    private void loadVideo() {
        // The shimmer is hidden only in updateVideosData's non-empty branch; failures and empty
        // results leave it as it is.
        llShimmer.setVisibility(View.VISIBLE);
        Call<List<VideoEntity>> call = activity.getService(VideoService.class, false).videos();
        call.enqueue(new Callback<List<VideoEntity>>() {
            @Override
            public void onResponse(Call<List<VideoEntity>> call, Response<List<VideoEntity>> response) {
                Cursor cursor = null;
                try {
                    // The response may arrive after the fragment has detached or the activity is
                    // finishing; then nothing is logged, cached or shown.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        try {
                            // Every status except 200 and 401 is logged with its code; a 500
                            // response, for example, logs "network_failure_500_videos".
                            if (response.code() != 200 && response.code() != 401)
                                activity.eventLogs(activity, "network_failure_" + response.code() + "_videos");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            // Only a 401 whose error body reads "Unauthorized." (case ignored)
                            // logs the user out. Other 401s fall through, and since Retrofit gives
                            // a null body for non-2xx responses, they reach the empty state.
                            if (response.code() == 401 && response.errorBody().string().equalsIgnoreCase("Unauthorized.")) {
                                Util.doLogout(activity);
                                return;
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (response.body() != null) {
                            Gson gson = new Gson();
                            // Re-serialises the parsed list so loadVideoFromDatabase can parse it
                            // back with the same Gson type.
                            String strResponse = gson.toJson(response.body());
                            cursor = db.getServiceDataForService("videos");
                            // Inserts when no "videos" row exists and updates it otherwise; either
                            // way the fresh timestamp restarts the 24-hour window checked in
                            // onCreateView.
                            if (cursor.getCount() <= 0) {
                                if (db.insertServiceData("videos", strResponse, Util.getCurrentTimestamp())) {
                                    Log.e(TAG, "RED_VIDEOS SERVICE INSERTED SUCCESSFULLY.");
                                } else {
                                    Log.e(TAG, "ERROR IN INSERTING RED_VIDEOS SERVICE.");
                                }
                            } else {
                                if (db.updateService("videos", strResponse, Util.getCurrentTimestamp())) {
                                    Log.e(TAG, "RED_VIDEOS SERVICE UPDATED SUCCESSFULLY.");
                                } else {
                                    Log.e(TAG, "ERROR IN UPDATING RED_VIDEOS SERVICE.");
                                }
                            }
                            // Copied into an ArrayList because updateVideosData takes that type.
                            ArrayList<VideoEntity> videoList = new ArrayList<>(response.body());
                            updateVideosData(videoList);
                        } else {
                            // A null body, including any error status that did not log out, shows
                            // the empty state.
                            showEmptyState();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null && !cursor.isClosed()) {
                        cursor.close();
                    }
                    if (db != null) {
                        db.close();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<VideoEntity>> call, Throwable t) {
                // A timeout shows the server-down message and any other failure the no-internet
                // message; neither shows the empty state.
                try {
                    if (getActivity() != null) {
                        activity.eventLogs(activity, "network_failure_videos");
                        if (t instanceof SocketTimeoutException)
                            Toast.makeText(getActivity(), getString(R.string.txt_server_down), Toast.LENGTH_LONG).show();
                        else
                            Toast.makeText(getActivity(), R.string.no_internet, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The no-argument Handler binds to the looper of the calling thread, here the main thread
        // in onResume.
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            if (getActivity() != null && !getActivity().isFinishing()) {
                // The player is released only if nothing is playing when the 2-second delay ends.
                if (!TorlerelApplication.isWatchingVideo)
                    TorlerelApplication.releasePlayer();
            }
        }, 2000L);
    }

    @Override
    public Screen getCode() {
        return Screen.VIDEOS;
    }

    private void loadVideoFromDatabase() {
        Cursor cursor = null;
        try {
            cursor = db.getServiceData("videos");
            // Only exactly one row is used; zero or several rows load nothing and show no message.
            if (cursor.getCount() == 1) {
                cursor.moveToFirst();
                String strResponse = cursor.getString(2);
                Log.e(TAG, "RED_VIDEOS RESPONSE STRING FROM DATABASE-" + strResponse);
                // The anonymous TypeToken subclass captures the generic type so Gson builds an
                // ArrayList of VideoEntity instead of raw maps.
                Type videoType = new TypeToken<ArrayList<VideoEntity>>() {
                }.getType();
                ArrayList<VideoEntity> videoList = new Gson().fromJson(strResponse, videoType);
                // When parsing yields null, a toast reports that no videos are available and the
                // views are left as they are.
                if (videoList != null) {
                    updateVideosData(videoList);
                } else {
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), getString(R.string.no_video_available), Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            if (db != null)
                db.close();
        }
    }

    public void updateVideosData(ArrayList<VideoEntity> data) {
        // A null or empty list, whether from the network or the cache, shows the empty state.
        if (data == null || data.isEmpty()) {
            showEmptyState();
        } else {
            adapterVideos(data);
            llShimmer.setVisibility(View.GONE);
            rlVideos.setVisibility(View.VISIBLE);
            hideEmptyState();
        }
    }

    private void hideEmptyState() {
        rlVideos.setVisibility(View.VISIBLE);
        emptyStateContainer.setVisibility(View.GONE);
    }

    private void adapterVideos(ArrayList<VideoEntity> videolist) {
        // A new adapter is built on every call, replacing any previous one along with its items.
        VideoAdapter videoAdapter = new VideoAdapter(getContext(), videolist);
        rlVideos.setAdapter(videoAdapter);
    }
}
