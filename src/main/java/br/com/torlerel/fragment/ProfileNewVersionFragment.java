/*
 * Shows the signed-in user's profile as two tabs: statistics, with counts, durations and a 30-day
 * bar chart, and a journey list of labelled sections that loads further pages on demand.
 * onCreateView binds the shared views and loads the statistics, and onResume reloads the journey,
 * the statistics and the chart each time the fragment resumes. The statistics come either from the
 * stored AuthEntity or from a profile request whose result is merged back into storage and then
 * drawn. setGraphDates turns the daily entries into 30 minute values, and displayChart turns those
 * into bars. Journey data comes either from a request or from a JSON copy in user defaults. Both
 * paths are merged into expandableListDetail and sectionModelArrayList before setAdapter shows
 * them.
 */
package br.com.torlerel.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.torlerel.R;
import br.com.torlerel.activity.AccountActivity;
import br.com.torlerel.activity.MainActivity;
import br.com.torlerel.adapter.JourneyAdapter;
import br.com.torlerel.entity.AuthEntity;
import br.com.torlerel.entity.JourneyData;
import br.com.torlerel.entity.SectionModel;
import br.com.torlerel.entity.StatsEntity;
import br.com.torlerel.helper.Configurations;
import br.com.torlerel.helper.DatabaseHelper;
import br.com.torlerel.helper.FragmentBase;
import br.com.torlerel.helper.Screen;
import br.com.torlerel.helper.Util;
import br.com.torlerel.service.UserService;
import br.com.torlerel.util.Constants;
import br.com.torlerel.util.TouchDetectableScrollView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.vdx.designertoast.DesignerToast;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds references to views from one inflated layout, plus the chart and list state that its
 * methods share. The activity field, typed as MainActivity through FragmentBase, supplies event
 * logging, fonts, network services and purchase navigation.
 */
@SuppressLint("NonConstantResourceId")
public class ProfileNewVersionFragment extends FragmentBase<MainActivity> implements View.OnClickListener {

    /**
     * Delay in milliseconds between adding the loading row and asking for the next journey page.
     */
    public static final int DISMISS_TIMEOUT = 1000;
    /**
     * Number of days the chart draws. It stays 0 until onCreateView sets it to 30, after its own
     * setTab1Data call, so chart work started from onCreateView sees 0 while onResume's sees 30.
     */
    int bars;
    public TextView tvPurchaseText;
    public Button btnSubscribeNow;
    public LinearLayout llPremium;

    public LinearLayout llProfile, llProfileJourney;
    public ScrollView scrollView;
    public CardView cardsharing;
    public TextView btn7Days, btn1month, btn2Weeks;

    private TextView tvstatics;
    private TextView tvjourney;
    public View view_bottom1, view_bottom2;
    public RelativeLayout rlBottomElephant;
    private ImageView ivPerson, ivPersonJourney, ivLoaderGif;
    private ImageView ivPersonShare;
    private TextView tvName, tvNameJourney, tvNameShare;
    private TextView tvEmail, tvEmailJourney, tvEmailShare;
    private LinearLayout llShimmer;
    /**
     * Item count the adapter reported at the last setAdapter call. The load-more listener compares
     * it with sectionModelArrayList to ignore triggers while a page is still being added.
     */
    private int totalCount = 0;
    private View view;
    public View viewShadow;
    public LinearLayout llJourneyTab, llProfileTab;
    public boolean flag = false;
    public TextView tvCurrentSequence;

    public TextView tvMajorSequence;
    public TextView tvTottalSequrnce;
    public TextView tvSequenceDias;
    public TextView tvMajorDias;
    private TextView tvMinutesAverageDuration;

    private TextView tvPracticesOfMeditation, tvPractices, tvPracticesShare, tvPracticesOfMeditationShare;
    private TextView tvMinutesAverageDuration2, tvMinutesAverageDuration2Share, tvMinutesMedia, tvMinutesMediaShare;
    private TextView tvMinutesLongerMeditation, tvMInutesLDura, tvMInutesLDuraShare, tvMinutesLongerMeditationShare;
    private TextView tvTotalTime, tvTotalTimeShare, tvTottalSequrnceShare;
    private TextView tvCurrentSequenceShare, tvPracticesAverageDuration;

    private TextView tvMajorSequenceShare, tvSequenceDiasShare, tvMajorDiasShare;


    public NestedScrollView nestedScrollView;
    public AuthEntity auth;
    private DatabaseHelper db;
    private ArrayList<String> serviceList = new ArrayList<>();

    private String TAG = ProfileNewVersionFragment.class.getName();
    public RecyclerView recyclerView_journey;
    public TouchDetectableScrollView journeyScrollView;
    private List<String> parentHeaderInformation = new ArrayList<>();
    /**
     * Maps each section label to its journey entries. It is the form saved as JSON under
     * "journey_data", while sectionModelArrayList holds the same sections in display order.
     */
    public HashMap<String, ArrayList<JourneyData>> expandableListDetail = new HashMap<>();
    public JourneyAdapter journeyAdapter;
    /**
     * Cursor for the next journey page, copied from "last_id" in user defaults. 0 means there is
     * no further page to request.
     */
    public int LAST_ID = 0;
    /**
     * Sections the adapter shows, in display order. During a page load its last element is a null
     * placeholder for the loading row, which removeLoading takes off again.
     */
    public ArrayList<SectionModel> sectionModelArrayList = new ArrayList<>();
    /**
     * True from the moment a next page is requested until a successful page response arrives.
     * While it is set, further load-more triggers are ignored.
     */
    boolean loading = false;
    private int count = 0;
    /**
     * Largest daily minute value seen so far, rounded. It is a field and is not reset in
     * displayChart, so it can only grow while this fragment instance lives.
     */
    int max = 0;
    private TextView text1, text2, text3, text4, text5, text6, text7;

    // appbar layout, scroview
    public AppBarLayout appbar;
    public TouchDetectableScrollView llStatsticsTab;

    BarChart torlerelChart;
    /**
     * Minutes practised per day for the last 30 days, built by setGraphDates. Index 0 is today and
     * index 29 is 29 days ago, and displayChart reads all 30 entries.
     */
    ArrayList<Float> graphMinuteValues;

    /**
     * X-axis labels in "dd/MM" form keyed by bar position. Key 29 is today and key 0 is 29 days
     * ago, matching the order in which displayChart adds bars.
     */
    HashMap<Float, String> xValues;

    /**
     * This method initialize the views and listener of the view.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The root view is kept in a field because setTab1Data and setTab2Data look up their views
        // through it on every resume, and setMenuVisibility uses it to tell whether the layout
        // exists yet.
        view = inflater.inflate(R.layout.fragment_profile_new_version, container, false);
        activity.eventLogs(activity, getString(R.string.sc_user_profile));

        // The two tab labels use this bold font read from the app's assets. The seven text1 to
        // text7 labels below use the activity's own bold font instead.
        Typeface typefaceProfile = Typeface.createFromAsset(getContext().getAssets(),
                "fonts/asap-bold.ttf");

        llShimmer = view.findViewById(R.id.llShimmer);


        ivLoaderGif = view.findViewById(R.id.iv_loaderGif);
        // The loader GIF is optional in the layout, and a failure to load it is only printed, so
        // the rest of the view setup still runs.
        if (ivLoaderGif != null) {
            try {
                Glide.with(this).asGif().load(R.raw.loader).into(ivLoaderGif);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        text1 = view.findViewById(R.id.text1);
        text1.setTypeface(activity.getFontAsapBold());
        text2 = view.findViewById(R.id.text2);
        text2.setTypeface(activity.getFontAsapBold());
        text3 = view.findViewById(R.id.text3);
        text3.setTypeface(activity.getFontAsapBold());
        text4 = view.findViewById(R.id.text4);
        text4.setTypeface(activity.getFontAsapBold());
        text5 = view.findViewById(R.id.text5);
        text5.setTypeface(activity.getFontAsapBold());
        text6 = view.findViewById(R.id.text6);
        text6.setTypeface(activity.getFontAsapBold());
        text7 = view.findViewById(R.id.text7);
        text7.setTypeface(activity.getFontAsapBold());

        // statics Tab -> name ,email
        ivPerson = view.findViewById(R.id.ivPerson);
        tvName = view.findViewById(R.id.tvName);
        tvEmail = view.findViewById(R.id.tvEmail);

        llProfile = view.findViewById(R.id.llProfile);
        llProfile.setOnClickListener(this);

        // journey Tab -> name, email
        ivPersonJourney = view.findViewById(R.id.ivPersonJourney);
        tvNameJourney = view.findViewById(R.id.tvNameJourney);
        tvEmailJourney = view.findViewById(R.id.tvEmailJourney);

        llProfileJourney = view.findViewById(R.id.llProfileJourney);
        llProfileJourney.setOnClickListener(this);

        //tab layout files
        tvstatics = view.findViewById(R.id.tvStattics);
        tvstatics.setTypeface(typefaceProfile);
        tvstatics.setOnClickListener(this);

        tvjourney = view.findViewById(R.id.tvJourney);
        tvjourney.setTypeface(typefaceProfile);
        tvjourney.setOnClickListener(this);

        llStatsticsTab = view.findViewById(R.id.touchablenestedScrollView);
        llJourneyTab = view.findViewById(R.id.llJourneyTab);
        llProfileTab = view.findViewById(R.id.llProfileTab);
        llProfileTab.setVisibility(View.VISIBLE);

        appbar = view.findViewById(R.id.appbar);

        // for shadow
        view_bottom1 = view.findViewById(R.id.view_bottom1);
        view_bottom2 = view.findViewById(R.id.view_bottom2);
        rlBottomElephant = view.findViewById(R.id.rlBottomElephant);

        // setTab1Data must run before setTab because it binds the statistics and share views and
        // starts loading the profile data. setTab(true) then selects the statistics tab, which
        // touches only views bound above.
        setTab1Data();
        setTab(true);

        bars = 30;

        return view;
    }

    /**
     * Builds the chart's bar data from graphMinuteValues and xValues. Date labels are made for the
     * last 30 days, the largest value sets the Y-axis ceiling, and one bar is added per day,
     * oldest first. It expects graphMinuteValues to hold at least bars entries. If it is null or
     * shorter, an exception ends the method inside the outer catch and no data is set on the
     * chart.
     */
    private void displayChart() {
        Log.e("Method", "1");

        try {
            xValues = new HashMap<>();
            // Labels are written from the highest position down: with bars at 30 the first label
            // goes to key 29 (today), then 28 (yesterday), and so on.
            float indexLabelCount = bars - 1;

            Calendar c = Calendar.getInstance();
            // The calendar starts one day ahead because each loop pass steps back a day before
            // reading it, so the first label is today. For example, on 5 March key 29 gets "05/03"
            // and key 28 gets "04/03".
            c.add(Calendar.DAY_OF_MONTH, 1);

            try {

                for (int a = 0; a < 30; a++) {
                    c.add(Calendar.DAY_OF_MONTH, -1);
                    xValues.put(indexLabelCount--,
                            (c.get(Calendar.DAY_OF_MONTH) < 10 ? "0" + c.get(Calendar.DAY_OF_MONTH) : c.get(Calendar.DAY_OF_MONTH)) + "/" + (c.get(Calendar.MONTH) + 1 < 10 ? "0" + (c.get(Calendar.MONTH) + 1) : (c.get(Calendar.MONTH) + 1)));
                    // With bars at 30 this stops after the 30th label. With bars at 0 it never
                    // matches, and the loop still ends after 30 passes.
                    if (a == bars - 1) break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Finds the largest daily value. Each value above the current max is rounded into max,
            // so 42.6 minutes gives 43.
            for (int j = 0; j < bars; j++) {
                if (graphMinuteValues != null && max < graphMinuteValues.get(j))
                    max = Math.round(graphMinuteValues.get(j));
            }

            torlerelChart.getDescription().setEnabled(false);
            torlerelChart.setMaxVisibleValueCount(30);
            torlerelChart.setPinchZoom(false);
            torlerelChart.setDrawGridBackground(false);
            torlerelChart.setDrawBarShadow(false);
            torlerelChart.setHighlightFullBarEnabled(false);

            YAxis leftAxisOne = torlerelChart.getAxisLeft();
            leftAxisOne.setAxisMinimum(0f);

            YAxis rightAxis = torlerelChart.getAxisRight();
            rightAxis.setEnabled(false);

            leftAxisOne.setLabelCount(0);
            leftAxisOne.setDrawAxisLine(false);

            leftAxisOne.setTextSize(10f);

            // Leaves headroom above the tallest bar: a max of 43 gives an axis ceiling of 46.
            leftAxisOne.setAxisMaxValue(max + 3);
            leftAxisOne.setGridLineWidth(0f);
            leftAxisOne.setDrawGridLines(false);
            leftAxisOne.setDrawGridLines(false);
            torlerelChart.animateY(1000);
            torlerelChart.setDrawBorders(false);

            XAxis xAxisOne = torlerelChart.getXAxis();
            xAxisOne.disableGridDashedLine();
            xAxisOne.setDrawAxisLine(false);
            xAxisOne.setTextSize(12f);
            xAxisOne.setPosition(XAxis.XAxisPosition.BOTTOM);

            xAxisOne.setDrawGridLines(false);
            xAxisOne.setGranularity(1f); // only intervals of 1 day
            xAxisOne.setLabelCount(bars);
            xAxisOne.setValueFormatter(new XAxisValueFormatter());

            torlerelChart.getAxisLeft().setDrawLabels(false);
            torlerelChart.getAxisRight().setDrawLabels(false);

            Legend legend = torlerelChart.getLegend();

            legend.setEnabled(false);
            legend.setWordWrapEnabled(true);

            ArrayList<BarEntry> values = new ArrayList<>();
            // Collects the zero-minute days only so their count can be checked. A count of 30
            // means the last 30 days have no practice at all.
            ArrayList<Float> manGraphValues = new ArrayList<>();
            for (int i = bars - 1; i >= 0; i--) {
                Log.e("min", String.valueOf(graphMinuteValues.get(i)));
                if (graphMinuteValues.get(i) == 0f) {
                    manGraphValues.add(graphMinuteValues.get(i));
                }
            }
            Log.e("NIRAV", " SIZE :: " + manGraphValues.size());
            int sequence = 0;
            // Walks from index 29 (oldest day) to 0 (today), so x position 0 is the oldest day and
            // 29 is today, matching the keys in xValues. Negative values are drawn as 0.
            for (int i = 29; i >= 0; i--) {
                float val = graphMinuteValues.get(i) > 0 ? graphMinuteValues.get(i) : 0f;
                values.add(new BarEntry(sequence, new float[]{val}, getResources().getDrawable(R.drawable.fill_star)));

                // days without practice get a small placeholder bar
                if (graphMinuteValues.get(i) == 0f) {
                    // The extra entry shares the day's x position. It is 0.03 high when all 30
                    // days are empty, so the chart stays almost flat, and 0.5 high when at least
                    // one day has practice.
                    if (manGraphValues.size() == 30) {
                        values.add(new BarEntry(sequence, 0.03f, getResources().getDrawable(R.drawable.fill_star)));
                    } else {
                        values.add(new BarEntry(sequence, 0.5f, getResources().getDrawable(R.drawable.fill_star)));
                    }
                }
                sequence++;
            }

            // When the chart already has a data set, only its values are replaced and the chart is
            // told to recompute. The styling and the visible window set in the else branch
            // therefore apply only to the first build.
            if (torlerelChart.getData() != null &&
                    torlerelChart.getData().getDataSetCount() > 0) {
                BarDataSet set1 = (BarDataSet) torlerelChart.getData().getDataSetByIndex(0);
                set1.setValues(values);
                torlerelChart.getData().notifyDataChanged();
                torlerelChart.notifyDataSetChanged();
            } else {
                BarDataSet set1 = new BarDataSet(values, "Torlerel");
                set1.setDrawIcons(false);
                if (bars == 30) {
                    set1.setValueTextSize(getResources().getDimension(R.dimen.graph_text_size));
                }
                ArrayList<IBarDataSet> dataSets = new ArrayList<>();
                dataSets.add(set1);
                BarData data = new BarData(dataSets);

                data.setValueFormatter(new BarInsideValueFormatter());
                data.setValueTextColor(Color.parseColor("#80848F"));
                // Paints bars with a vertical gradient spanning 0 to 400 pixels from the top,
                // clamped beyond that. It is applied to the renderer's paint, not to the data set.
                torlerelChart.getRenderer().getPaintRender().setShader(new LinearGradient(0, 0, 0, 400, Color.parseColor("#E8977E"), Color.parseColor("#DB8A9C"), Shader.TileMode.CLAMP));

                torlerelChart.setData(data);
                // Eight days are visible at a time. Moving the window to x 21.3 brings the most
                // recent days, up to today's bar at 29, into view.
                torlerelChart.setVisibleXRangeMaximum(8f);
                torlerelChart.moveViewToX(21.3f);
                torlerelChart.setFitBars(true);
            }

            torlerelChart.invalidate();

            // Zooming and tap highlighting are turned off after every build or update, so the
            // chart can only be scrolled sideways.
            torlerelChart.setScaleEnabled(false);
            torlerelChart.setHighlightPerTapEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);
        // The bar animation replays whenever the page becomes visible. A non-null view means
        // onCreateView has run, so torlerelChart is set.
        if (visible && view != null) {
            torlerelChart.animateY(1000);
        }
    }

    /**
     * Turns an x position into its date label by exact lookup in xValues. With granularity 1 the
     * axis asks only for whole positions, which are the keys displayChart stored. A position
     * without a key returns null.
     */
    public class XAxisValueFormatter implements IAxisValueFormatter {
        private DecimalFormat mFormat;

        public XAxisValueFormatter() {
            mFormat = new DecimalFormat("###,###,###,##0.0");
        }

        @Override
        public String getFormattedValue(float value, AxisBase axisBase) {
            return xValues.get(value);
        }
    }

    /**
     * Labels each bar with its value rounded to a whole number, for example 12.4 shows "12".
     * Values of 0 or less get an empty label, so empty days show no number.
     */
    public class BarInsideValueFormatter implements IValueFormatter {
        private DecimalFormat mFormat;

        public BarInsideValueFormatter() {
            mFormat = new DecimalFormat("#");
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            return value > 0 ? mFormat.format(value) : "";
        }
    }

    @Override
    public Screen getCode() {
        return Screen.PROFILE;
    }

    /**
     * Sends each clickable view to its action. The tabs log an event and switch panels, the share
     * card exports the share layout, both purchase views open the purchase screen, and either
     * profile header opens the account screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvStattics:
                activity.eventLogs(activity, getString(R.string.sc_profile_statistics));
                setTab(true);
                break;
            case R.id.tvJourney:
                activity.eventLogs(activity, getString(R.string.sc_profile_journey));
                setTab(false);
                break;
            case R.id.cardSharing:
                shareImage();
                break;
            case R.id.btnSubscribeNow:
            case R.id.tv_purchase_text:
                activity.gotoPurchaseScreen();
                break;
            case R.id.llProfileJourney:
            case R.id.llProfile:
                // The static cameraEntity on AccountActivity is cleared before the account screen
                // is started.
                AccountActivity.cameraEntity = null;
                startActivity(new Intent(getActivity(), AccountActivity.class));
                break;
        }
    }

    /**
     * @param que
     * @rtrn set current tab
     * Manage the tab view operation
     */
    public void setTab(boolean que) {
        // True selects statistics and false selects journey. Both branches swap the selected and
        // unselected drawables and colors and show one panel while hiding the other. Only the
        // journey branch uses recyclerView_journey, which setTab2Data assigns. The statistics
        // branch can therefore run from onCreateView before that happens.
        if (que) {
            tvstatics.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.profile_tab_selected));
            tvstatics.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
            tvjourney.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.profile_tab_unselected));
            tvjourney.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            llStatsticsTab.setVisibility(View.VISIBLE);
            llJourneyTab.setVisibility(View.GONE);

            // The header exits until collapsed and snaps, and requestLayout on the app bar makes
            // it take up the new scroll flags.
            AppBarLayout.LayoutParams params1 =
                    (AppBarLayout.LayoutParams) llProfileTab.getLayoutParams();
            params1.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
                    | AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP);
            appbar.requestLayout();
        } else {
            tvjourney.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.profile_tab_selected));
            tvjourney.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
            tvstatics.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.profile_tab_unselected));
            tvstatics.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            llStatsticsTab.setVisibility(View.GONE);
            llJourneyTab.setVisibility(View.VISIBLE);
            // Each switch to journey shows the list from its first row.
            recyclerView_journey.scrollToPosition(0);

            AppBarLayout.LayoutParams params1 =
                    (AppBarLayout.LayoutParams) llProfileTab.getLayoutParams();
            params1.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
                    | AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP);
            appbar.requestLayout();
        }
    }

    /**
     * Runs on every resume. For a subscribed user it hides the purchase prompts and shows the
     * alternate bottom views, but nothing here shows the prompts again when there is no
     * subscription. It then reloads the stored authentication, rebuilds the journey tab and the
     * statistics, and draws the chart with bars at 30.
     */
    @Override
    public void onResume() {
        Log.e("Method", "0");

        if (Configurations.getSubscription(activity)) {
            btnSubscribeNow.setVisibility(View.INVISIBLE);
            tvPurchaseText.setVisibility(View.GONE);
            llPremium.setVisibility(View.GONE);
            rlBottomElephant.setVisibility(View.VISIBLE);
            view_bottom1.setVisibility(View.GONE);
            view_bottom2.setVisibility(View.VISIBLE);
            tvPurchaseText.setOnClickListener(null);
        }
        auth = Configurations.getAuthentication(activity);
        setTab2Data();
        setTab1Data();
        displayChart();
        super.onResume();
    }

    /**
     * @rtrn setting the initial profile data
     * load the profile data
     */
    public void setTab1Data() {
        // Binds the statistics, purchase, chart and share views again on every call, then decides
        // where the data comes from. If stats, name and email are all stored, the "get_stats" flag
        // picks a fresh request or the stored copy. If any of them is missing, a request is made,
        // and getProfileData itself falls back to the stored copy when offline.
        Log.e("Method", "5");

        db = new DatabaseHelper(getActivity());
        tvCurrentSequence = view.findViewById(R.id.tvCurrentSequence);
        tvMajorSequence = view.findViewById(R.id.tvMajorSequence);
        tvTottalSequrnce = view.findViewById(R.id.tvTotalSequence);
        tvSequenceDias = view.findViewById(R.id.tv_sequecedias);
        tvMajorDias = view.findViewById(R.id.tv_majordias);
        tvPractices = view.findViewById(R.id.tvPractices);

        tvMinutesMedia = view.findViewById(R.id.tvMinutesMedia);
        tvMInutesLDura = view.findViewById(R.id.tvMInutesLDura);
        tvPracticesOfMeditation = view.findViewById(R.id.tvPracticesOfMeditation);
        tvMinutesAverageDuration2 = view.findViewById(R.id.tvMinutesAverageDuration2);
        tvMinutesLongerMeditation = view.findViewById(R.id.tvMinutesLongerMeditation);
        tvTotalTime = view.findViewById(R.id.tvTotalTime);
        cardsharing = view.findViewById(R.id.cardSharing);
        cardsharing.setOnClickListener(this);
        btn7Days = view.findViewById(R.id.btn7Days);
        btn2Weeks = view.findViewById(R.id.btn2Weeks);
        btn1month = view.findViewById(R.id.btn1month);
        llPremium = view.findViewById(R.id.llPremium);
        btnSubscribeNow = view.findViewById(R.id.btnSubscribeNow);
        btnSubscribeNow.setOnClickListener(this);
        tvPurchaseText = view.findViewById(R.id.tv_purchase_text);
        tvPurchaseText.setTypeface(activity.getFontOpenSansBold());
        tvPurchaseText.setOnClickListener(this);
        torlerelChart = view.findViewById(R.id.torlerelChart);

        //share view
        ivPersonShare = view.findViewById(R.id.ivPersonShare);
        tvNameShare = view.findViewById(R.id.tvNameShare);
        tvEmailShare = view.findViewById(R.id.tvEmailShare);

        tvPracticesAverageDuration = view.findViewById(R.id.tvPracticesAverageDuration);
        tvMinutesAverageDuration = view.findViewById(R.id.tvMinutesAverageDuration);
        tvCurrentSequenceShare = view.findViewById(R.id.tvCurrentSequenceShare);
        tvMajorSequenceShare = view.findViewById(R.id.tvMajorSequenceShare);
        tvTottalSequrnceShare = view.findViewById(R.id.tvTotalSequenceShare);
        tvSequenceDiasShare = view.findViewById(R.id.tv_sequecediasShare);
        tvMajorDiasShare = view.findViewById(R.id.tv_majordiasShare);

        tvPracticesOfMeditationShare = view.findViewById(R.id.tvPracticesOfMeditationShare);
        tvMinutesAverageDuration2Share = view.findViewById(R.id.tvMinutesAverageDuration2Share);
        tvMinutesLongerMeditationShare = view.findViewById(R.id.tvMinutesLongerMeditationShare);
        tvTotalTimeShare = view.findViewById(R.id.tvTotalTimeShare);
        tvPracticesShare = view.findViewById(R.id.tvPracticesShare);
        tvMInutesLDuraShare = view.findViewById(R.id.tvMInutesLDuraShare);
        tvMinutesMediaShare = view.findViewById(R.id.tvMinutesMediaShare);

        scrollView = view.findViewById(R.id.scrollProfileShare);

        // The flag is cleared by a successful profile response, so after one fetch the stored copy
        // is used until something sets "get_stats" again.
        auth = Configurations.getAuthentication(getActivity());
        if (auth.getStats() != null && auth.getName() != null && auth.getEmail() != null) {
            if (Boolean.valueOf(Util.getBooleanFromUserDefaults(getContext(), "get_stats"))) {
                getProfileData();
            } else
                showInfos(auth);
        } else
            getProfileData();
    }

    /**
     * @param auth
     * @rtrn show basic info
     * set the static field value
     */
    private void showInfos(AuthEntity auth) {
        // Copies an AuthEntity into the three header variants (statistics, journey, share) and the
        // statistics and share counters, then rebuilds the daily chart values. A null auth changes
        // nothing.
        Log.e("Method", "2");

        if (auth == null) return;

        // This draws with whatever graphMinuteValues held before the call, because setGraphDates
        // rebuilds them only at the end of this method. The callers draw again afterwards.
        displayChart();

        String name = "";
        try {
            if (auth.getName() != null) {
                // Names are split on spaces. The first word is capitalised, and a second one is
                // added only when there are exactly two words. So "ana souza" becomes "Ana Souza",
                // while a three-word name shows only the first word.
                String[] Names = auth.getName().split(" ");
                name = Util.toFirstLetterUpperCase(Names[0]);
                name = Names.length == 2 ? name + " " + Util.toFirstLetterUpperCase(Names[1]) : name;
            }
        } catch (Exception e) {
            e.printStackTrace();
            name = "";
        }
        tvName.setText(name);
        tvNameJourney.setText(name);
        tvNameShare.setText(name);
        tvEmail.setText(auth.getEmail() == null ? "" : auth.getEmail());
        tvEmailJourney.setText(auth.getEmail() == null ? "" : auth.getEmail());
        tvEmailShare.setText(auth.getEmail() == null ? "" : auth.getEmail());
        // The email is written to the share layout but hidden there, so exported images carry only
        // the name.
        tvEmailShare.setVisibility(View.GONE);

        // Set Profile pic
        if (auth.getImage() != null && !auth.getImage().isEmpty()) {
            Glide.with(activity).load(auth.getImage()).apply(new RequestOptions().circleCrop()).into(ivPerson);
            Glide.with(activity).load(auth.getImage()).apply(new RequestOptions().circleCrop()).into(ivPersonJourney);
            Glide.with(activity).load(auth.getImage()).apply(new RequestOptions().circleCrop()).into(ivPersonShare);
        } else {
            ivPerson.setImageResource(R.drawable.person_2);
            ivPersonJourney.setImageResource(R.drawable.person_2);
            ivPersonShare.setImageResource(R.drawable.person_2);
        }

        if (auth.getStats() != null)
        {
            try {
                tvCurrentSequence.setText(String.valueOf(auth.getStats().getSequence_days()));
                // Counts of 0 or 1 switch the unit label to the singular string. For other counts
                // the label is left as the layout or an earlier call set it.
                if (auth.getStats().getSequence_days() == 1 || auth.getStats().getSequence_days() == 0) {
                    tvSequenceDias.setText(getString(R.string.txt_dia));
                    tvSequenceDiasShare.setText(getString(R.string.txt_dia));
                }

                tvMajorSequence.setText(String.valueOf(auth.getStats().getSequence_days_max()));
                if (auth.getStats().getSequence_days_max() == 1 || auth.getStats().getSequence_days_max() == 0) {
                    tvMajorDias.setText(getString(R.string.txt_dia));
                    tvMajorDiasShare.setText(getString(R.string.txt_dia));
                }

                tvPracticesOfMeditation.setText(String.valueOf(auth.getStats().getPractices_number()));
                if (auth.getStats().getPractices_number() == 1 || auth.getStats().getPractices_number() == 0) {
                    tvPractices.setText(getString(R.string.txt_pratica));
                    tvPracticesShare.setText(getString(R.string.txt_pratica));

                }
                tvCurrentSequenceShare.setText(String.valueOf(auth.getStats().getSequence_days()));
                tvMajorSequenceShare.setText(String.valueOf(auth.getStats().getSequence_days_max()));
                tvPracticesOfMeditationShare.setText(String.valueOf(auth.getStats().getPractices_number()));

                // Fills the 30-day summary only when the period data is present.
                if (auth.getStats().getPeriods() != null && auth.getStats().getPeriods().getM30_days() != null) {
                    setGraphStats(auth.getStats().getPeriods().getM30_days().getPractices_number(), auth.getStats().getPeriods().getM30_days().getAverage_time());
                }

                // The stored time is divided by 60 into minutes. When the rounded minutes exceed
                // 999 it is shown in hours instead: 61,200 gives 1,020 minutes, so "17" hours
                // appears, while 3,000 gives "50" minutes.
                if ((float) auth.getStats().getMeditation_time() / 60 > 0) {
                    if (Integer.parseInt(String.format("%.0f", (float) auth.getStats().getMeditation_time() / 60)) > 999) {
                        tvTottalSequrnce.setText(String.format("%.0f", (float) auth.getStats().getMeditation_time() / 3600));
                        tvTotalTime.setText(getResources().getString(R.string.txt_hours));
                        tvTottalSequrnceShare.setText(String.format("%.0f", (float) auth.getStats().getMeditation_time() / 3600));
                        tvTotalTimeShare.setText(getResources().getString(R.string.txt_hours));
                    } else {
                        tvTottalSequrnce.setText(String.format("%.0f", (float) auth.getStats().getMeditation_time() / 60));
                        tvTottalSequrnceShare.setText(String.format("%.0f", (float) auth.getStats().getMeditation_time() / 60));
                        // The singular unit is chosen only when the raw stored value is 0 or 1,
                        // not by the minute count shown.
                        if (auth.getStats().getMeditation_time() == 1 || auth.getStats().getMeditation_time() == 0) {
                            tvTotalTime.setText(getResources().getString(R.string.txt_minuto));
                            tvTotalTimeShare.setText(getResources().getString(R.string.txt_minuto));
                        } else {
                            tvTotalTime.setText(getResources().getString(R.string.txt_minutos));
                            tvTotalTimeShare.setText(getResources().getString(R.string.txt_minutos));
                        }
                    }
                } else {
                    tvTottalSequrnce.setText("0");
                    tvTottalSequrnceShare.setText("0");
                    tvTotalTime.setText(getResources().getString(R.string.txt_minuto));
                    tvTotalTimeShare.setText(getResources().getString(R.string.txt_minuto));
                }


                // Same division as the total: an average of 754 shows "13" with the plural minutes
                // label.
                if ((float) auth.getStats().getAverage_time() / 60 > 0) {
                    tvMinutesAverageDuration2.setText(String.format("%.0f", (float) auth.getStats().getAverage_time() / 60));
                    tvMinutesAverageDuration2Share.setText(String.format("%.0f", (float) auth.getStats().getAverage_time() / 60));
                    if (auth.getStats().getAverage_time() == 1 || auth.getStats().getAverage_time() == 0) {
                        tvMinutesMedia.setText(R.string.txt_minuto);
                        tvMinutesMediaShare.setText(R.string.txt_minuto);
                    } else {
                        tvMinutesMedia.setText(R.string.txt_minutos);
                        tvMinutesMediaShare.setText(R.string.txt_minutos);
                    }
                } else {
                    tvMinutesAverageDuration2.setText("0");
                    tvMinutesAverageDuration2Share.setText("0");
                    tvMinutesMedia.setText(R.string.txt_minuto);
                    tvMinutesMediaShare.setText(R.string.txt_minuto);
                }


                // The longest practice arrives as a string and is parsed as an integer before the
                // division by 60. A string that does not parse throws and ends this block early.
                if (auth.getStats().getLongest_practice() != null && !auth.getStats().getLongest_practice().isEmpty()) {
                    tvMinutesLongerMeditation.setText(String.format("%.0f", (float) Integer.parseInt(auth.getStats().getLongest_practice()) / 60));
                    tvMinutesLongerMeditationShare.setText(String.format("%.0f", (float) Integer.parseInt(auth.getStats().getLongest_practice()) / 60));
                    if (Integer.parseInt(auth.getStats().getLongest_practice()) == 1 || Integer.parseInt(auth.getStats().getLongest_practice()) == 0) {
                        tvMInutesLDura.setText(R.string.txt_minuto);
                        tvMInutesLDuraShare.setText(R.string.txt_minuto);
                    } else {
                        tvMInutesLDura.setText(R.string.txt_minutos);
                        tvMInutesLDuraShare.setText(R.string.txt_minutos);

                    }
                } else {
                    tvMinutesLongerMeditation.setText("0");
                    tvMinutesLongerMeditationShare.setText("0");
                    tvMInutesLDura.setText(R.string.txt_minuto);
                    tvMInutesLDuraShare.setText(R.string.txt_minuto);
                }
                //GRAPH CODE
                setGraphDates(auth);
            } catch (Exception e) {
                // Any exception in the block above skips every later step, including
                // setGraphDates. The chart values then keep their previous contents.
                e.printStackTrace();
            }
        }
    }

    /**
     * Only which equal to 0 does anything. It rewrites the 30-day count and average from the
     * current auth, the same values showInfos writes.
     */
    private void setupGraph(int which) {
        Log.e("Method", "3");

        if (auth != null && auth.getStats() != null) {
            if (auth.getStats().getPeriods() != null) {
                if (which == 0) {
                    if (auth.getStats().getPeriods().getM30_days() != null) {
                        setGraphStats(auth.getStats().getPeriods().getM30_days().getPractices_number(), auth.getStats().getPeriods().getM30_days().getAverage_time());
                    }
                }
            }
        }


    }


    /**
     * Rebuilds graphMinuteValues with exactly 30 entries, today first. Each day takes the duration
     * of the first daily entry whose day matches, divided by 60. Days without a match get 0.
     */
    private void setGraphDates(AuthEntity auth) {
        Log.e("Method", "4");

        if (auth != null && auth.getStats() != null) {
            graphMinuteValues = new ArrayList<>();
            Calendar calendar = Calendar.getInstance();
            // Starting one day ahead lets the first pass step back to today.
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            for (int i = 0; i < 30; i++) {
                boolean isPracticeExist = false;
                calendar.add(Calendar.DAY_OF_MONTH, -1);
                // Builds "yyyy-MM-dd" with zero-padded month and day, for example 2024-03-05. The
                // daily entries are compared with it ignoring case.
                String date = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1 < 10 ? "0" + (calendar.get(Calendar.MONTH) + 1) : (calendar.get(Calendar.MONTH) + 1)) + "-" +
                        (calendar.get(Calendar.DAY_OF_MONTH) < 10 ? "0" + calendar.get(Calendar.DAY_OF_MONTH) : calendar.get(Calendar.DAY_OF_MONTH));
                if (auth.getStats().getDaily() != null)
                    for (int j = 0; j < auth.getStats().getDaily().size(); j++) {
                        if (auth.getStats().getDaily().get(j).getDay().equalsIgnoreCase(date)) {
                            isPracticeExist = true;
                            float seconds = (float) auth.getStats().getDaily().get(j).getDuration() / 60;
                            if (seconds > 0) {
                                // A positive value under one minute is raised to 1, so a 30-unit
                                // duration (0.5) shows as a 1-minute bar, while 150 stays 2.5.
                                if (seconds > 0 && seconds < 1) {
                                    seconds = 1;
                                }
                                graphMinuteValues.add(seconds);
                            } else {
                                graphMinuteValues.add(0f);
                            }
                            break;
                        }
                    }

                // Days with no daily entry still get a 0, which keeps the list at 30 entries so
                // the chart's index reads line up.
                if (!isPracticeExist)
                    graphMinuteValues.add(0f);
            }

            // The summary is refreshed only while the fragment is attached and the activity is not
            // finishing.
            if (isAdded() && !activity.isFinishing()) {
                setupGraph(0);
            }
        }
    }


    /**
     * @rtrn user profile data
     * Calling API for Getting the user profile Data
     */
    public void getProfileData() {
        // Requests the profile and merges it into the stored authentication. Offline, it shows the
        // stored copy instead and makes no request.
        if (!Util.isOnline(getActivity())) {
            auth = Configurations.getAuthentication(getActivity());
            showInfos(auth);
            return;
        }
        // The shimmer placeholder covers the content until the success path or onFailure hides it.
        llShimmer.setVisibility(View.VISIBLE);
        ((MainActivity) activity).getService(UserService.class, false).getProfile().enqueue(new Callback<AuthEntity>() {
            @Override
            public void onResponse(Call<AuthEntity> call, Response<AuthEntity> response) {
                // The current date is saved as soon as any response arrives, before its status is
                // checked.
                Util.saveStringToUserDefaults(getActivity(), "user_get_state_date", Util.getCurrentSimpleDate());
                try {
                    // Statuses other than 200 and 401 are logged as a network failure event that
                    // carries the status code.
                    if (response.code() != 200 && response.code() != 401)
                        ((MainActivity) activity).eventLogs(activity, "network_failure_" + response.code() + "_profile");

                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body() != null) {
                            Log.e(TAG, "Profile Get Sucess");
                            // Only stats, name, image and email are taken from the response. Every
                            // other stored field of the authentication is kept, and the merged
                            // copy is saved before it is shown.
                            StatsEntity lostDAtaSet = response.body().getStats();
                            AuthEntity authDataSet = Configurations.getAuthentication(getActivity());
                            authDataSet.setStats(lostDAtaSet);
                            authDataSet.setName(response.body().getName());
                            authDataSet.setImage(response.body().getImage());
                            authDataSet.setEmail(response.body().getEmail());
                            Configurations.saveAuthentication(getActivity(), authDataSet);
                            auth = authDataSet;
                            showInfos(authDataSet);

                            // Drawn again here because showInfos has just rebuilt
                            // graphMinuteValues after its own earlier draw.
                            displayChart();
                            Util.saveStringToUserDefaults(getContext(), "last_practice_date", lostDAtaSet.getLast_practice_day());
                            llShimmer.setVisibility(View.GONE);

                            // Clearing the flag makes later setTab1Data calls show the stored
                            // copy.
                            Util.saveBooleanToUserDefaults(getContext(), "get_stats", false);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<AuthEntity> call, Throwable t) {

                // Nothing is touched once the activity is finishing.
                if (((MainActivity) activity).isFinishing()) return;
                try {
                    ((MainActivity) activity).eventLogs(activity, "network_failure_profile");
                    llShimmer.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Log.d("Failed", "Error : " + t.getLocalizedMessage());
            }
        });
    }

    /**
     * Exports the hidden share layout as an image through Util. The call is skipped when that
     * layout was never bound, and errors are only printed.
     */
    public void shareImage() {
        try {
            if (scrollView == null) return;
            Util.shareImage(getActivity(), scrollView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the first argument as the 30-day practice count and the second divided by 60,
     * rounded, as the average minutes. For example, 754 shows "13", and 0 or less shows "0".
     */
    private void setGraphStats(long m30_days, long mtwo_days) {

        try {
            tvPracticesAverageDuration.setText(String.valueOf(m30_days));
            if ((float) mtwo_days / 60 > 0) {
                tvMinutesAverageDuration.setText(String.format("%.0f", (float) mtwo_days / 60));
            } else {
                tvMinutesAverageDuration.setText("0");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the journey list with a vertical layout manager, then loads it from the network when
     * the "get_journey" flag is true and from the stored copy otherwise.
     */
    public void setTab2Data() {

        journeyScrollView = view.findViewById(R.id.journeyScrollView);
        recyclerView_journey = view.findViewById(R.id.recyclerview_journey);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        recyclerView_journey.setLayoutManager(layoutManager);
        // Nested scrolling is turned off so the surrounding scroll view handles scrolling instead
        // of the list.
        recyclerView_journey.setNestedScrollingEnabled(false);
        ViewCompat.setNestedScrollingEnabled(recyclerView_journey, false);

        if (Boolean.valueOf(Util.getBooleanFromUserDefaults(getContext(), "get_journey"))) {
            journeyOnline();
        } else {
            journeyOffline();
        }

    }

    /**
     * Clears the in-memory sections before rebuilding them from the stored copy.
     */
    private void journeyOffline() {
        sectionModelArrayList = new ArrayList<>();
        expandableListDetail = new HashMap<>();
        parentHeaderInformation = new ArrayList<>();

        Log.e("Sample TAG", "1");
        getJourneyFromDb();
    }

    /**
     * A network load that falls back to the stored copy when there is no connection.
     */
    private void journeyOnline() {
        if (!Util.isOnline(getContext())) {
            journeyOffline();
        } else {
            getjourney();
            Log.e(TAG, "setTAb2Data: if loop ");
        }
    }


    /**
     * Shows the sections when there are any. The adapter is created once and refreshed on later
     * calls, and it is attached to the list only once. The load-more listener first adds a loading
     * row, then waits DISMISS_TIMEOUT and requests the page after the stored last_id.
     */
    public void setAdapter() {

        if (sectionModelArrayList != null && !sectionModelArrayList.isEmpty()) {
            if (journeyAdapter == null)
                journeyAdapter = new JourneyAdapter(activity, sectionModelArrayList);
            journeyAdapter.doRefresh(sectionModelArrayList, journeyScrollView);
            if (recyclerView_journey.getAdapter() == null)
                recyclerView_journey.setAdapter(journeyAdapter);
            // Snapshot used by the guard below. If sections are added after this point without
            // setAdapter running again, the list is larger than the snapshot and load-more
            // requests stop.
            totalCount = journeyAdapter.getItemCount();
            journeyAdapter.setOnLoadMoreListener(() -> {
                // Ignored while a page is loading or when the list has grown past the adapter's
                // count at the last refresh.
                if (loading || totalCount < sectionModelArrayList.size())
                    return;
                recyclerView_journey.post(new Runnable() {
                    @Override
                    public void run() {
                        // a null entry shows the loading row
                        if (Util.getIntFromUserDefaults(activity, "last_id") != 0) {
                            sectionModelArrayList.add(null);
                            if (journeyAdapter != null) {
                                journeyAdapter.notifyItemChanged(sectionModelArrayList.size() - 1);
                                journeyAdapter.notifyDataSetChanged();
                            }
                        }
                        // Set even when no loading row was added. Only a successful page response
                        // resets it.
                        loading = true;
                    }
                });
                // Reads last_id again after the delay and requests only when it is still nonzero.
                new Handler().postDelayed(() -> {
                    LAST_ID = Util.getIntFromUserDefaults(activity, "last_id");
                    if (LAST_ID != 0) {
                        getjourneyLastId(LAST_ID);
                    }
                }, DISMISS_TIMEOUT);
            });

        }
    }

    /**
     * Drops the last section, which must be the null loading row added by the load-more listener,
     * then tells the adapter the row at the old last index is gone. An empty list is left as it
     * is.
     */
    public void removeLoading() {
        if (sectionModelArrayList != null && sectionModelArrayList.size() > 0) {
            sectionModelArrayList.remove(sectionModelArrayList.size() - 1);
            journeyAdapter.notifyItemRemoved(sectionModelArrayList.size());
            journeyAdapter.notifyItemRangeChanged(sectionModelArrayList.size(), journeyAdapter.getItemCount());
        }
    }

    /**
     * Requests the first journey page. Offline, it shows a generic error toast and returns without
     * changing the list.
     */
    public void getjourney() {

        if (!Util.isOnline(getActivity())) {
            DesignerToast.Custom(getContext(), getString(R.string.txt_erro_generico2), Gravity.BOTTOM, 0, R.drawable.darkbackground, 20, "#FFFFFF", R.drawable.black_rentrar_round_drawable, 200, 150);
            return;
        }
        llShimmer.setVisibility(View.VISIBLE);
        ((MainActivity) activity).getService(UserService.class).getJourney().enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                llShimmer.setVisibility(View.GONE);
                try {
                    if (response.code() != 200 && response.code() != 401)
                        ((MainActivity) activity).eventLogs(activity, "network_failure_" + response.code() + "_journey2");
                    // Sections are replaced only when the body is non-empty and its "list" object
                    // has at least one key. An empty result leaves the current list as it was.
                    if (response.isSuccessful() && response.body() != null && response.body().size() > 0) {
                        if (response.body().get("list").getAsJsonObject().size() > 0) {
                            llProfileTab.setVisibility(View.VISIBLE);
                            Log.e(TAG, "Journey Get sucess");

                            // A first-page load starts from empty collections, so convertToHashMap
                            // rebuilds every section instead of adding to the old ones.
                            expandableListDetail = new HashMap<>();
                            parentHeaderInformation = new ArrayList<>();
                            sectionModelArrayList = new ArrayList<>();
                            convertToHashMap(response.body());
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    llShimmer.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (((MainActivity) activity).isFinishing())
                    return;
                ((MainActivity) activity).eventLogs(activity, "network_failure_journey2");
                llShimmer.setVisibility(View.GONE);
                Log.d("Failed", "Error : " + t.getLocalizedMessage());
            }
        });
    }

    /**
     * Merges one journey page into the sections. It stores "last_id" as the next page cursor, with
     * JSON null becoming 0. Each key of "list" is parsed as a JourneyData array: entries under an
     * existing label are appended after the ones already loaded, and new labels become new
     * sections at the end. The whole map is then saved to user defaults, the "get_journey" flag is
     * cleared, and the list is refreshed.
     */
    public void convertToHashMap(JsonObject dataget) {
        int last_id;
        if (dataget != null && dataget.get("list").getAsJsonObject() != null) {
            String journeyData = dataget.get("list").toString();

            // Gson prints a JSON null as the text "null", which is how a missing cursor is
            // detected here.
            if (!dataget.get("last_id").toString().equalsIgnoreCase("null")) {
                last_id = dataget.get("last_id").getAsInt();
            } else {
                last_id = 0;
            }
            // The cursor goes to user defaults as well as LAST_ID because the load-more listener
            // reads it from there.
            Util.saveIntegerToUserDefaults(activity, "last_id", last_id);
            LAST_ID = last_id;
            if (!TextUtils.isEmpty(journeyData)) {
                try {
                    JSONObject jsonRootObject = new JSONObject(journeyData);
                    Iterator<String> iter = jsonRootObject.keys();
                    try {
                        while (iter.hasNext()) {
                            String key = iter.next();
                            try {
                                ArrayList<JourneyData> value = new ArrayList<>();
                                Type type = new TypeToken<ArrayList<JourneyData>>() {
                                }.getType();

                                // The array is converted to text and parsed again by Gson into
                                // JourneyData objects.
                                value = new Gson().fromJson(((JSONArray) jsonRootObject.get(key)).toString(), type);
                                if (expandableListDetail.size() > 0) {
                                    if (expandableListDetail.containsKey(key)) {
                                        // already loaded entries go first
                                        ArrayList<JourneyData> getMoreData = new ArrayList<>();
                                        getMoreData = expandableListDetail.get(key);
                                        if (getMoreData != null && getMoreData.size() > 0) {
                                            for (int i = 0; i < getMoreData.size(); i++) {
                                                // Inserting the old items at indices 0, 1, and so on
                                                // keeps them first and in order. With old [a, b] and
                                                // new [c], the list becomes [a, b, c].
                                                value.add(i, getMoreData.get(i));
                                            }
                                        }
                                        expandableListDetail.put(key, value);
                                        // The section with the same label, compared ignoring case,
                                        // is replaced in place so its position in the list stays
                                        // the same.
                                        for (int i = 0; i < sectionModelArrayList.size(); i++) {
                                            if (sectionModelArrayList.get(i).getSectionLabel().equalsIgnoreCase(key))
                                                sectionModelArrayList.set(i, new SectionModel(key, value));
                                        }
                                    } else {
                                        // A label seen for the first time becomes a section after
                                        // the existing ones.
                                        expandableListDetail.put(key, value);
                                        sectionModelArrayList.add(new SectionModel(key, value));
                                    }
                                } else {
                                    expandableListDetail.put(key, value);
                                    sectionModelArrayList.add(new SectionModel(key, value));
                                }
                            } catch (JSONException e) {
                                // Something went wrong!
                                e.printStackTrace();
                            }
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    // The full merged map, not just this page, is written to "journey_data". This
                    // copy is what getJourneyFromDb reads when it works offline.
                    String hashmaparray = new Gson().toJson(expandableListDetail);
                    Util.saveStringToUserDefaults(activity, "journey_data", hashmaparray);
                    Util.saveBooleanToUserDefaults(getContext(), "get_journey", false);
                    setAdapter();
                } catch (JSONException e) {
                    // Something went wrong!
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Requests the journey page after lastid, using a full URL built from the base address plus
     * "journey3?last_id=". Offline it returns at once, leaving the loading row and the loading
     * flag as they are.
     */
    public void getjourneyLastId(int lastid) {
        if (!Util.isOnline(getActivity())) {
            return;
        }
        ((MainActivity) activity).getService(UserService.class).getJourneyLastId(Constants.BASE_URL + "journey3?last_id=" + lastid).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    if (response.code() != 200 && response.code() != 401)
                        ((MainActivity) activity).eventLogs(activity, "network_failure_" + response.code() + "_journey2");
                    if (response.isSuccessful() && response.body() != null && response.body() != null) {
                        if (response.body() != null) {
                            Log.e(TAG, "Journey Get sucess");
                            // Cleared on any successful body, so load-more can fire again.
                            loading = false;
                            // A null cursor means there are no more pages. The loading row is
                            // removed, 0 is stored so the listener adds no further rows and sends
                            // no further requests, and a "no data" toast is shown.
                            if (response.body() != null && response.body().get("last_id").toString().equalsIgnoreCase("null")) {
                                LAST_ID = 0;
                                removeLoading();
                                Util.saveIntegerToUserDefaults(activity, "last_id", LAST_ID);
                                Toast.makeText(activity, getResources().getString(R.string.journey_no_data), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // The loading row must be removed before merging, so the new sections
                            // are not placed after the null entry.
                            removeLoading();
                            journeyAdapter.setLoaded();
                            convertToHashMap(response.body());
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (((MainActivity) activity).isFinishing())
                    return;
                ((MainActivity) activity).eventLogs(activity, "network_failure_journey2");
                Log.d("Failed", "Error : " + t.getLocalizedMessage());
            }
        });
    }

    /**
     * Rebuilds the sections from the JSON saved under "journey_data", ordering labels in reverse
     * text order. When nothing is stored, it requests the first page instead. A stored map that
     * parses to no entries leaves the list unchanged.
     */
    void getJourneyFromDb() {
        sectionModelArrayList = new ArrayList<>();

        try {
            String journeyValue = Util.getStringFromUserDefaults(activity, "journey_data");

            if (journeyValue != null && !TextUtils.isEmpty(journeyValue)) {
                Gson gson = new Gson();
                Type type = new TypeToken<HashMap<String, ArrayList<JourneyData>>>() {
                }.getType();
                expandableListDetail = gson.fromJson(journeyValue, type);
                if (expandableListDetail != null && expandableListDetail.size() > 0) {
                    llProfileTab.setVisibility(View.VISIBLE);
                    // Labels are appended to parentHeaderInformation, which journeyOffline empties
                    // beforehand. Other callers would add to the labels already there.
                    parentHeaderInformation.addAll(expandableListDetail.keySet());
                    HashMap<String, ArrayList<JourneyData>> storeData = new HashMap<>();
                    HashMap<String, ArrayList<JourneyData>> expandableListDetail = ProfileNewVersionFragment.this.expandableListDetail;

                    //sorts the keys in reverse order
                    Collections.sort(parentHeaderInformation, Collections.reverseOrder());

                    // Reverse text order compares labels character by character, so "9" comes
                    // before "10" and "b" before "a".
                    if (expandableListDetail.size() > 0) {
                        // The field is given a new map while the local variable still refers to
                        // the parsed one, so the loop reads the old map and fills the new one in
                        // sorted order.
                        ProfileNewVersionFragment.this.expandableListDetail = new HashMap<>();
                        try {
                            for (int i = 0; i < parentHeaderInformation.size(); i++) {
                                if (expandableListDetail.containsKey(parentHeaderInformation.get(i))) {
                                    ArrayList<JourneyData> getMoreData = new ArrayList<>();
                                    getMoreData = expandableListDetail.get(parentHeaderInformation.get(i));

                                    ProfileNewVersionFragment.this.expandableListDetail.put(parentHeaderInformation.get(i), getMoreData);
                                    sectionModelArrayList.add(new SectionModel(parentHeaderInformation.get(i), getMoreData));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Called only when the stored map had entries.
                    setAdapter();
                }
            } else
                getjourney();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
