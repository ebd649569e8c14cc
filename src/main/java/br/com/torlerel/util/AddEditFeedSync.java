/*
 * Replays diary posts that were queued while offline, sending them to the diary endpoints one
 * request at a time. doInBackground parses the JSON queue stored under "gratitude_offline_feed"
 * into feedArrayList, and uploadFeedData takes the head item and passes it to the add, update or
 * delete method. Each Retrofit callback calls uploadFeedData again, so the queue drains as a chain
 * of asynchronous requests rather than as a loop. When the queue is empty the stored queue is
 * cleared and, if isPost is set, getPost downloads the server list and saves it under
 * "gratitude_feed", copying images over from the queued items.
 */
package br.com.torlerel.util;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import br.com.torlerel.activity.MainActivity;
import br.com.torlerel.entity.AuthEntity;
import br.com.torlerel.entity.Feed;
import br.com.torlerel.helper.BaseActivity;
import br.com.torlerel.helper.Configurations;
import br.com.torlerel.helper.Util;
import br.com.torlerel.service.DiaryService;
import br.com.torlerel.service.cache.BasicCaching;
import br.com.torlerel.service.cache.SmartCallFactory;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AddEditFeedSync extends AsyncTask<Context, Void, Boolean> {

    // ------------------------------------------------------------------------
    // CONSTANTES DE CLASSE
    // ------------------------------------------------------------------------
    public static String TAG = AddEditFeedSync.class.getName();
    // ------------------------------------------------------------------------
    // CONSTANTES DE INSTANCIA
    // ------------------------------------------------------------------------
    public Context context;
    /**
     * Working queue; uploadFeedData removes from its head, so its size is the number of items not
     * yet sent.
     */
    public ArrayList<Feed> feedArrayList = new ArrayList<>();
    /**
     * When true, the local "gratitude_feed" list is not patched after each request; it is rebuilt
     * from the server by getPost once the queue is empty.
     */
    private boolean isPost = false;
    /**
     * Collects the server list in getPost before it is written to storage.
     */
    ArrayList<Feed> feedsarray = new ArrayList<>();
    /**
     * Untouched copy of the original queue, kept because feedArrayList is emptied while sending;
     * getPost uses it to restore images by created_at.
     */
    ArrayList<Feed> imagearraylist = new ArrayList<>();
    /**
     * Minutes, applied to the connect, write and read timeouts.
     */
    private static final long TIME_OUT = 2;
    public BaseActivity activity;

    // ------------------------------------------------------------------------
    // CONSTRUTORES
    // ------------------------------------------------------------------------
    public AddEditFeedSync(boolean isPost, BaseActivity activity) {
        this.isPost = isPost;
        this.activity = activity;
    }

    // ------------------------------------------------------------------------
    // METODOS
    // ------------------------------------------------------------------------


    @Override
    protected Boolean doInBackground(Context... params) {
        // The application context is kept so that the callbacks, which run after this method
        // returns, still hold a context that lives with the app.
        context = params[0].getApplicationContext();
        String itemarry = Util.getStringFromUserDefaults(context, "gratitude_offline_feed");
        Type listType = new TypeToken<ArrayList<Feed>>() {
        }.getType();
        ArrayList<Feed> feeds = new Gson().fromJson(itemarry, listType);
        if (feeds == null || feeds.isEmpty() || feeds.size() <= 0) {
            // Nothing queued: returns without clearing storage and without the getPost refresh.
            return null;
        }

        feedArrayList.addAll(feeds);
        imagearraylist.addAll(feedArrayList);

        // Only starts the chain; the requests are enqueued asynchronously, so this method returns
        // before any of them completes.
        uploadFeedData();


        // Always null, so onPostExecute receives no success flag.
        return null;
    }


    /**
     * Handles one queued item per call and relies on the callbacks to call it again. The first
     * branch sends the head item; the else branch runs once the queue is empty.
     */
    public void uploadFeedData() {
        if (feedArrayList != null && feedArrayList.size() > 0) {
            if (feedArrayList.size() > 0) {
                Feed feed = feedArrayList.get(0);
                feedArrayList.remove(0);
                // Sends an item that has no owner id, has no server id yet, or belongs to the
                // signed-in user.
                if (feed.getUser_id() == 0 || feed.getId() == 0 || feed.getUser_id() == Configurations.getAuthentication(context).getId()) {
                    // An id of 0 means the server never stored the post, so it is created whatever
                    // its status says; for example status "update" with id 0 becomes an add.
                    if (feed.getStatus().equalsIgnoreCase("add") || feed.getId() == 0) {
                        addPostToDb(feed);
                    } else if (feed.getStatus().equalsIgnoreCase("update")) {
                        updatePostToDb(feed);
                    } else if (feed.getStatus().equalsIgnoreCase("delete")) {
                        deletePostToDb(feed);
                    } else {
                        // An unknown status is dropped and the next item is processed at once.
                        uploadFeedData();
                    }
                }
            }
        } else {
            // Clears the stored queue after every item has been tried; an item whose request
            // failed is not put back, so it is not retried.
            Util.saveStringToUserDefaults(context, "gratitude_offline_feed", "");
            if (isPost) {
                getPost();
            }
        }
    }

    private void addPostToDb(Feed feed) {

        // The server matches posts on created_at, so a missing value is derived from the item's
        // time before sending.
        if (TextUtils.isEmpty(feed.getCreated_at())) {
            feed.setCreated_at(Util.convertDatetoString(feed.getTime()));
        }

        // Trimmed text is checked so that whitespace-only posts are not sent either.
        if (feed.getText().trim().isEmpty()) {
            // skip blank posts but keep processing the rest of the queue
            uploadFeedData();
            return;
        }
        getService(DiaryService.class, false).addDiaryPost(feed.getText(), feed.getCreated_at()).enqueue(new Callback<Feed>() {
            @Override
            public void onResponse(Call<Feed> call, Response<Feed> response) {

                try {
                    // A 401 is not logged as a network failure, while any other non-200 code is
                    // logged with that code in the event name.
                    if (response.code() != 200 && response.code() != 401) {
                        ((MainActivity) context).eventLogs(context, "network_failure_" + response.code() + "_diary/edit");
                    }
                    if (response.code() == 200 && response.isSuccessful()) {

                        Log.e(TAG, "Post added");
                        // Patches the local list only when getPost will not rebuild it afterwards.
                        if (response.body() != null && !isPost) {
                            updateListData(response.body());
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Runs after the response is handled and outside the try, so an exception above
                // still lets the next item be sent.
                uploadFeedData();
            }

            @Override
            public void onFailure(Call<Feed> call, Throwable t) {
                try {
                    if (activity != null) {
                        activity.eventLogs(context, "network_failure_diary/edit");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // A failed request also moves on to the next item.
                uploadFeedData();
                Log.d("Failed", "Error : " + t.getLocalizedMessage());

            }
        });
    }

    /**
     * Replaces the first stored post whose created_at matches the server's copy, ignoring case,
     * and keeps the stored image if the server copy lacks one. When nothing matches, the list is
     * written back unchanged.
     */
    public void updateListData(Feed feed) {


        String itemarray = Util.getStringFromUserDefaults(context, "gratitude_feed");

        Type listType = new TypeToken<ArrayList<Feed>>() {
        }.getType();
        ArrayList<Feed> feeds = new Gson().fromJson(itemarray, listType);

        if (feeds != null && feeds.size() > 0) {

            for (int i = 0; i < feeds.size(); i++) {
                Feed feedData = feeds.get(i);
                if (feedData.getCreated_at().equalsIgnoreCase(feed.getCreated_at())) {
                    if (!TextUtils.isEmpty(feedData.getImage())) {
                        feed.setImage(feedData.getImage());
                    }
                    feeds.set(i, feed);
                    break;
                }
            }
        }

        Util.saveStringToUserDefaults(context, "gratitude_feed", new Gson().toJson(feeds));
    }

    private void updatePostToDb(Feed feed) {

        if (feed.getText().trim().isEmpty()) {
            // skip blank posts but keep processing the rest of the queue
            uploadFeedData();
            return;
        }

        getService(DiaryService.class, false).updateDiaryPost(feed.getText(), feed.getId()).enqueue(new Callback<Feed>() {
            @Override
            public void onResponse(Call<Feed> call, Response<Feed> response) {

                // Here the next item is dispatched before this response is inspected, unlike
                // addPostToDb.
                uploadFeedData();
                try {
                    if (response.code() != 200 && response.code() != 401) {
                        ((MainActivity) context).eventLogs(context, "network_failure_" + response.code() + "_diary/edit");
                    }
                    if (response.code() == 200 && response.isSuccessful()) {

                        Log.e(TAG, "Post Updated");
                        if (response.body() != null) {

                            if (!isPost) {
                                updateListData(response.body());
                            }
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<Feed> call, Throwable t) {
                try {
                    if (activity != null) {
                        activity.eventLogs(context, "network_failure_diary/edit");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                uploadFeedData();
                Log.d("Failed", "Error : " + t.getLocalizedMessage());

            }
        });
    }

    private void deletePostToDb(Feed feed) {

        // The deletion timestamp is taken now, at send time, not when the item was queued.
        getService(DiaryService.class, false).deleteDiaryPost(feed.getId(),Util.getCurrentSimpleDate()).enqueue(new Callback<Feed>() {
            @Override
            public void onResponse(Call<Feed> call, Response<Feed> response) {

                uploadFeedData();
                try {
                    if (response.code() != 200 && response.code() != 401) {
                        ((MainActivity) context).eventLogs(context, "network_failure_" + response.code() + "_diary/edit");
                    }
                    if (response.code() == 200 && response.isSuccessful()) {

                        Log.e(TAG, "Post Deleted");

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<Feed> call, Throwable t) {
                try {
                    if (activity != null) {
                        activity.eventLogs(context, "network_failure_diary/edit");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                uploadFeedData();
                Log.d("Failed", "Error : " + t.getLocalizedMessage());

            }
        });
    }


    /**
     * Reads the authentication on every request, so a token change takes effect on the next call;
     * the bearer header is added only when authentication exists.
     */
    private final Interceptor AUTHORIZATION = chain -> {
        Request.Builder newRequest = chain.request().newBuilder();
        AuthEntity authentication = Configurations.getAuthentication(context);
        if (authentication != null) {
            try {
                newRequest.addHeader("Authorization", "Bearer " + authentication.getApiToken());

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Added on every request, with or without a token.
        newRequest.addHeader("Content-Type", "application/x-www-form-urlencoded")
                .addHeader("Accept", "application/json");
        return chain.proceed(newRequest.build());
    };

    private Retrofit configureRetrofit(boolean usesCache) {

        OkHttpClient.Builder client = new OkHttpClient.Builder();
        // Each timeout is TIME_OUT minutes, so with the value 2 a request can wait up to two
        // minutes per phase.
        client.connectTimeout(TIME_OUT, TimeUnit.MINUTES)
                .writeTimeout(TIME_OUT, TimeUnit.MINUTES)
                .readTimeout(TIME_OUT, TimeUnit.MINUTES);
        // let's sign the requests

        client.addInterceptor(AUTHORIZATION);

        OkHttpClient cacheClient = client.build();
        Retrofit.Builder retrofitbuilder = new Retrofit.Builder();
        retrofitbuilder.baseUrl(Constants.BASE_URL)
                .client(cacheClient)
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder()
                        .setLenient()
                        .create()));
        // Caching is switched on only through the call-adapter factory, and every call in this
        // class passes false.
        if (usesCache) {
            retrofitbuilder.addCallAdapterFactory(new SmartCallFactory(BasicCaching.fromCtx(context)));

        }
        Retrofit retrofit = retrofitbuilder.build();

        return retrofit;
    }

    /**
     * Builds a new OkHttp client and Retrofit instance on each call, so every request in the chain
     * gets its own.
     */
    public <T> T getService(Class<T> api, boolean usesCache) {
        Retrofit retrofit = configureRetrofit(usesCache);
        return retrofit.create(api);
    }

    /**
     * Refreshes the local diary after the queue has drained, and sets the "get_feeddata" flag once
     * a 200 arrives.
     */
    private void getPost() {

        getService(DiaryService.class, false).getDiaryPost().enqueue(new Callback<ArrayList<Feed>>() {
            @Override
            public void onResponse(Call<ArrayList<Feed>> call, Response<ArrayList<Feed>> response) {

                try {
                    if (response.code() != 200 && response.code() != 401) {
                        ((MainActivity) context).eventLogs(context, "network_failure_" + response.code() + "_diary");
                    }
                    if (response.code() == 200 && response.isSuccessful()) {

                        Util.saveBooleanToUserDefaults(context, "get_feeddata", true);
                        if (response.body().size() > 0) {


                            // Server posts carry no local image, so every queued item with an
                            // image copies it onto each server post that has the same created_at.
                            // For example, a queued item and a server post both dated with the
                            // same created_at string share the queued image path.
                            if (imagearraylist != null && imagearraylist.size() > 0) {
                                for (int i = 0; i < imagearraylist.size(); i++) {

                                    Feed feedData = imagearraylist.get(i);
                                    for (int j = 0; j < response.body().size(); j++) {

                                        if (feedData.getCreated_at().equalsIgnoreCase(response.body().get(j).getCreated_at())) {

                                            if (!TextUtils.isEmpty(feedData.getImage())) {
                                                response.body().get(j).setImage(feedData.getImage());
                                            }

                                        }
                                    }

                                }
                            }

                            // Appends rather than replaces, so the list written is everything this
                            // task has collected.
                            feedsarray.addAll(response.body());

                            // Overwrites the stored feed only when the server returned at least
                            // one post; an empty list leaves the old data in place.
                            Util.saveStringToUserDefaults(context, "gratitude_feed", new Gson().toJson(feedsarray));

                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Feed>> call, Throwable t) {

                try {
                    if (activity != null) {

                        activity.eventLogs(context, "network_failure_diary");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                Log.d("Failed", "Error : " + t.getLocalizedMessage());

            }
        });

    }

}
