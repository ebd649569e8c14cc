/*
 * Shows a vertical list of videos, taking the data either from a JSON copy cached in a local
 * database or from a network call. onCreateView reads the stored service names first. If a
 * "videos" row is under 24 hours old and holds data, that copy is parsed; otherwise the network is
 * used when online, with the cached copy or the retry layout as fallback. A successful response is
 * serialized back to JSON and inserted or updated in the database before being rendered by
 * updateVideosData. The db field is shared by onCreateView, the network callback and
 * loadVideoFromDatabase, and each of them closes it in a finally block.
 */
package br.com.torlerel.insight.videos.view;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.torlerel.TorlerelApplication;
import br.com.torlerel.R;
import br.com.torlerel.entity.VideoEntity;
import br.com.torlerel.helper.DatabaseHelper;
import br.com.torlerel.helper.FragmentBase;
import br.com.torlerel.helper.Screen;
import br.com.torlerel.helper.Util;
import br.com.torlerel.insight.InsightActivity;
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

/**
 * Videos Fragment
 */


public class VideosFragment extends FragmentBase<InsightActivity> {

    private final String TAG = VideosFragment.class.getName();
    private RecyclerView videosList;
    private ConstraintLayout videosRetryLayout;
    private DatabaseHelper db;
    private ImageView videosLoading;
    /**
     * Names of stored services, read from the first column of getAllServiceName; only onCreateView
     * fills it, and it is cleared before refilling so that recreating the view adds no duplicates.
     */
    private final ArrayList<String> serviceList = new ArrayList<>();


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = LayoutInflater.from(getActivity()).inflate(
                R.layout.fragment_videos, container, false);

        videosList = v.findViewById(R.id.videosList);
        videosList.setLayoutManager(new LinearLayoutManager(
                getActivity(), LinearLayoutManager.VERTICAL, false));
        videosList.setNestedScrollingEnabled(true);
        videosList.setHasFixedSize(true);
        // Keeps up to 20 off-screen item views attached, so scrolling back to them does not
        // rebind.
        videosList.setItemViewCacheSize(20);

        activity.eventLogs(activity, getString(R.string.sc_videos));

        videosRetryLayout = v.findViewById(R.id.videosRetryLayout);
        videosLoading = v.findViewById(R.id.videosLoading);
        Button noConnectionRetry = v.findViewById(R.id.noConnectionErrorRetryButton);

        // Animated loader that loadVideo shows during a fetch; updateVideosData hides it only when
        // a non-empty list arrives.
        Glide.with(this).asGif().load(R.raw.loader).into(videosLoading);

        // When online the retry button starts a new fetch; when offline it just keeps the retry
        // layout in view.
        noConnectionRetry.setOnClickListener(v1 -> {
            if (Util.isOnline(activity)) {
                loadVideo();
            } else {
                showEmptyState();
            }
        });

        db = new DatabaseHelper(getActivity());
        Cursor serviceCursor = null;
        Cursor videoCursor = null;

        try {

            serviceCursor = db.getAllServiceName();

            // The do-while reads a row before testing moveToNext, so it needs at least one row;
            // that is why it sits behind the count check.
            if (serviceCursor.getCount() > 0) {
                serviceList.clear();
                serviceCursor.moveToFirst();
                do {
                    serviceList.add(serviceCursor.getString(0));
                } while (serviceCursor.moveToNext());

                Log.e(TAG, "SERVICE LIST SIZE-"+serviceList.size());
            }

            // Example: a "videos" row stamped 5 hours ago with non-empty data is read from the
            // cache. At 30 hours it is fetched when online and still read from the cache when
            // offline. If no "videos" service is stored at all, being offline shows the retry
            // layout instead.
            if (serviceList.size() > 0) {
                if (serviceList.contains("videos")) {
                    videoCursor = db.getServiceData("videos");
                    // If the "videos" name exists but this query returns no rows, nothing is
                    // loaded and the visibility of the list and the retry layout stays as
                    // inflated.
                    if (videoCursor.getCount() > 0) {
                        videoCursor.moveToFirst();
                        // Column 3 is passed to Util.getHours as the stored time, and column 2 is
                        // checked as the stored payload.
                        if (Util.getHours(videoCursor.getString(3)) < 24 && !videoCursor.getString(2).isEmpty()) {
                            loadVideoFromDatabase();
                        } else {
                            if (Util.isOnline(getActivity())) {
                                loadVideo();
                            } else {
                                loadVideoFromDatabase();
                            }
                        }
                    }
                } else {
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
            // Any failure here, including from the cache parse, is only printed; the inflated view
            // is still returned.
            e.printStackTrace();
        } finally {
            if (serviceCursor != null && !serviceCursor.isClosed()) {
                serviceCursor.close();
            }
            if (videoCursor != null && !videoCursor.isClosed()) {
                videoCursor.close();
            }
            if (db != null) {
                db.close();
            }

        }

        return v;
    }

    private void showEmptyState() {
        videosList.setVisibility(View.GONE);
        videosRetryLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Load the list of video.
     */
    private void loadVideo() {
        videosLoading.setVisibility(View.VISIBLE);
        // Each call builds a fresh request; the response is handled on the callback thread
        // Retrofit uses for enqueue.
        VideoService s = ((InsightActivity) activity).getService(VideoService.class, false);
        Call<List<VideoEntity>> call = s.videos();
        call.enqueue(new Callback<List<VideoEntity>>() {
            @Override
            public void onResponse(Call<List<VideoEntity>> call, Response<List<VideoEntity>> response) {
                Cursor cursor = null;
                try {
                    // Stops when the response arrives after the host activity has gone or is
                    // finishing, so no views or toasts are touched.
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    try {
                        if (response.code() != 200 && response.code() != 401) {
                            activity.eventLogs(activity, "network_failure_" + response.code() + "_videos");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        // Only a 401 whose body reads "Unauthorized." (any case) logs the user out
                        // and stops. Any other 401 falls through, and since the body is null for
                        // error codes it ends in the empty state.
                        if (response.code() == 401) {
                            String responseString = response.errorBody().string();
                            if (responseString.equalsIgnoreCase("Unauthorized.")) {
                                Util.doLogout(activity);
                                return;
                            }
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // Retrofit gives a non-null body only for successful responses, so every
                    // failed status code reaches showEmptyState.
                    if (response.body() != null) {
                        Gson gson = new Gson();
                        String json = gson.toJson(response.body());
                        // This is an upsert. It inserts when no "videos" row exists and updates
                        // otherwise, and in both cases stores the current timestamp that the
                        // 24-hour check in onCreateView later compares against.
                        cursor = db.getServiceDataForService("videos");
                        if (cursor.getCount() <= 0) {
                            if (db.insertServiceData("videos", json, Util.getCurrentTimestamp())) {
                                Log.e(TAG, "RED_VIDEOS SERVICE INSERTED SUCCESSFULLY.");
                            } else {
                                Log.e(TAG, "ERROR IN INSERTING RED_VIDEOS SERVICE.");
                            }

                        } else {
                            if (db.updateService("videos", json, Util.getCurrentTimestamp())) {
                                Log.e(TAG, "RED_VIDEOS SERVICE UPDATED SUCCESSFULLY.");
                            } else {
                                Log.e(TAG, "ERROR IN UPDATING RED_VIDEOS SERVICE.");
                            }
                        }
                        List<VideoEntity> videoEntityList = response.body();
                        // The list is copied because updateVideosData takes an ArrayList.
                        ArrayList<VideoEntity> arrayList = new ArrayList<>(videoEntityList);
                        updateVideosData(arrayList);
                    } else {
                        showEmptyState();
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
                // A failure only shows a toast. The loader stays visible and the list and retry
                // layout are unchanged.
                try {
                    if (getActivity() != null) {
                        activity.eventLogs(activity, "network_failure_videos");
                        // A timeout is reported as the server being down; every other failure is
                        // reported as no internet.
                        if (t instanceof SocketTimeoutException) {
                            Toast.makeText(getActivity(), getString(R.string.txt_server_down), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(getActivity(), R.string.no_internet, Toast.LENGTH_LONG).show();
                        }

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
        // A Handler created here posts to the looper of the thread running onResume.
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            if (getActivity() != null && !getActivity().isFinishing()) {
                // Two seconds after resuming, the shared player is released unless the application
                // flag says a video is being watched.
                if (!TorlerelApplication.isWatchingVideo) {
                    TorlerelApplication.releasePlayer();
                }
            }

        }, 2000);
    }

    /**
     * Gets screen code.
     *
     * @return The screen code.
     */
    @Override
    public Screen getCode() {
        return Screen.VIDEOS;
    }

    private void loadVideoFromDatabase() {
        Cursor cursor = null;
        try {
            cursor = db.getServiceData("videos");
            // Only exactly one stored row is parsed; zero or several rows leave the screen as it
            // is.
            if (cursor.getCount() == 1) {
                cursor.moveToFirst();

                String videosResponseStringFromDatabase = cursor.getString(2);
                Log.e(TAG, "RED_VIDEOS RESPONSE STRING FROM DATABASE-" + videosResponseStringFromDatabase);
                // The anonymous TypeToken subclass keeps the generic ArrayList<VideoEntity> type,
                // which Gson needs to build VideoEntity items rather than plain maps.
                Type type = new TypeToken<ArrayList<VideoEntity>>() {
                }.getType();
                ArrayList<VideoEntity> arrayList = new Gson().fromJson(
                        videosResponseStringFromDatabase, type);
                // A null result from Gson shows a no-videos toast. An empty but non-null list goes
                // to updateVideosData and shows the retry layout.
                if (arrayList != null) {
                    updateVideosData(arrayList);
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
            if (db != null) {
                db.close();
            }
        }

    }

    public void updateVideosData(ArrayList<VideoEntity> videoList) {
        // A null or empty list shows the retry layout but leaves the loader's visibility
        // unchanged.
        if (videoList != null && !videoList.isEmpty()) {
            adapterVideos(videoList);
            videosLoading.setVisibility(View.GONE);
            videosList.setVisibility(View.VISIBLE);
            hideEmptyState();
        } else {
            showEmptyState();
        }
    }

    private void hideEmptyState() {
        videosList.setVisibility(View.VISIBLE);
        videosRetryLayout.setVisibility(View.GONE);
    }

    private void adapterVideos(ArrayList<VideoEntity> list) {
        // A new adapter is built for every update and replaces any previous one, rather than
        // refreshing it.
        VideosAdapter adapter = new VideosAdapter(list);
        videosList.setAdapter(adapter);
    }

}
