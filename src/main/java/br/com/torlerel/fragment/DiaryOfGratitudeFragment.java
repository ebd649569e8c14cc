/*
 * Shows the user's gratitude diary as a list of entries grouped under date headers, with a dialog
 * per entry to edit, share or delete it. onResume picks the data source: if the "get_feeddata"
 * flag is set, it reads the JSON cache "gratitude_feed" from user defaults; if the flag is not
 * set, it calls getPost, which fetches from DiaryService, saves the result to that cache and sets
 * the flag. setAdapter then sorts the shared feeds list, marks the date headers, merges in cached
 * images and refreshes the adapter. Deletes either go through deletePostToDb when online or update
 * the cache and the "gratitude_offline_feed" queue offline, and both paths end in onResume so the
 * list is rebuilt from the cache.
 */
package br.com.torlerel.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.torlerel.R;
import br.com.torlerel.activity.AddEditFeedActivity;
import br.com.torlerel.adapter.FeedAdapter;
import br.com.torlerel.entity.AuthEntity;
import br.com.torlerel.entity.Feed;
import br.com.torlerel.entity.FeedImage;
import br.com.torlerel.gratitude.view.DiaryOfGratitudeActivity;
import br.com.torlerel.helper.Configurations;
import br.com.torlerel.helper.FragmentBase;
import br.com.torlerel.helper.Screen;
import br.com.torlerel.helper.Util;
import br.com.torlerel.service.DiaryService;
import br.com.torlerel.util.RoundedCornerLayoutFull;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Runs inside DiaryOfGratitudeActivity, reached through the inherited activity field, which
 * several methods cast to call its progress dialog, event logging and service factory.
 */
public class DiaryOfGratitudeFragment extends FragmentBase<DiaryOfGratitudeActivity> {

    private final String TAG = DiaryOfGratitudeFragment.class.getName();
    LinearLayout llAddPost;
    LinearLayout llEmptyList;
    RecyclerView rlFeeds;
    FeedAdapter adapter;
    LinearLayoutManager manager;
    ScrollView scrollView;
    RoundedCornerLayoutFull roundedView;
    TextView tvText;
    FloatingActionButton fab;
    RelativeLayout llShare;
    NestedScrollView nestedScrollView;
    /**
     * Working list for the screen: onResume replaces it with a new list on every call, getPost
     * appends server entries to it, and setAdapter sorts and annotates it in place.
     */
    ArrayList<Feed> feeds;
    TextView tvNoteTitle;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_diary_of_gratitude, container, false);
        // Logs a screen-view event as soon as the view is inflated, so every recreation of the
        // fragment logs it again.
        activity.eventLogs(activity, getString(R.string.sc_dairy_gratitude));
        scrollView = view.findViewById(R.id.scrollView);
        roundedView = view.findViewById(R.id.llImage);
        tvText = view.findViewById(R.id.tvText);
        llShare = view.findViewById(R.id.llShare);
        // The button belongs to the host activity through its companion object and is not in this
        // layout, so the two scroll listeners below only hide or show a view that this fragment
        // does not own.
        fab = DiaryOfGratitudeActivity.Companion.getFab();
        ImageView ivBack = view.findViewById(R.id.ivBack);
        ivBack.setImageResource(R.drawable.back);

        ImageView ivRightIcon = view.findViewById(R.id.ivRightIcon);
        ivRightIcon.setImageResource(R.drawable.ic_info_appbar);

        llEmptyList = view.findViewById(R.id.llEmptyList);
        llAddPost = view.findViewById(R.id.llAddPost);
        // Opens the editor without a "Feed" extra, unlike the edit action in the item dialog,
        // which passes the chosen entry as JSON.
        llAddPost.setOnClickListener(v -> {
            Intent intent = new Intent(activity, AddEditFeedActivity.class);
            startActivity(intent);
        });
        tvNoteTitle = view.findViewById(R.id.tvNoteTitle);
        nestedScrollView = view.findViewById(R.id.nestedScrollView);
        rlFeeds = view.findViewById(R.id.rlFeeds);
        manager = new LinearLayoutManager(getActivity());
        rlFeeds.setLayoutManager(manager);
        // Nested scrolling is disabled so the outer NestedScrollView scrolls the whole page,
        // including the list, as one unit.
        rlFeeds.setNestedScrollingEnabled(false);
        rlFeeds.setHasFixedSize(true);
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Direction comes from comparing the new offset with the old one: moving from 80
                // to 120 counts as scrolling down and hides the button, and moving from 120 to 80
                // shows it again.
                if (scrollY > oldScrollY) {
                    Log.i(TAG, "Scroll DOWN");
                    fab.hide();
                }
                if (scrollY < oldScrollY) {
                    Log.i(TAG, "Scroll UP");
                    fab.show();
                }

                if (scrollY == 0) {
                    Log.i(TAG, "TOP SCROLL");
                    fab.show();
                }

                // The bottom is reached when the offset equals the content height minus the
                // viewport height; for example, a 2000 px child in an 800 px view ends at 1200.
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                    Log.i(TAG, "BOTTOM SCROLL");
                    fab.show();
                }
            }
        });
        // The adapter calls this callback with an item position, and each button in the options
        // dialog reads the entry at that position from adapter.getData() when it is tapped.
        adapter = new FeedAdapter((DiaryOfGratitudeActivity) getActivity(),
                position -> {
                    Dialog dialog = new Dialog(getActivity(), R.style.AppTheme2_DialogInfo);
                    View view1 = View.inflate(getActivity(), R.layout.dialog_design_options, null);

                    LinearLayout bgDialog = view1.findViewById(R.id.bgDialog);
                    final Button btnEdit = view1.findViewById(R.id.btnEdit);
                    final Button btnShare = view1.findViewById(R.id.btnShare);
                    final Button btnDelete = view1.findViewById(R.id.btnDelete);

                    btnShare.setOnClickListener(v -> {
                        dialog.dismiss();
                        // The entry's text goes into tvText before the capture, so the image taken
                        // from scrollView shows the selected entry.
                        tvText.setText(adapter.getData().get(position).getText());
                        checkPermission();
                    });
                    btnEdit.setOnClickListener(v -> {
                        dialog.dismiss();
                        Intent intent = new Intent(activity, AddEditFeedActivity.class);
                        // The entry is passed to the editor as Gson JSON under the "Feed" key, and
                        // the editor reads that key to tell an edit from a new entry.
                        intent.putExtra("Feed", new Gson().toJson(adapter.getData().get(position)));
                        startActivity(intent);
                    });
                    btnDelete.setOnClickListener(v -> {
                        dialog.dismiss();
                        deleteFeed(position);
                    });
                    bgDialog.setOnClickListener(v -> {
                        dialog.dismiss();
                    });

                    dialog.setContentView(view1);
                    dialog.setCanceledOnTouchOutside(true);

                    // Showing is wrapped in try/catch, so any exception from show() is only
                    // printed and the dialog is simply not shown.
                    try {
                        dialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });


        rlFeeds.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy is the vertical scroll delta of the list. A positive value hides the button
                // only if it is visible, and a negative value shows it only if it is hidden, so
                // repeated events do not call hide or show again.
                if (dy > 0 && fab.getVisibility() == View.VISIBLE) {
                    fab.hide();
                } else if (dy < 0 && fab.getVisibility() != View.VISIBLE) {
                    fab.show();
                }
            }
        });

        rlFeeds.setAdapter(adapter);

        // The greeting uses only the first space-separated word of the stored name; for example,
        // "first last" gives "first", which is passed to Util.toFirstLetterUpperCase and then into
        // the formatted title.
        if (Configurations.getAuthentication(activity).getName() != null) {
            String name = Configurations.getAuthentication(activity).getName().split(" ")[0];
            tvNoteTitle.setText(String.format(getString(R.string.what_are_you_grateful_for_today), Util.toFirstLetterUpperCase(name)));
        }
        return view;
    }

    /**
     * Asks for confirmation before deleting the entry at position. Once confirmed, it takes the
     * offline path (cache and queue) or the online path (server call), depending on Util.isOnline.
     */
    private void deleteFeed(int position) {
        try {
            // The dialog needs a live activity, so the method returns early when the fragment is
            // detached or its activity is finishing.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        final Dialog dialog = new Dialog(getActivity(), R.style.AppTheme2_DialogInfo);
        View view = View.inflate(getActivity(), R.layout.dialog_design, null);

        // The names are crossed with the layout ids: btnYes holds the layout's btnNo view, is
        // labelled "no" and only dismisses, while btnNo holds the layout's btnYes view, is
        // labelled "yes" and performs the delete.
        final Button btnYes = view.findViewById(R.id.btnNo);
        btnYes.setText(R.string.option_no);

        final Button btnNo = view.findViewById(R.id.btnYes);
        btnNo.setText(R.string.option_yes);

        final TextView tvTitle = view.findViewById(R.id.tvTitle);
        tvTitle.setText(R.string.delete_feed);

        final TextView tvMessage = view.findViewById(R.id.tvMessage);
        tvMessage.setText(R.string.delete_feed_msg);

        btnNo.setOnClickListener(v -> {
            dialog.dismiss();
            // Offline, the entry is marked "delete", removed from the adapter's list, and the
            // remaining list is written back as the "gratitude_feed" cache, so the next onResume
            // no longer shows it.
            if (!Util.isOnline(getActivity())) {
                Feed feed = adapter.getData().get(position);
                feed.setStatus("delete");
                adapter.getData().remove(position);
                Util.saveStringToUserDefaults(activity, "gratitude_feed", new Gson().toJson(adapter.getData()));
                if (!Util.isOnline(getActivity())) {
                    // The offline queue is a separate JSON list of pending changes, which is read,
                    // updated with this delete and written back.
                    String feedData = Util.getStringFromUserDefaults(getActivity(), "gratitude_offline_feed");
                    Type type1 = new TypeToken<ArrayList<Feed>>() {
                    }.getType();
                    ArrayList<Feed> feedsOfflineData = new Gson().fromJson(feedData, type1);
                    // A missing or empty queue is replaced by an empty list, so the code below
                    // always has a non-null list.
                    if (feedsOfflineData == null || feedsOfflineData.size() <= 0) {
                        feedsOfflineData = new ArrayList<>();
                    }
                    if (feedsOfflineData.size() > 0) {
                        boolean isFound = false;
                        for (int i = 0; i < feedsOfflineData.size(); i++) {
                            Feed feedOfflineDbData = feedsOfflineData.get(i);
                            // Queue entries with id 0 are matched by local time and all others by
                            // id. For example, a queued entry {id 0, time 1000} matches a deleted
                            // entry with time 1000 and is changed to status "delete" in place
                            // instead of being added again.
                            if (feedOfflineDbData.getId() == 0) {
                                if (feedOfflineDbData.getTime() == feed.getTime()) {
                                    feedOfflineDbData.setStatus("delete");
                                    isFound = true;
                                    break;
                                }
                            } else {
                                if (feedOfflineDbData.getId() == feed.getId()) {
                                    feedOfflineDbData.setStatus("delete");
                                    isFound = true;
                                    break;
                                }
                            }
                        }
                        // If no queued entry matches, the deleted entry itself, already marked
                        // "delete", is appended to the queue.
                        if (!isFound) {
                            feedsOfflineData.add(feed);
                        }
                    } else {
                        feedsOfflineData.add(feed);
                    }
                    Util.saveStringToUserDefaults(getActivity(), "gratitude_offline_feed", new Gson().toJson(feedsOfflineData));
                }
            } else {
                // Online, the entry stays in the list until the server confirms; deletePostToDb
                // removes it at the same position only on a 200 response.
                if (adapter != null && adapter.getData().size() > 0)
                    deletePostToDb(adapter.getData().get(position), position);
            }

            // onResume is called directly to rebuild the list from the cache that was just saved,
            // without waiting for a lifecycle event.
            onResume();
        });

        btnYes.setOnClickListener(v -> {
            dialog.dismiss();
        });
        dialog.setContentView(view);
        // The dialog cannot be cancelled with the back button, so it closes only through one of
        // its two buttons.
        dialog.setCancelable(false);
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "onResume: called of diary of gratitude");
        // Starting from an empty list means getPost's addAll never stacks server results on top of
        // data from an earlier resume.
        feeds = new ArrayList<>();
        // "get_feeddata" is set to true by getPost after a 200 response. Once it is set, the cache
        // is the only source here and no network fetch happens.
        if (Util.getBooleanFromUserDefaults(getActivity(), "get_feeddata")) {
            String feedData = Util.getStringFromUserDefaults(activity, "gratitude_feed");
            if (feedData != null && !feedData.isEmpty()) {
                Type type = new TypeToken<ArrayList<Feed>>() {
                }.getType();
                // Gson returns null for a JSON null, and setAdapter checks feeds for null before
                // using it.
                feeds = new Gson().fromJson(feedData, type);
                setAdapter();
            } else {
                if (!Util.getBooleanFromUserDefaults(getActivity(), "get_feeddata")) {
                    getPost();
                }
            }
        } else {
            if (!Util.getBooleanFromUserDefaults(getActivity(), "get_feeddata")) {
                getPost();
            }
        }
        Log.e(TAG, "onResume finish: called of diary of gratitude");
    }

    @Override
    public Screen getCode() {
        return Screen.DIARY_OF_GRATITUDE;
    }


    /**
     * Opens a full-screen, title-less info dialog whose main panel and bottom strip take a colour
     * chosen by mColor: 1 is primary, 2 blue, 3 yellow and 4 green. The dialog shows the given
     * title and a description with three bold phrases.
     */
    public void showInfoDialog(Context context, String title, String desc, int mColor) {
        if (context == null) {
            return;
        }
        int color = 0;
        if (mColor == 1) {
            color = R.color.colorPrimary;
        } else if (mColor == 2) {
            color = R.color.blueTorlerel5;
        } else if (mColor == 3) {
            color = R.color.yellowTorlerel;
        } else if (mColor == 4) {
            color = R.color.greenTorlerel;
        }
        Dialog infoDialog = new Dialog(context, android.R.style.Theme_Light);
        infoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        infoDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        infoDialog.setContentView(R.layout.info_dialog_layout);
        // The background is black with alpha B3 (179 of 255), about 70 % opacity, so the screen
        // behind the dialog stays dimly visible.
        infoDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#B3000000")));

        final View viewBottom = infoDialog.findViewById(R.id.viewBottom);
        final LinearLayout llClose = infoDialog.findViewById(R.id.llClose);
        final LinearLayout llMain = infoDialog.findViewById(R.id.Mainll);
        llMain.setBackgroundColor(ContextCompat.getColor(context, color));
        viewBottom.setBackgroundColor(ContextCompat.getColor(context, color));
        llClose.setOnClickListener(v -> {
            infoDialog.dismiss();
        });
        final TextView tvTitle = infoDialog.findViewById(R.id.tvTitle);
        tvTitle.setText(title);

        final TextView tvDesc = infoDialog.findViewById(R.id.tvDesc);
        SpannableString SS;
        SS = new SpannableString(desc);
        // Bold the highlighted phrases inside the description
        try {
            // Each phrase is found with indexOf, and its span runs from that index to the index
            // plus the phrase length; for example, a 6-character phrase at index 10 is bolded over
            // 10 to 16. If a phrase is absent, indexOf gives -1, setSpan throws, and the catch
            // leaves that phrase and any later ones unbolded.
            int start = desc.indexOf(getString(R.string.gratitude_info_text1));
            int end = desc.indexOf(getString(R.string.gratitude_info_text1)) + getString(R.string.gratitude_info_text1).length();
            SS.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            start = desc.indexOf(getString(R.string.gratitude_info_text2));
            end = desc.indexOf(getString(R.string.gratitude_info_text2)) + getString(R.string.gratitude_info_text2).length();
            SS.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            start = desc.indexOf(getString(R.string.gratitude_info_text3));
            end = desc.indexOf(getString(R.string.gratitude_info_text3)) + getString(R.string.gratitude_info_text3).length();
            SS.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The text is set after the try block, so the description is always shown even when
        // bolding fails partway through.
        tvDesc.setText(SS);
        try {
            infoDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkPermission() {
        // Posting shareImage to llShare runs it after the pending message queue, which lets the
        // text just set in tvText be laid out before scrollView is captured.
        llShare.post(this::shareImage);
    }

    /**
     * Hands scrollView to Util.shareImage for capture and sharing. It returns quietly if the view
     * has not been created yet, and any exception is only printed.
     */
    public void shareImage() {
        try {
            if (scrollView == null) {
                return;
            }
            Util.shareImage(getActivity(), scrollView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //----------------- Set Adapter  ---------------------


    public void setAdapter() {
        // All the work runs through runOnUiThread, so views are touched on the main thread
        // whichever caller invokes this method, including the network callback in getPost.
        activity.runOnUiThread(() -> {
            String date = Util.getStringFromUserDefaults(getActivity(), "Feed_date");
            // The add-post prompt is hidden only when there are entries and the stored "Feed_date"
            // equals today's date as given by Util.getCurrentSimpleDate; otherwise it stays
            // visible.
            if (feeds != null && feeds.size() > 0
                    && date.equalsIgnoreCase(Util.getCurrentSimpleDate())) {
                llAddPost.setVisibility(View.GONE);
            } else {
                llAddPost.setVisibility(View.VISIBLE);
            }

            if (feeds != null && feeds.size() > 0) {
                ((DiaryOfGratitudeActivity) activity).showProgressDialog();
                // Sorting newest first must happen before header marking, because headers depend
                // on neighbouring entries sharing a date.
                Collections.sort(feeds, new TimerSort());
                String time = "";
                int index = 0;
                // Mark the first feed of each date as a header
                for (int i = 0; i < feeds.size(); i++) {
                    Feed feed = feeds.get(i);
                    feed.setIfShowTime(false);
                    String hTime = "";
                    // An entry with an empty creation string has its date formatted from its local
                    // millisecond time; otherwise the creation string is formatted and 0L is
                    // passed as the time.
                    if (TextUtils.isEmpty(feed.getCreated_at())) {
                        hTime = Util.getDate(feed.getCreated_at(), getString(R.string.date_de), feed.getTime());
                    } else {
                        hTime = Util.getDate(feed.getCreated_at(), getString(R.string.date_de), 0L);
                    }

                    if (!hTime.equalsIgnoreCase(time)) {
                        feed.setIfShowTime(true);
                        feed.setHeaderPos(i);
                        feeds.set(i, feed);
                        index = i;
                        time = hTime;
                    } else {
                        feed.setHeaderPos(index);
                    }
                }
                // Images live in their own cache, "gratitude_feed_image", keyed by creation
                // string; if that cache is missing, it is built from the entries that have a
                // non-empty image.
                ArrayList<FeedImage> feedsImage = new ArrayList<>();
                String imageData = Util.getStringFromUserDefaults(activity, "gratitude_feed_image");
                Type type1 = new TypeToken<ArrayList<FeedImage>>() {
                }.getType();
                if (imageData != null) {
                    feedsImage = new Gson().fromJson(imageData, type1);
                }
                if (feedsImage == null) {
                    feedsImage = new ArrayList<>();
                    for (Feed feed : feeds) {
                        if (feed.getImage() != null && !feed.getImage().equals("")) {
                            FeedImage image = new FeedImage();
                            image.setCreated_at(feed.getCreated_at());
                            image.setImage(feed.getImage());
                            feedsImage.add(image);
                        }
                    }
                    // The rebuilt image cache is saved only when at least one image was found, so
                    // an empty list is never written.
                    if (feedsImage.size() >= 1) {
                        Util.saveStringToUserDefaults(getActivity(), "gratitude_feed_image", new Gson().toJson(feedsImage));
                    }
                }
                // Each entry takes the image of every cached item with the same creation string,
                // so when there are duplicates the last match in the cache wins. Entries without a
                // creation string keep their own image.
                ArrayList<Feed> finalFeedss = new ArrayList<>();
                for (Feed feed : feeds) {
                    for (FeedImage feedImage : feedsImage) {
                        if (feedImage.getCreated_at() != null && feed.getCreated_at() != null && feedImage.getCreated_at().equals(feed.getCreated_at())) {
                            feed.setImage(feedImage.getImage());
                        }
                    }
                    finalFeedss.add(feed);
                }
                // The merged list is handed to the adapter, and the list view replaces the empty
                // view. The progress dialog shown above is hidden here, but only on this non-empty
                // branch.
                adapter.doRefresh(finalFeedss);
                llEmptyList.setVisibility(View.GONE);
                nestedScrollView.setVisibility(View.VISIBLE);
                ((DiaryOfGratitudeActivity) activity).hideProgressDialog();
            } else {
                llEmptyList.setVisibility(View.VISIBLE);
                nestedScrollView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Shows the progress dialog and asynchronously fetches the user's posts from DiaryService. On
     * a 200 response with data, it merges locally stored images, saves the result as the cache and
     * calls setAdapter.
     */
    private void getPost() {
        activity.showProgressDialog();
        DiaryService service = ((DiaryOfGratitudeActivity) activity).getService(DiaryService.class, false);

        service.getDiaryPost().enqueue(new Callback<ArrayList<Feed>>() {
            @Override
            public void onResponse(final Call<ArrayList<Feed>> call, final Response<ArrayList<Feed>> response) {
                // Callbacks that arrive after the activity has started finishing are ignored, so
                // no views or dialogs are touched on a closing screen.
                if (((DiaryOfGratitudeActivity) activity).isFinishing()) {
                    return;
                }
                try {
                    ((DiaryOfGratitudeActivity) activity).hideProgressDialog();
                    // Any status other than 200 or 401 is logged as an event with its code, for
                    // example 500 becomes "network_failure_500_diary".
                    if (response.code() != 200 && response.code() != 401) {
                        ((DiaryOfGratitudeActivity) activity).eventLogs(activity, "network_failure_" + response.code() + "_diary");
                    }
                    if (response.code() == 200 && response.isSuccessful()) {
                        AuthEntity authEntity = Configurations.getAuthentication(getActivity());
                        int id = 0;
                        if (authEntity != null) {
                            id = authEntity.getId();
                        }
                        // The flag is set on every 200, even with an empty body, so later resumes
                        // read the cache instead of calling the server again.
                        Util.saveBooleanToUserDefaults(getActivity(), "get_feeddata", true);
                        if (response.body() != null && response.body().size() > 0) {
                            String feedData = Util.getStringFromUserDefaults(activity, "gratitude_feed");
                            if (feedData != null && !feedData.isEmpty()) {
                                Type type = new TypeToken<ArrayList<Feed>>() {
                                }.getType();
                                ArrayList<Feed> feeds1 = new Gson().fromJson(feedData, type);
                                if (feeds1 != null && feeds1.size() > 0) {
                                    // Keep locally stored images for the server's feeds
                                    for (int i = 0; i < feeds1.size(); i++) {
                                        Feed feed = feeds1.get(i);
                                        for (int j = 0; j < response.body().size(); j++) {
                                            // A server entry takes the cached image only if it
                                            // belongs to the current user id, has the same
                                            // creation string (ignoring case) as a cached entry,
                                            // and that cached entry has a non-empty image. The
                                            // user id stays 0 when there is no stored
                                            // authentication.
                                            if (response.body().get(j).getUser_id() == id &&
                                                    feed.getCreated_at() != null &&
                                                    feed.getCreated_at().equalsIgnoreCase(response.body().get(j).getCreated_at()) &&
                                                    !TextUtils.isEmpty(feed.getImage())) {
                                                response.body().get(j).setImage(feed.getImage());
                                            }
                                        }
                                    }
                                }
                            }
                            // The server list is appended to feeds, which onResume emptied, saved
                            // whole as the new "gratitude_feed" cache, and then displayed by
                            // setAdapter.
                            feeds.addAll(response.body());
                            Util.saveStringToUserDefaults(getActivity(), "gratitude_feed", new Gson().toJson(feeds));
                            setAdapter();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(final Call<ArrayList<Feed>> call, final Throwable t) {
                if (((DiaryOfGratitudeActivity) activity).isFinishing()) {
                    return;
                }
                try {
                    ((DiaryOfGratitudeActivity) activity).eventLogs(activity, "network_failure_diary");
                    ((DiaryOfGratitudeActivity) activity).hideProgressDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.d("Failed", "Error : " + t.getLocalizedMessage());
            }
        });
    }

    /**
     * Asks the server to delete the entry by id, sending today's date from
     * Util.getCurrentSimpleDate. The local list and cache change only after a 200 response.
     */
    private void deletePostToDb(Feed feed, final int pos) {
        activity.showProgressDialog();
        DiaryService service = ((DiaryOfGratitudeActivity) activity).getService(DiaryService.class, false);
        service.deleteDiaryPost(feed.getId(), Util.getCurrentSimpleDate()).enqueue(new Callback<Feed>() {
            @Override
            public void onResponse(final Call<Feed> call, final Response<Feed> response) {
                if (((DiaryOfGratitudeActivity) activity).isFinishing()) {
                    return;
                }
                try {
                    // Failed status codes are logged under the "diary/edit" event name, for
                    // example "network_failure_404_diary/edit", while 401 is not logged.
                    if (response.code() != 200 && response.code() != 401) {
                        ((DiaryOfGratitudeActivity) activity).eventLogs(activity, "network_failure_" + response.code() + "_diary/edit");
                    }
                    ((DiaryOfGratitudeActivity) activity).hideProgressDialog();
                    if (response.code() == 200 && response.isSuccessful()) {
                        Log.e(TAG, "Post Deleted");
                        ((DiaryOfGratitudeActivity) activity).eventLogs(getActivity(), getString(R.string.sc_dairy_gratitude_delete_post));
                        // pos is the adapter position captured when the dialog opened, and the
                        // entry at that index is removed before the cache is saved and onResume
                        // rebuilds the list from it.
                        adapter.getData().remove(pos);
                        Util.saveStringToUserDefaults(activity, "gratitude_feed", new Gson().toJson(adapter.getData()));
                        onResume();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(final Call<Feed> call, final Throwable t) {
                if (((DiaryOfGratitudeActivity) activity).isFinishing()) {
                    return;
                }
                try {
                    ((DiaryOfGratitudeActivity) activity).eventLogs(activity, "network_failure_diary/edit");
                    ((DiaryOfGratitudeActivity) activity).hideProgressDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.d("Failed", "Error : " + t.getLocalizedMessage());
            }
        });
    }

    /**
     * Orders entries by creation instant, newest first, and is used by setAdapter before it marks
     * the date headers.
     */
    public static class TimerSort implements Comparator<Feed> {

        // Newest first; feeds without a creation date use their local time
        @Override
        public int compare(Feed lhs, Feed rhs) {
            Date d1 = TextUtils.isEmpty(lhs.getCreated_at()) ?
                    Util.convertMillisecondToDate(lhs.getTime()) : Util.convertStringToDate(lhs.getCreated_at());
            Date d2 = TextUtils.isEmpty(rhs.getCreated_at()) ?
                    Util.convertMillisecondToDate(rhs.getTime()) : Util.convertStringToDate(rhs.getCreated_at());

            // It returns 1 when lhs is older, which places lhs after rhs; for example, lhs at 1000
            // ms and rhs at 2000 ms gives 1, so the 2000 ms entry comes first.
            return d1.getTime() < d2.getTime() ? 1 : -1;
        }
    }
}
