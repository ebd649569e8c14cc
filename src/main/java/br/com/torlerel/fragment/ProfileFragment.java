/*
 * Shows the signed-in user's profile and meditation statistics, and a three-page chart of daily
 * minutes for the last 7, 14 or 30 days. The cached user from Configurations is shown first, from
 * onResume, and each successful user request replaces it, saves it as JSON in the local service
 * table and draws it again. onResume also starts a background pass that uploads pending SoundLog
 * entries one at a time, and the user is fetched again once none are left. The period buttons and
 * the pager's page changes both go through setupGraph, which reads the period totals from the
 * shared auth field.
 */
package br.com.torlerel.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.core.widget.NestedScrollView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.torlerel.R;
import br.com.torlerel.activity.AccountActivity;
import br.com.torlerel.activity.MainActivity;
import br.com.torlerel.entity.AuthEntity;
import br.com.torlerel.entity.StatsEntity;
import br.com.torlerel.helper.AvatarUser;
import br.com.torlerel.helper.Configurations;
import br.com.torlerel.helper.DatabaseHelper;
import br.com.torlerel.helper.FragmentBase;
import br.com.torlerel.helper.Screen;
import br.com.torlerel.helper.Util;
import br.com.torlerel.object.SoundLog;
import br.com.torlerel.service.PracticeService;
import br.com.torlerel.service.UserService;
import br.com.torlerel.util.OnOffViewPager;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Relies on the base class for the activity field, which is cast to MainActivity for analytics,
 * Retrofit services and the purchase screen.
 */
public class ProfileFragment extends FragmentBase<MainActivity> implements View.OnClickListener {

    private View view;
    private AvatarUser ivPerson;
    private String TAG=ProfileFragment.class.getName();
    NestedScrollView nestedScrollView;
    private TextView tvCurrentSequence;
    private TextView tvGreaterSequence;
    private TextView tvPracticesAverageDuration;
    private TextView tvMinutesAverageDuration;
    private TextView tvMinutesAverageDuration2;

    private TextView tvPracticesOfMeditation;
    private TextView tvMinutesTotalTime;
    private TextView tvCountUsers;
    private TextView tvMinutesLongerMeditation;
    private TextView tvName;
    private TextView tvEmail;
    private TextView btn7Days, btn2Weeks, btn1month;
    /**
     * Holds the user request while it is in flight so onStop can cancel it; both callbacks set it
     * back to null when they finish.
     */
    Call<AuthEntity> getuserCall;
    LinearLayout ll7Days, ll2Weeks, ll1month;
    ImageView ivPurchase;
    TextView tvPurchaseText;
     View viewAlpha;
    Button btnSubscribeNow;
    View viewShadow;
    OnOffViewPager viewPagerGraph;
    LinearLayout llProfile,llPremium;
    /**
     * Latest user entity; setupGraph reads the period totals from here, so it must be set before
     * any period button or pager page is used.
     */
    AuthEntity auth;
    private DatabaseHelper db;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_profile,container,false);
        db = new DatabaseHelper(getActivity());
        ((MainActivity) activity).eventLogs(activity, getString(R.string.sc_user_profile));
        nestedScrollView = (NestedScrollView)view.findViewById(R.id.nestedScrollView);
        viewShadow = view.findViewById(R.id.viewShadow);

        // Each of the four checks (scrolling down, scrolling up, at the top, at the bottom) hides
        // the shadow, so it stays hidden whatever the scroll position.
        nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (scrollY > oldScrollY) {
                viewShadow.setVisibility(View.GONE);
            }
            if (scrollY < oldScrollY) {
                viewShadow.setVisibility(View.GONE);
            }
            if (scrollY == 0) {
                viewShadow.setVisibility(View.GONE);
            }
            if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                viewShadow.setVisibility(View.GONE);
            }

        });

        viewAlpha = view.findViewById(R.id.viewAlpha);
        tvCurrentSequence = (TextView)view.findViewById(R.id.tvCurrentSequence);
        tvGreaterSequence = (TextView)view.findViewById(R.id.tvGreaterSequence);
        tvPracticesAverageDuration = (TextView)view.findViewById(R.id.tvPracticesAverageDuration);
        tvMinutesAverageDuration = (TextView)view.findViewById(R.id.tvMinutesAverageDuration);
        tvPracticesOfMeditation = (TextView)view.findViewById(R.id.tvPracticesOfMeditation);
        tvMinutesTotalTime= (TextView) view.findViewById(R.id.tvMinutesTotalTime);
        tvMinutesAverageDuration2 = (TextView)view.findViewById(R.id.tvMinutesAverageDuration2);
        tvMinutesLongerMeditation= (TextView) view.findViewById(R.id.tvMinutesLongerMeditation);
        tvCountUsers=(TextView)view.findViewById(R.id.tvCountUsers);
        ivPerson=(AvatarUser) view.findViewById(R.id.ivPerson);
        llProfile = (LinearLayout) view.findViewById(R.id.llProfile);
        ivPurchase = (ImageView) view.findViewById(R.id.ivPurchase);
        ivPurchase.setOnClickListener(this);
        tvName=(TextView)view.findViewById(R.id.tvName);
        tvEmail=(TextView)view.findViewById(R.id.tvEmail);
        btn7Days=(TextView)view.findViewById(R.id.btn7Days);
        btn2Weeks=(TextView)view.findViewById(R.id.btn2Weeks);
        btn1month=(TextView)view.findViewById(R.id.btn1month);
        ll7Days=(LinearLayout) view.findViewById(R.id.ll7Days);
        ll2Weeks=(LinearLayout)view.findViewById(R.id.ll2Weeks);
        ll1month=(LinearLayout)view.findViewById(R.id.ll1month);
        llPremium = (LinearLayout) view.findViewById(R.id.llPremium);
        btnSubscribeNow = (Button)view.findViewById(R.id.btnSubscribeNow);
        btnSubscribeNow.setOnClickListener(this);
        tvPurchaseText=(TextView)view.findViewById(R.id.tvPurchaseText);
        tvPurchaseText.setOnClickListener(this);
        viewPagerGraph = (OnOffViewPager) view.findViewById(R.id.viewPagerGraph);
        // On touch, the parent NestedScrollView may take over the gesture again; returning false
        // lets the pager handle the touch itself.
        viewPagerGraph.setOnTouchListener((v, event) -> {
            v.getParent().requestDisallowInterceptTouchEvent(false);
            return false;
        });
        viewPagerGraph.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping the chart updates the totals and the highlighted button in the same way
                // as tapping a period button.
                setupGraph(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Once a page drag starts, the scroll view is told not to intercept, so a
                // horizontal swipe is not taken over by vertical scrolling.
                viewPagerGraph.getParent().requestDisallowInterceptTouchEvent(true);
            }
        });
        llProfile.setOnClickListener(this);



        // Collects the name of every cached service row; column 0 holds the name.
        Cursor c = db.getAllServiceName();
        if (c.getCount() > 0) {
            serviceList.clear();
            c.moveToFirst();
            do {
                serviceList.add(c.getString(0));


            } while (c.moveToNext());
            Log.e(TAG, "SERVICE LIST SIZE-" + serviceList.size());

        }

        // Every branch below ends in setupInfos, so the user request is started whether or not a
        // cached "user" row exists and whatever its age in hours.
        if (serviceList.size() > 0) {

            if (serviceList.contains("user")) {
                Cursor serviceCurs = db.getServiceData("user");
                if (serviceCurs.getCount() > 0) {
                    serviceCurs.moveToFirst();
                    String time = serviceCurs.getString(3);
                    if (Util.getHours(time) >= 1)
                        setupInfos();
                    else {
                        setupInfos();
                    }
                }

            } else {
                setupInfos();
            }

        } else {
            setupInfos();
        }
        return view;
    }

    /**
     * Filled in onCreateView and only used there to choose a branch.
     */
    private ArrayList<String> serviceList = new ArrayList<>();

    @Override
    public void onStop() {
        super.onStop();
        // Cancels a user request that is still running so its callback does not touch views after
        // the fragment stops.
        if(getuserCall != null) {
            Log.d(TAG, "onStop: Call cancelled");
            getuserCall.cancel();
        }else {
            Log.d(TAG, "onStop: Call executed");
        }
    }

    private void setupInfos() {
        try {
            // When offline nothing is requested here, and the screen keeps the cached user that
            // onResume already showed.
            if (Util.isOnline(getActivity())) {
                getuserCall = ((MainActivity) activity).getService(UserService.class).user();
                getuserCall.enqueue(new Callback<AuthEntity>() {
                    @Override
                    public void onResponse(Call<AuthEntity> call, Response<AuthEntity> response) {
                        // The response can arrive after the activity is gone, and the views and
                        // database must not be used then.
                        if(getActivity() == null  || getActivity().isFinishing()) return;
                        try {
                            // Logs the user out only when a 401 comes with the error body
                            // "Unauthorized." in any letter case; other 401 bodies carry on, and
                            // their body() is null, so only the request field is cleared.
                            if (response.code() == 401){
                                String errorRessponse = response.errorBody().string();
                                if(errorRessponse.equalsIgnoreCase("Unauthorized.")){
                                    Util.doLogout(activity);
                                    return;
                                }
                            }
                        }catch (IOException e){
                            e.printStackTrace();
                        }
                        if(response.body() != null){
                            Gson gson = new Gson();
                            String userString = gson.toJson(response.body());
                            // Inserts the serialized user when no "user" row exists yet and
                            // updates it otherwise, storing the current timestamp as the fetch
                            // time.
                            Cursor serviceCursor = db.getServiceDataForService("user");
                            if (serviceCursor.getCount() <= 0) {
                                boolean isInserted = db.insertServiceData("user", userString, Util.getCurrentTimestamp());
                                if (isInserted) {
                                    Log.e(TAG, "USER SERVICE INSERTED SUCCESSFULLY.");
                                } else {
                                    Log.e(TAG, "ERROR IN INSERTING USER SERVICE.");
                                }

                            } else {

                                boolean isUpdated = db.updteService("user", userString, Util.getCurrentTimestamp());
                                if (isUpdated) {
                                    Log.e(TAG, "USER SERVICE UPDATED SUCCESSFULLY.");
                                } else {
                                    Log.e(TAG, "ERROR IN UPDATING USER SERVICE.");
                                }
                            }
                            // A non-null body is saved through Configurations before it is drawn,
                            // so the next onResume and error() both show this copy.
                            auth = response.body();
                            if(!((MainActivity) activity).isFinishing()) {
                                if(auth != null){
                                    Configurations.saveAuthentication(activity, auth);
                                    showInfos(auth);
                                }else
                                    error();
                            }
                        }
                        getuserCall = null;
                    }

                    @Override
                    public void onFailure(Call<AuthEntity> call, Throwable t) {
                        Activity holder = getActivity();
                        // Returns only when the fragment has neither an activity nor is added;
                        // otherwise the cached user is shown in place of fresh data.
                        if (holder == null && !isAdded()) return;
                        error();
                        getuserCall = null;
                    }
                });
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fallback after a failed request: shows whatever user Configurations saved last, and
     * showInfos ignores null.
     */
    private void error() {
        AuthEntity auth = Configurations.getAuthentication(activity);
        showInfos(auth);
    }

    private void showInfos(AuthEntity auth) {
        if(auth != null) {
            // A null name is shown as a single space and a null email as an empty string.
            tvName.setText( auth.getName() == null ? " " : auth.getName());
            tvEmail.setText(auth.getEmail() == null ? "" : auth.getEmail());
            // An empty or missing image URL shows the bundled default avatar rather than loading
            // through Glide.
            if (auth.getImage() != null && !auth.getImage().isEmpty())
                Glide.with(getActivity()).load(auth.getImage()).into(ivPerson);
            else
                ivPerson.setImageResource(R.mipmap.person_2);

            if (auth.getStats() != null) {
                try {
                    tvCurrentSequence.setText(String.valueOf(auth.getStats().getSequence_days()));
                    tvGreaterSequence.setText(String.valueOf(auth.getStats().getSequence_days_max()));
                    tvCountUsers.setText(String.valueOf(auth.getStats().getCount_users()));
                    tvPracticesOfMeditation.setText(String.valueOf(auth.getStats().getPractices_number()));
                    if(auth.getStats().getPeriods() != null) {
                        if(auth.getStats().getPeriods().getM7_days() != null) {
                            setGraphStats(auth.getStats().getPeriods().getM7_days().getPractices_number(), auth.getStats().getPeriods().getM7_days().getAverage_time());
                        }
                    }
                    // Durations arrive in seconds and are shown as whole minutes, for example 200
                    // seconds gives 3.33 and is shown as "3"; when the value is zero or less the
                    // text stays as it was.
                    if((auth.getStats().getMeditation_time() / 60f) > 0){
                        tvMinutesTotalTime.setText(String.format("%.0f", (auth.getStats().getMeditation_time() / 60f)));
                    }
                    if((auth.getStats().getAverage_time() / 60f) > 0){
                        tvMinutesAverageDuration2.setText(String.format("%.0f", (auth.getStats().getAverage_time() / 60f)));
                    }
                    // Longest practice is a numeric string in seconds, and integer division drops
                    // the remainder, for example "125" gives 2. A non-numeric string throws and is
                    // caught below, and setGraphDates is then skipped.
                    if (auth.getStats().getLongest_practice() != null && !auth.getStats().getLongest_practice().isEmpty())
                            tvMinutesLongerMeditation.setText(String.valueOf(Integer.parseInt(auth.getStats().getLongest_practice()) / 60));

                    // Rebuilds the 30-day chart and the pager from the same stats shown above.
                    setGraphDates(auth);

                }
                catch(Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Fills the practice count and the average time in minutes for the selected period; an average
     * of zero or less is shown as "0".
     */
    private void setGraphStats(long practice_number, long average_timer) {
        try{
            tvPracticesAverageDuration.setText(String.valueOf(practice_number));
            if((average_timer / 60f) > 0 ){
                tvMinutesAverageDuration.setText(String.format("%.0f", (average_timer / 60f)));
            }else{
                tvMinutesAverageDuration.setText("0");
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Subscribers lose the subscribe button and premium block, and their purchase click
        // listeners are removed. The overlay is also made more opaque, 0.7 rather than 0.5.
        if(Configurations.getSubscription(activity)){
            btnSubscribeNow.setVisibility(View.INVISIBLE);
            tvPurchaseText.setVisibility(View.GONE);
            llPremium.setVisibility(View.GONE);
            ivPurchase.setOnClickListener(null);
            tvPurchaseText.setOnClickListener(null);
            viewAlpha.setAlpha(.7f);
        }else{
            viewAlpha.setAlpha(.5f);
        }

        // Reads the cached user into auth and draws it, so the screen has data before the network
        // request answers.
        auth = Configurations.getAuthentication(activity);
        showInfos(Configurations.getAuthentication(activity));
        // Uploads pending sound logs off the main thread. The user is refreshed from syncSounds
        // once nothing is left to send.
        new SyncSounds().execute();
    }

    /**
     * Raw AsyncTask whose only job is to start the first syncSounds pass on a background thread.
     */
    private class SyncSounds extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] params) {
            syncSounds();
            return null;
        }
    }

    /**
     * Sends only the first pending log; its response callback calls this method again. The chain
     * repeats until the list is empty and then refreshes the user. When offline, nothing runs.
     */
    private void syncSounds() {
        if (Util.isOnline(getActivity())) {
            try {
                List<SoundLog> list = SoundLog.get(activity);
                if (list != null && list.size() > 0) {
                    int i = 0;
                    if(i < list.size()){
                        sendSound(list, i);
                    }
                } else {
                    // With no pending logs the user is fetched, so uploaded practices show in the
                    // statistics.
                    setupInfos();
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void sendSound(final List<SoundLog> list, final int position) {
        // Posts the log's id and duration with today's date. Later passes run from this Retrofit
        // callback instead of the AsyncTask thread.
        final SoundLog soundLog = list.get(position);
                ((MainActivity)activity).getService(PracticeService.class,false).practicesLogwithTime(soundLog.getId(),soundLog.getDuration(),Util.getCurrentDate()).enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        if(((MainActivity)activity).isFinishing()) return;

                        try {
                            // Removes the entry just sent, at the same index it was read from,
                            // before the next pass reads the list again. This happens on any
                            // response, whatever its HTTP code.
                            SoundLog.delete(activity, position);
                            syncSounds();
                        }
                        catch(Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        // On failure the chain stops with the log still stored; it is sent again
                        // on the next onResume.
                        Log.d("Failed","Error : "+t.getLocalizedMessage());
                    }
                });
    }

    @Override
    public Screen getCode() {
        return Screen.PROFILE;
    }

    @Override
    public void onActivityResult(int requestCode,int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llProfile: {
                // Clears AccountActivity's static camera entity before opening the account screen,
                // so no earlier selection is carried over.
                AccountActivity.cameraEntity = null;
                Intent intent = new Intent(getActivity(), AccountActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.ll7Days:
                setupGraph(0);
                break;
            case R.id.ll2Weeks:
                setupGraph(1);
                break;
            case R.id.ll1month:
                setupGraph(2);
                break;
            // All three purchase views open the purchase screen with argument 0; for subscribers,
            // onResume removed the listeners on two of them.
            case R.id.ivPurchase:
            case R.id.tvPurchaseText:
                 case R.id.btnSubscribeNow:
                activity.gotoPurchaseScreen(0);
                break;
        }
    }

    private void setupGraph(int position) {
        // Does nothing until a user with period stats has been loaded, so buttons and pages stay
        // unchanged before that.
        if( auth == null || auth.getStats() == null ||  auth.getStats().getPeriods() == null )return;
        if(position == 0 && auth.getStats().getPeriods().getM7_days() != null) {
            setGraphStats(auth.getStats().getPeriods().getM7_days().getPractices_number(), auth.getStats().getPeriods().getM7_days().getAverage_time());
        }
        else if(position == 1 && auth.getStats().getPeriods().getM14_days() != null ) {
            setGraphStats(auth.getStats().getPeriods().getM14_days().getPractices_number(), auth.getStats().getPeriods().getM14_days().getAverage_time());
        }
        else if(position == 2 && auth.getStats().getPeriods().getM30_days() != null ) {
            setGraphStats(auth.getStats().getPeriods().getM30_days().getPractices_number(), auth.getStats().getPeriods().getM30_days().getAverage_time());
        }
        // A missing period leaves the previous totals on screen, but the buttons are still
        // restyled and the pager still moves.
        disableAll();
        // Position 0 maps to 7 days and 1 to two weeks; any other value highlights the one-month
        // button.
        TextView btnTime = position == 0 ? btn7Days : position == 1 ? btn2Weeks : btn1month;
        enableItem(btnTime);
        // Moving to a different page fires onPageSelected, which calls this method once more; that
        // second call stops there because the page is already current.
        viewPagerGraph.setCurrentItem(position);
    }

    /**
     * Resets all three period buttons to a transparent background with the unselected text color.
     */
    public  void disableAll()
    {
        btn7Days.setBackgroundResource(android.R.color.transparent);
        btn7Days.setTextColor(Color.parseColor("#D88AA1"));
        btn2Weeks.setBackgroundResource(android.R.color.transparent);
        btn2Weeks.setTextColor(Color.parseColor("#D88AA1"));
        btn1month.setBackgroundResource(android.R.color.transparent);
        btn1month.setTextColor(Color.parseColor("#D88AA1"));
    }

    /**
     * Marks one period button as selected with the rounded background and white text; call
     * disableAll first so only one is marked.
     */
    public void enableItem(TextView textview)
    {
        textview.setBackgroundResource(R.drawable.profile_graph_button_bg);
        textview.setTextColor(Color.parseColor("#ffffff"));
    }


    /**
     * Three chart pages, each a GraphFragment given its day count and the same 30-value list as
     * JSON.
     */
    private class MyPagerAdapter extends FragmentStatePagerAdapter{

        ArrayList<Float> graphMinuteValues;
        public MyPagerAdapter(FragmentManager supportFragmentManager, ArrayList<Float> graphMinuteValues) {
            super(supportFragmentManager);
            this.graphMinuteValues = graphMinuteValues;
        }

        @Override
        public androidx.fragment.app.Fragment getItem(int i) {
            Fragment fragment = null;
            Bundle bundle = new Bundle();
            GraphFragment graphFragment = new GraphFragment();
            switch(i){
                case 0:
                    // The day count is keyed by GraphFragment's class string, so GraphFragment has
                    // to read it with that same key.
                    bundle.putInt(GraphFragment.class.toString(), 7);
                    bundle.putString("graph_data", new Gson().toJson(graphMinuteValues));
                    graphFragment.setArguments(bundle);
                    break;
                case 1:
                    bundle.putInt(GraphFragment.class.toString(), 14);
                    bundle.putString("graph_data", new Gson().toJson(graphMinuteValues));
                    graphFragment.setArguments(bundle);
                    break;
                case 2:
                    bundle.putInt(GraphFragment.class.toString(), 30);
                    bundle.putString("graph_data", new Gson().toJson(graphMinuteValues));
                    graphFragment.setArguments(bundle);
                    break;
                default:
                    // Not reached while getCount is 3; any other index yields a null fragment.
                    graphFragment = null;
                    break;
            }
            fragment = graphFragment;
            return fragment;
        }
        @Override
        public int getItemPosition(Object object)
        {
            // POSITION_NONE makes the pager drop and recreate its pages on a refresh instead of
            // keeping stale graphs.
            return POSITION_NONE;
        }
        @Override
        public int getCount() {
            return 3;
        }
    }

    // Builds the minutes meditated per day for the last 30 days, starting with today.
    private void setGraphDates(AuthEntity auth){
        // Leaves the old chart in place when there are no stats.
        if(auth == null || auth.getStats() == null)return;
        ArrayList<Float> graphMinuteValues = new ArrayList<>();

        Calendar calendar = Calendar.getInstance();
        // Moves one day ahead because the loop steps back before its first use, so index 0 is
        // today and index 29 is 29 days ago.
        calendar.add(Calendar.DATE, 1);

        for(int i = 0; i < 30 ; i++){
            calendar.add(Calendar.DATE, -1);
            // Builds a zero-padded yyyy-MM-dd key, for example March 5 gives "2024-03-05", to
            // match the day strings in the daily stats.
            String dateComp = calendar.get(Calendar.YEAR) + "-" + ((calendar.get(Calendar.MONTH) + 1) < 10 ? ("0" + (calendar.get(Calendar.MONTH) + 1)) : ((calendar.get(Calendar.MONTH) + 1))) + "-" + ((calendar.get(Calendar.DATE)) < 10 ? ("0" + (calendar.get(Calendar.DATE))) : ((calendar.get(Calendar.DATE))));

           boolean ifMatched = false;
            if(auth.getStats().getDaily() != null) {
                for (StatsEntity.Daily daily : auth.getStats().getDaily()) {
                    // Takes the first daily entry for that date; later entries for the same day
                    // are skipped.
                    if (daily.getDay().equalsIgnoreCase(dateComp)){
                        float val = daily.getDuration() / (float) 60;
                        if(val > 0) {
                            // Rounds any positive duration under a minute up to 1 so short
                            // sessions still show a bar, for example 30 seconds gives 0.5 and
                            // becomes 1, while 150 seconds stays 2.5.
                            if(val > 0 && val < 1)
                                val = 1;
                            graphMinuteValues.add(val);
                        }
                        else
                            graphMinuteValues.add(0f);
                        ifMatched = true;
                        break;
                    }
                }
            }
            // Days with no entry get 0, so the list always holds exactly 30 values.
            if(!ifMatched)
                graphMinuteValues.add(0f);
        }

        // Period buttons become clickable only after a chart has been built from loaded stats.
        ll1month.setOnClickListener(this);
        ll2Weeks.setOnClickListener(this);
        ll7Days.setOnClickListener(this);

        // The adapter needs the child fragment manager, which throws when the fragment is
        // detached, so it stops here.
        if(!isAdded() || activity.isFinishing()) return;
        // Clearing the adapter first makes the pager drop its old pages before the new data is
        // attached.
        viewPagerGraph.setAdapter(null);
        viewPagerGraph.setAdapter(new MyPagerAdapter(getChildFragmentManager(), graphMinuteValues));
        // Starts each new chart on the 7-day page, with its totals and highlighted button.
        setupGraph(0);
    }
}
