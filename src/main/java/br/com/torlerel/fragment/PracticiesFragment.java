/*
 * Builds the home screen of practice categories, a recommendation carousel and a list of other
 * practices. On creation it loads the practice list from a local database row named "practices" if
 * that row is under 24 hours old and not empty; otherwise it fetches the list with Retrofit and
 * stores the JSON back into that row. Both paths end in clearPracticies, which assigns the
 * category fields by name, shows or hides each section, rebuilds the recommendation box, fills the
 * other-practices list and replaces the shimmer placeholder with the content. The recommendation
 * box is built from a list and a set of completed IDs that RecommendEntity stores as JSON, and the
 * head item is rotated after it has been shown long enough. A local broadcast named
 * "subscription_broadcast" and every onResume re-apply the subscription and rating state to the
 * views.
 */
package br.com.torlerel.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.core.widget.NestedScrollView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import br.com.torlerel.TorlerelApplication;
import br.com.torlerel.R;
import br.com.torlerel.activity.FundamentalsFragment;
import br.com.torlerel.activity.MainActivity;
import br.com.torlerel.activity.MindfulnessProgramActivity;
import br.com.torlerel.activity.NewUserAppGuideActivity;
import br.com.torlerel.activity.RatingActivity;
import br.com.torlerel.activity.ShareActivity;
import br.com.torlerel.adapter.OthersPracticesAdapter;
import br.com.torlerel.adapter.RecommendationAdapter;
import br.com.torlerel.entity.PracticeDetailEntity;
import br.com.torlerel.entity.PracticeEntity;
import br.com.torlerel.entity.RatingEntity;
import br.com.torlerel.entity.RecommendEntity;
import br.com.torlerel.entity.SubCategoryEntity;
import br.com.torlerel.helper.Configurations;
import br.com.torlerel.helper.DatabaseHelper;
import br.com.torlerel.helper.FragmentBase;
import br.com.torlerel.helper.Screen;
import br.com.torlerel.helper.Util;
import br.com.torlerel.service.PracticeService;
import br.com.torlerel.util.Constants;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity field used throughout comes from FragmentBase and is typed as MainActivity, which
 * supplies switchFragment, gotoPurchaseScreen and getService; every click listener registered
 * below is this fragment, so all navigation goes through onClick.
 */
public class PracticiesFragment extends FragmentBase<MainActivity> implements View.OnClickListener {
    View view;
    NestedScrollView nestedScrollView;
    RecyclerView otherPracticeRecycler, recommmendationRecycler;
    RecommendationAdapter recommendCebAdapter;
    private OthersPracticesAdapter othersPracticesAdapter;
    LinearLayout llFundamental, llCaminho, llProgramMindFullNess, llProgramCeb, llOtherPractices, llNewUserGuide, llGuidedBreathing,
            llPremium, llShimmer;
    ImageView ivRightIcon, ivPurchase, embrave;
    LinearLayout llRightIcon;
    CardView cardPractices, cardOthers, cardRateNow, cardSharing, cardRecomended, cardShare;
    Button btnSubscribeNow;
    ShimmerFrameLayout shimmer_view_container;
    /**
     * Each category field stays null until clearPracticies finds an entry whose name matches.
     * showHideViews and onClick treat null as "category absent", so those sections stay hidden and
     * their clicks do nothing.
     */
    PracticeEntity practiceFundamentos, practiceCamonho, practiceProgramCeb, practiceMindful, practiceOther;
    TextView tvPurchaseText, tvNewUserGuide;
    /**
     * Holds the items shown in the carousel, at most 10. It is rebuilt from scratch on every
     * fillRecommendationBox call.
     */
    ArrayList<RecommendEntity> recommendEntities;
    View viewAlpha, viewRecommend, viewShadow, virePractices;
    /**
     * Set in fillRecommendationBox from the Caminho practice and read by createRecommendedList to
     * compute the current step position.
     */
    private List<SubCategoryEntity> subCategories;
    private DatabaseHelper db;
    private String TAG = PracticiesFragment.class.getName();
    /**
     * Names of the services that have a cached row in the database, read from the first column of
     * db.getAllServiceName().
     */
    private ArrayList<String> serviceList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // The layout is inflated with attachToRoot false because the fragment manager attaches the
        // returned view itself.
        view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_practicies, container, false);
        db = new DatabaseHelper(getActivity());
        activity.eventLogs(activity, getString(R.string.sc_home));
        recommmendationRecycler = (RecyclerView) view.findViewById(R.id.programCebRecycler);
        // Recommendations scroll horizontally as a carousel, while the other-practices list below
        // scrolls vertically.
        recommmendationRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        otherPracticeRecycler = (RecyclerView) view.findViewById(R.id.otherPracticeRecycler);
        otherPracticeRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Nested scrolling is turned off so the list moves with the enclosing NestedScrollView
        // instead of scrolling on its own.
        otherPracticeRecycler.setNestedScrollingEnabled(false);
        viewAlpha = view.findViewById(R.id.viewAlpha);
        llNewUserGuide = (LinearLayout) view.findViewById(R.id.llNewUserGuide);
        llNewUserGuide.setOnClickListener(this);
        llShimmer = (LinearLayout) view.findViewById(R.id.llShimmer);
        shimmer_view_container =
                (ShimmerFrameLayout) view.findViewById(R.id.shimmer_view_container);
        // The shimmer runs as a loading placeholder from the start; clearPracticies is what stops
        // and hides it.
        shimmer_view_container.startShimmer();
        virePractices = view.findViewById(R.id.virePractices);
        viewRecommend = view.findViewById(R.id.viewRecommend);
        embrave = (ImageView) view.findViewById(R.id.embrave);
        llPremium = (LinearLayout) view.findViewById(R.id.llPremium);
        llCaminho = (LinearLayout) view.findViewById(R.id.llCaminho);
        llCaminho.setOnClickListener(this);
        llProgramCeb = (LinearLayout) view.findViewById(R.id.llProgramCeb);
        llProgramCeb.setOnClickListener(this);
        llProgramMindFullNess = (LinearLayout) view.findViewById(R.id.llProgramMindFullNess);
        llProgramMindFullNess.setOnClickListener(this);
        llGuidedBreathing = (LinearLayout) view.findViewById(R.id.llGuidedBreathing);
        llGuidedBreathing.setOnClickListener(this);
        llFundamental = (LinearLayout) view.findViewById(R.id.llFundamental);
        embrave.setVisibility(View.GONE);
        ivRightIcon = (ImageView) view.findViewById(R.id.ivRightIcon);
        ivRightIcon.setImageResource(R.mipmap.ic_favorite_header);
        llRightIcon = (LinearLayout) view.findViewById(R.id.llRightIcon);
        llRightIcon.setOnClickListener(this);
        cardPractices = (CardView) view.findViewById(R.id.cardPractices);
        cardOthers = (CardView) view.findViewById(R.id.cardOthers);
        cardSharing = (CardView) view.findViewById(R.id.cardSharing);
        cardRateNow = (CardView) view.findViewById(R.id.cardRateNow);
        cardRateNow.setOnClickListener(this);
        cardShare = (CardView) view.findViewById(R.id.cardShare);
        cardRecomended = (CardView) view.findViewById(R.id.cardRecomended);
        cardShare.setOnClickListener(this);
        btnSubscribeNow = (Button) view.findViewById(R.id.btnSubscribeNow);
        btnSubscribeNow.setOnClickListener(this);
        tvPurchaseText = (TextView) view.findViewById(R.id.tvPurchaseText);
        tvPurchaseText.setOnClickListener(this);
        ivPurchase = (ImageView) view.findViewById(R.id.ivPurchase);
        ivPurchase.setOnClickListener(this);
        tvNewUserGuide = (TextView) view.findViewById(R.id.tvNewUserGuide);
        embrave.setVisibility(View.VISIBLE);
        try {
            // The greeting uses only the first word of the stored name: "Ana Souza" splits on
            // spaces and gives "Ana". Any exception here, such as a missing authentication object,
            // is caught, and the text keeps its layout default.
            tvNewUserGuide.setText(String.format(getString(R.string.txt_intro_new_user),
                    Configurations.getAuthentication(activity).getName().split(" ")[0]));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Below API 21 the two cards get explicit margins: 5 dp converted to pixels top and
        // bottom, and the left_other_card dimension on both sides. requestLayout makes the new
        // margins take effect.
        if (Build.VERSION.SDK_INT < 21) {
            ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) cardRateNow.getLayoutParams();
            int dp = Util.convertDip2Pixels(getActivity(), 5);
            int lfdp = (int) getActivity().getResources().getDimension(R.dimen.left_other_card);
            param.setMargins(lfdp, dp, lfdp, dp);
            cardRateNow.requestLayout();

            ViewGroup.MarginLayoutParams param1 = (ViewGroup.MarginLayoutParams) cardShare.getLayoutParams();
            dp = Util.convertDip2Pixels(getActivity(), 5);
            lfdp = (int) getActivity().getResources().getDimension(R.dimen.left_other_card);
            param1.setMargins(lfdp, dp, lfdp, dp);
            cardShare.requestLayout();
        }
        nestedScrollView = (NestedScrollView) view.findViewById(R.id.nestedScrollView);
        viewShadow = view.findViewById(R.id.viewShadow);
        llOtherPractices = (LinearLayout) view.findViewById(R.id.llOtherPractices);
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(activity);
        // The receiver lets a subscription change elsewhere in the app refresh the
        // premium-dependent views while this view exists.
        lbm.registerReceiver(receiver, new IntentFilter("subscription_broadcast"));

        // The list is cleared before filling so that running onCreateView again does not add the
        // same names twice. The do-while only runs after getCount showed at least one row, so
        // moveToFirst has a row to land on.
        Cursor cursor = db.getAllServiceName();
        if (cursor.getCount() > 0) {
            serviceList.clear();
            cursor.moveToFirst();
            do {
                serviceList.add(cursor.getString(0));
            } while (cursor.moveToNext());

            Log.e(TAG, "SERVICE LIST SIZE-" + serviceList.size());
        }
        // The cache is used only when a "practices" row exists, its timestamp in column 3 is under
        // 24 hours old, and its JSON in column 2 is not empty. getPracticeFromDatabase reads the
        // same column 2. In every other branch shown, the list is fetched from the server.
        if (serviceList.size() > 0) {
            if (serviceList.contains("practices")) {
                Cursor tCursor = db.getServiceData("practices");
                if(tCursor.getCount()>0)
                {
                    tCursor.moveToFirst();
                    String serviceTimeStamp = tCursor.getString(3);

                    // get the difference in hours
                    if (Util.getHours(serviceTimeStamp) < 24 && !tCursor.getString(2).isEmpty()) {
                        getPracticeFromDatabase();
                    } else {
                        getPractices();
                    }
                }

            } else {
                getPractices();
            }
        } else {
            getPractices();
        }
        return view;
    }

    @Override
    public void onResume() {
        Constants.getCurrentMinfulWeek(getActivity());
        // Releases the player a second later if the activity is still alive
        new Handler().postDelayed(() -> {
            if (getActivity() != null && !getActivity().isFinishing()) {
                TorlerelApplication.releasePlayer();
            }
        }, 1000L);
        // These are re-evaluated on every resume because they read stored flags that can change
        // while the fragment is not visible.
        manageratingCardVisibility();
        //start recommend box
        fillRecommendationBox();
        // The guide banner stays visible while the "new_user_guide" flag is true; tapping the
        // banner sets the flag to false. When the banner is hidden, the CoordinatorLayout behavior
        // is also removed from the scroll view.
        if (Util.getBooleanFromUserDefaults(activity, "new_user_guide")) {
            llNewUserGuide.setVisibility(View.VISIBLE);
        } else {
            ((CoordinatorLayout.LayoutParams) nestedScrollView.getLayoutParams()).setBehavior(null);
            llNewUserGuide.setVisibility(View.GONE);
        }
        super.onResume();
    }

    /**
     * For a subscribed user it hides the subscribe controls and detaches their click listeners;
     * the overlay alpha is 0.7 when subscribed and 0.5 otherwise. The rating card is hidden once a
     * RatingEntity exists for the user's ID. The method only ever hides views, so they come back
     * only when the layout is inflated again, and any exception is caught and printed.
     */
    private void manageratingCardVisibility() {
        try {
            if (activity != null && !activity.isFinishing()) {

                // The null checks allow the method to be called from the receiver or onResume
                // before or after the views are bound.
                if (btnSubscribeNow != null && tvPurchaseText != null && cardRateNow != null) {
                    if (Configurations.getSubscription(activity)) {  //already subscribed user
                        btnSubscribeNow.setVisibility(View.GONE);
                        tvPurchaseText.setVisibility(View.GONE);
                        llPremium.setVisibility(View.GONE);
                        ivPurchase.setOnClickListener(null);
                        tvPurchaseText.setOnClickListener(null);
                        viewAlpha.setAlpha((float) 0.7);
                    } else {
                        viewAlpha.setAlpha((float) 0.5);
                    }
                    if (Configurations.getAuthentication(activity) != null &&
                            RatingEntity.checkEntryExist(activity, String.valueOf(Configurations.getAuthentication(activity).getId()))) {
                        cardRateNow.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /*
    * Loads the practices from the server
    * and caches the response in the database
    * */
    public void getPractices() {
        // The placeholder is shown again because this method can run while content is already on
        // screen.
        shimmer_view_container.setVisibility(View.VISIBLE);
        llShimmer.setVisibility(View.VISIBLE);
        shimmer_view_container.startShimmer();
        PracticeService practiceService = ((MainActivity) activity).getService(PracticeService.class, true);
        Call<List<PracticeEntity>> call = practiceService.practices();
        // enqueue runs the request asynchronously; on Android, Retrofit delivers onResponse and
        // onFailure on the main thread, so the callbacks can touch views directly.
        call.enqueue(new Callback<List<PracticeEntity>>() {
            @Override
            public void onResponse(Call<List<PracticeEntity>> call, Response<List<PracticeEntity>> response) {
                // The response is ignored once the fragment is detached or its activity is
                // finishing, since the code below uses views, resources and the database.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    try {
                        // A 401 whose body reads "Unauthorized." logs the user out and stops here.
                        // For any other code, the short-circuit skips reading the error body. An
                        // IOException while reading the body is printed, and handling falls
                        // through to the body check.
                        if (response.code() == 401 && response.errorBody().string().equalsIgnoreCase("Unauthorized.")) {
                            Util.doLogout(activity);
                            return;
                        }
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                    if (response.body() != null) {

                        //Inserting response in practice table - START
                        Gson gson = new Gson();
                        String inputString = gson.toJson(response.body());
                        Cursor cursor = db.getServiceDataForService("practices");
                        // There is one row per service name: it is inserted the first time and
                        // updated after that.
                        if (cursor.getCount() <= 0) {
                            boolean isServiceInserted = db.insertServiceData("practices", inputString, Util.getCurrentTimestamp());
                            if (isServiceInserted) {
                                Log.e(TAG, getString(R.string.tit));
                            } else {
                                Log.e(TAG, "ERROR IN INSERTING PRACTICE SERVICE.");
                            }
                        } else {
                            boolean isServiceUpdated = db.updteService("practices", inputString, Util.getCurrentTimestamp());
                            if (isServiceUpdated) {
                                Log.e(TAG, "PRACTICE SERVICE UPDATED SUCCESSFULLY.");
                            } else {
                                Log.e(TAG, "ERROR IN UPDATING PRACTICE SERVICE.");
                            }
                        }
                        //Inserting response in practice table - END

                        if (response.body() != null && response.body().size() > 0)
                            clearPracticies(response.body());
                    } else {
                        // A null body, for example from an error status other than the logout
                        // case, produces the generic error toast.
                        Toast.makeText(getActivity(), getString(R.string.txt_erro_generico2), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<PracticeEntity>> call, Throwable t) {
                Activity activity = getActivity();
                if (activity != null || isAdded()) {
                    // Timeouts get a separate "server down" message; every other failure uses the
                    // generic error text.
                    if (t instanceof SocketTimeoutException) {
                        Toast.makeText(getActivity(), getString(R.string.txt_server_down), Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getActivity(), getString(R.string.txt_erro_generico2), Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    @Override
    public Screen getCode() {
        return Screen.PRACTICIES;
    }

    /**
     * The cached JSON is used only when exactly one "practices" row exists. A parse that yields
     * null or an empty list falls back to showHideViews, which hides each section whose field is
     * still null.
     */
    private void getPracticeFromDatabase() {
        Cursor cursor = db.getServiceData("practices");
        if (cursor.getCount() == 1) {
            cursor.moveToFirst();

            String responseString = cursor.getString(2);
            // The anonymous TypeToken subclass keeps the generic element type, which Gson needs to
            // build PracticeEntity objects instead of plain maps.
            Type type = new TypeToken<ArrayList<PracticeEntity>>() {
            }.getType();
            List<PracticeEntity> practiceEntity = new Gson().fromJson(responseString, type);

            if (practiceEntity != null && practiceEntity.size() > 0) {
                clearPracticies(practiceEntity);
            } else {
                showHideViews();
            }

        } else {
            showHideViews();
        }
    }

    /**
     * Each category section is visible exactly when its field is non-null. The outer container is
     * hidden only when all four fields are null; the Fundamentos field plays no part here.
     */
    private void showHideViews() {
        if (practiceProgramCeb == null) {
            llProgramCeb.setVisibility(View.GONE);
        } else {
            llProgramCeb.setVisibility(View.VISIBLE);
        }
        if (practiceOther == null) {
            llOtherPractices.setVisibility(View.GONE);
        } else {
            llOtherPractices.setVisibility(View.VISIBLE);
        }
        if (practiceCamonho == null) {
            llCaminho.setVisibility(View.GONE);
        } else {
            llCaminho.setVisibility(View.VISIBLE);
        }
        if (practiceMindful == null) {
            llProgramMindFullNess.setVisibility(View.GONE);
        } else {
            llProgramMindFullNess.setVisibility(View.VISIBLE);
        }

        if (practiceProgramCeb == null && practiceOther == null && practiceCamonho == null &&
                practiceMindful == null) {
            virePractices.setVisibility(View.GONE);
        } else {
            virePractices.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Matching is case-insensitive on the name. Entries with a null or unknown name are skipped,
     * and a later duplicate overwrites an earlier one. The fields are not reset first, so a
     * category missing from a new list keeps its previous value. A null list replaces the four
     * categories with empty entities so the code below has non-null objects.
     */
    private void clearPracticies(List<PracticeEntity> practiceList) {
        if (practiceList == null) {
            practiceCamonho = new PracticeEntity();
            practiceProgramCeb = new PracticeEntity();
            practiceOther = new PracticeEntity();
            practiceMindful = new PracticeEntity();
        } else {
            for (PracticeEntity practice : practiceList) {
                if (practice.getName() != null) {
                    if (practice.getName().equalsIgnoreCase("Caminho")) {
                        practiceCamonho = practice;
                    } else if (practice.getName().equalsIgnoreCase("Programa CEB")) {
                        practiceProgramCeb = practice;
                    } else if (practice.getName().equalsIgnoreCase("Outras Práticas")) {
                        practiceOther = practice;
                    } else if (practice.getName().equalsIgnoreCase("Programa Mindfulness")) {
                        practiceMindful = practice;
                    } else if (practice.getName().equalsIgnoreCase("Fundamentos")) {
                        practiceFundamentos = practice;
                    }
                }
            }
        }
        showHideViews();
        // This call comes after the fields are assigned because, on the first run,
        // createRecommendedList reads practiceProgramCeb's subcategories.
        fillRecommendationBox();

        // The gratitude entry is inserted at index 0 of the list owned by practiceOther itself.
        // The same list, with that entry first, is what onClick later serializes for
        // OthersPracticesFragment.
        List<PracticeDetailEntity> otherPractices = practiceOther.getPractices();
        PracticeDetailEntity practiceDetailEntity = new PracticeDetailEntity();
        practiceDetailEntity.setName(getString(R.string.diary_gratitude));
        practiceDetailEntity.setDescription(getString(R.string.diary_gratitude_desc));
        practiceDetailEntity.setDuration("");
        // The local entry gets an empty duration and a premium value of "0" and is passed to the
        // adapter like any server entry.
        practiceDetailEntity.setPremium("0");
        otherPractices.add(0, practiceDetailEntity);
        othersPracticesAdapter = new OthersPracticesAdapter(activity, otherPractices, true);
        otherPracticeRecycler.setAdapter(othersPracticesAdapter);
        // The content fades in and the shimmer fades out; the shimmer is stopped and hidden first,
        // so only the content area becomes visible.
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.llPracticies);
        layout.requestLayout();
        nestedScrollView.setVisibility(View.VISIBLE);
        shimmer_view_container.stopShimmer();
        shimmer_view_container.setVisibility(View.GONE);
        llShimmer.setVisibility(View.GONE);
        layout.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
        shimmer_view_container.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
    }

    /* For recommended box,
    * practices the user completed are not shown in
    * the recommended list
    * */
    private void fillRecommendationBox() {
        // Completed IDs are stored as a JSON array of integers; a missing value parses to null and
        // is replaced by an empty list so contains() below works.
        Type type = new TypeToken<ArrayList<Integer>>() {
        }.getType();
        ArrayList<Integer> completedIds = new Gson().fromJson(RecommendEntity.getCompletedIds(activity), type);
        if (completedIds == null) {
            completedIds = new ArrayList<>();
        }

        type = new TypeToken<ArrayList<RecommendEntity>>() {
        }.getType();
        try {
            // On the first run there is no stored list, so the default list is built and saved
            // before it is read back here.
            if (RecommendEntity.getRecommendedList(activity) == null || RecommendEntity.getRecommendedList(activity).isEmpty()) {
                createRecommendedList();
            }
            ArrayList<RecommendEntity> recommendList = new Gson().fromJson(RecommendEntity.getRecommendedList(activity), type);
            RecommendEntity recommendEntity;
            // lastPositionEnable is treated as a 1-based Caminho step: it indexes caminho_titles
            // at position - 1 and names the image "step_" + position.
            subCategories = Util.getPracticeFromDatabase(activity,"Caminho").getSubCategories();
            int lastPositionEnable = Util.lastPositionEnable(activity, subCategories);

            String[] caminho_desc = activity.getResources().getStringArray(R.array.caminho_titles);
            recommendEntities = new ArrayList<>();

            boolean isNewTimeSet = false;
            // Entries are taken in stored order. STEP entries are rewritten to the current step
            // while the position is at most 10 and dropped otherwise. Other entries are kept
            // unless their ID is in completedIds. The first kept item gets the current time if it
            // has no timestamp yet.
            for (int index = 0; index < recommendList.size(); index++) {
                recommendEntity = recommendList.get(index);
                if (recommendEntity.getEntityType() == RecommendEntity.EntityType.STEP) {
                    if (lastPositionEnable <= 10) {
                        // Example: position 3 gives the text caminho_desc[2], the image "step_3"
                        // and the practice ID 2.
                        recommendEntity.setText(caminho_desc[lastPositionEnable - 1]);
                        recommendEntity.setImage("step_" + lastPositionEnable);
                        recommendEntity.setPracticeId(lastPositionEnable - 1);
                        recommendEntity.setLastPositionEnable(lastPositionEnable);
                        if (recommendEntities.size() == 0 && recommendEntity.getTimeStamp() <= 0) {
                            recommendEntity.setTimeStamp(System.currentTimeMillis());
                            isNewTimeSet = true;
                        }
                        recommendEntities.add(recommendEntity);
                    }
                } else {
                    if (!completedIds.contains(recommendEntity.getID())) {

                        if (recommendEntities.size() == 0 && recommendEntity.getTimeStamp() <= 0) {
                            recommendEntity.setTimeStamp(System.currentTimeMillis());
                            isNewTimeSet = true;
                        }
                        recommendEntities.add(recommendEntity);
                    }
                }
                if (recommendEntities != null && recommendEntities.size() == 10) { //stops once 10 recommendations are collected
                    break;
                }
            }

            // When a timestamp was just assigned, the stored list is reloaded, the matching entry
            // is moved to the front with its new timestamp, and the list is saved, so the stamp
            // persists across visits.
            ArrayList<RecommendEntity> entities = new Gson().fromJson(RecommendEntity.getRecommendedList(activity), type);
            if (isNewTimeSet) {
                for (int index = 0; index < entities.size(); index++) {
                    RecommendEntity entity = entities.get(index);
                    if (entity.getID() == recommendEntities.get(0).getID()) {
                        entities.remove(index);
                        entities.add(0, recommendEntities.get(0));
                        RecommendEntity.saveRecommendedList(activity, new Gson().toJson(entities));
                    }
                }
            }

            // Rotation: if the stored head's timestamp gives a Util.dateDifference greater than 5,
            // that entry is reset to timestamp 0, moved to the end, saved, and the method recurses
            // so the next entry gets stamped. Example: stored A,B,C with A stamped 6 units ago
            // becomes B,C,A, and the recursive call stamps B.
            ArrayList<RecommendEntity> recomendedList = new Gson().fromJson(RecommendEntity.getRecommendedList(activity), type);
            // With no selected items, get(0) throws; the catch below absorbs it, and the card is
            // then hidden.
            if (recommendEntities.get(0).getTimeStamp() > 0
                    && Util.dateDifference(new Date(recomendedList.get(0).getTimeStamp())) > 5) {
                for (int index = 0; index < recomendedList.size(); index++) {
                    RecommendEntity entity = recomendedList.get(index);
                    if (entity.getID() == recommendEntities.get(0).getID()) {
                        RecommendEntity recEntity = recommendEntities.get(0);
                        recEntity.setTimeStamp(0L);
                        recomendedList.remove(index);
                        recomendedList.add(recEntity);
                        RecommendEntity.saveRecommendedList(activity, new Gson().toJson(recomendedList));
                        fillRecommendationBox();
                        return;
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // A non-empty selection replaces the adapter and shows the card. Otherwise the card is
        // hidden and a scroll to the top is posted, so it runs after the layout change.
        if (recommendEntities != null && recommendEntities.size() > 0) {
            recommendCebAdapter = new RecommendationAdapter(activity, recommendEntities);
            recommmendationRecycler.setAdapter(recommendCebAdapter);
            recommmendationRecycler.setVisibility(View.VISIBLE);
            cardRecomended.setVisibility(View.VISIBLE);
        } else {
            cardRecomended.setVisibility(View.GONE);
            nestedScrollView.post(() -> nestedScrollView.fullScroll(View.FOCUS_UP));
        }
    }

    /**
     * Builds and saves the 27-entry default list with IDs 1 to 27 in a fixed order. ID 5 is the
     * only STEP entry; nine are VIDEO and seventeen are AUDIO. The second argument is false for
     * IDs 1 to 14 and true for 15 to 27. If any lookup fails, the exception is printed and nothing
     * is saved.
     */
    private void createRecommendedList() {
        SubCategoryEntity conativoList, atencaoList, cognitivoList, afectivoList;
        // The four subcategory lists are taken by position 0 to 3 from the CEB practice. Each
        // AUDIO entry then takes a practice at a fixed index, so the server lists must be at least
        // that long.
        conativoList = practiceProgramCeb.getSubCategories().get(0);
        atencaoList = practiceProgramCeb.getSubCategories().get(1);
        cognitivoList = practiceProgramCeb.getSubCategories().get(2);
        afectivoList = practiceProgramCeb.getSubCategories().get(3);
        ArrayList<RecommendEntity> recommendEntities = new ArrayList<>();
        int lastPositionEnable = Util.lastPositionEnable(activity, subCategories);
        String[] caminho_desc = activity.getResources().getStringArray(R.array.caminho_titles);
        try {
            recommendEntities.add(new RecommendEntity(1, false, getString(R.string.RECOM_1), "video_1",
                    RecommendEntity.EntityType.VIDEO, "https://vimeo.com/221875345"));
            recommendEntities.add(new RecommendEntity(2, false, getString(R.string.RECOM_2), "video_2",
                    RecommendEntity.EntityType.VIDEO, "https://vimeo.com/221875689"));
            recommendEntities.add(new RecommendEntity(3, false, getString(R.string.RECOM_3), "video_3",
                    RecommendEntity.EntityType.VIDEO, "https://vimeo.com/221875412"));
            recommendEntities.add(new RecommendEntity(4, false, getString(R.string.RECOM_4), "video_4",
                    RecommendEntity.EntityType.VIDEO, "https://vimeo.com/244994854"));
            // The STEP entry is built from the current Caminho position in the same way
            // fillRecommendationBox later rewrites it: title at position - 1, image "step_" +
            // position, practice ID position - 1.
            recommendEntities.add(new RecommendEntity(5, false, caminho_desc[lastPositionEnable - 1], "step_" + lastPositionEnable,
                    RecommendEntity.EntityType.STEP, ((lastPositionEnable - 1)), lastPositionEnable));
            recommendEntities.add(new RecommendEntity(6, false, getString(R.string.RECOM_6), "video_5",
                    RecommendEntity.EntityType.VIDEO, "https://vimeo.com/225545093"));
            recommendEntities.add(new RecommendEntity(7, false, getString(R.string.RECOM_7), "conativo_4",
                    RecommendEntity.EntityType.AUDIO, conativoList.getPractices().get(3)));
            recommendEntities.add(new RecommendEntity(8, false, getString(R.string.RECOM_8), "video_6",
                    RecommendEntity.EntityType.VIDEO, "https://vimeo.com/225545090"));
            recommendEntities.add(new RecommendEntity(9, false, getString(R.string.RECOM_9), "atencao_4",
                    RecommendEntity.EntityType.AUDIO, atencaoList.getPractices().get(3)));
            recommendEntities.add(new RecommendEntity(10, false, getString(R.string.RECOM_27), "video_7",
                    RecommendEntity.EntityType.VIDEO, "https://vimeo.com/255031658"));
            recommendEntities.add(new RecommendEntity(11, false, getString(R.string.RECOM_10), "video_8",
                    RecommendEntity.EntityType.VIDEO, "https://vimeo.com/225545110"));
            recommendEntities.add(new RecommendEntity(12, false, getString(R.string.RECOM_11), "cognitivo_2",
                    RecommendEntity.EntityType.AUDIO, cognitivoList.getPractices().get(1)));
            recommendEntities.add(new RecommendEntity(13, false, getString(R.string.RECOM_12), "video_9",
                    RecommendEntity.EntityType.VIDEO, "https://vimeo.com/225545072"));
            recommendEntities.add(new RecommendEntity(14, false, getString(R.string.RECOM_13), "afetivo_6",
                    RecommendEntity.EntityType.AUDIO, afectivoList.getPractices().get(4)));
            recommendEntities.add(new RecommendEntity(15, true, getString(R.string.RECOM_14), "conativo_5",
                    RecommendEntity.EntityType.AUDIO, conativoList.getPractices().get(4)));
            recommendEntities.add(new RecommendEntity(16, true, getString(R.string.RECOM_15), "atencao_5",
                    RecommendEntity.EntityType.AUDIO, atencaoList.getPractices().get(4)));
            recommendEntities.add(new RecommendEntity(17, true, getString(R.string.RECOM_16), "atencao_6",
                    RecommendEntity.EntityType.AUDIO, atencaoList.getPractices().get(5)));
            recommendEntities.add(new RecommendEntity(18, true, getString(R.string.RECOM_17), "afetivo_2",
                    RecommendEntity.EntityType.AUDIO, afectivoList.getPractices().get(1)));
            recommendEntities.add(new RecommendEntity(19, true, getString(R.string.RECOM_18), "afetivo_3",
                    RecommendEntity.EntityType.AUDIO, afectivoList.getPractices().get(2)));
            recommendEntities.add(new RecommendEntity(20, true, getString(R.string.RECOM_19), "atencao_7",
                    RecommendEntity.EntityType.AUDIO, atencaoList.getPractices().get(6)));
            recommendEntities.add(new RecommendEntity(21, true, getString(R.string.RECOM_20), "atencao_8",
                    RecommendEntity.EntityType.AUDIO, atencaoList.getPractices().get(7)));
            recommendEntities.add(new RecommendEntity(22, true, getString(R.string.RECOM_21), "cognitivo_4",
                    RecommendEntity.EntityType.AUDIO, cognitivoList.getPractices().get(3)));
            recommendEntities.add(new RecommendEntity(23, true, getString(R.string.RECOM_22), "cognitivo_5",
                    RecommendEntity.EntityType.AUDIO, cognitivoList.getPractices().get(4)));
            recommendEntities.add(new RecommendEntity(24, true, getString(R.string.RECOM_23), "afetivo_4",
                    RecommendEntity.EntityType.AUDIO, afectivoList.getPractices().get(3)));
            recommendEntities.add(new RecommendEntity(25, true, getString(R.string.RECOM_24), "afetivo_5",
                    RecommendEntity.EntityType.AUDIO, afectivoList.getPractices().get(4)));
            recommendEntities.add(new RecommendEntity(26, true, getString(R.string.RECOM_25), "cognitivo_6",
                    RecommendEntity.EntityType.AUDIO, cognitivoList.getPractices().get(5)));
            recommendEntities.add(new RecommendEntity(27, true, getString(R.string.RECOM_26), "cognitivo_7",
                    RecommendEntity.EntityType.AUDIO, cognitivoList.getPractices().get(6)));
            // The list is stored as JSON through RecommendEntity and read back with the same
            // TypeToken in fillRecommendationBox.
            RecommendEntity.saveRecommendedList(activity, new Gson().toJson(recommendEntities));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.llRightIcon:
                FavoritesFragment favoritesFragment = new FavoritesFragment();
                activity.switchFragment(favoritesFragment);
                break;

            // The three purchase views share one action, which opens the purchase screen with
            // argument 0.
            case R.id.tvPurchaseText:
            case R.id.btnSubscribeNow:
            case R.id.ivPurchase:
                activity.gotoPurchaseScreen(0);
                break;

            case R.id.llNewUserGuide:
                // The flag is cleared before launching the guide, so the next onResume hides the
                // banner.
                Util.saveBooleanToUserDefaults(activity, "new_user_guide", false);
                startActivity(new Intent(activity, NewUserAppGuideActivity.class));
                break;

            // Each category action runs only when its practice field is non-null, so a tap on a
            // section whose data never loaded does nothing.
            case R.id.llFundamental:
                if (practiceFundamentos != null) {
                    FundamentalsFragment fundamentalsFragment = new FundamentalsFragment();
                    activity.switchFragment(fundamentalsFragment);
                }
                break;

            case R.id.llCaminho:
                if (practiceCamonho != null) {
                    WayFragment wayFragment = new WayFragment();
                    activity.switchFragment(wayFragment);
                }
                break;

            case R.id.llProgramCeb:
                if (practiceProgramCeb != null) {
                    activity.switchFragment(new CEBProgramFragment());


                }
                break;

            case R.id.llProgramMindFullNess:
                if (practiceMindful != null) {
                    startActivity(new Intent(activity,MindfulnessProgramActivity.class));
                }
                break;

            case R.id.llGuidedBreathing:
                GuidedBreathingFragment guidedBreathingFragment = new GuidedBreathingFragment();
                activity.switchFragment(guidedBreathingFragment);
                break;

            case R.id.llOtherPractices:
                if (practiceOther != null) {
                    OthersPracticesFragment othersPracticesFragment = new OthersPracticesFragment();
                    bundle = new Bundle();
                    // The list, which includes the gratitude entry added in clearPracticies, is
                    // passed as JSON. Its key is the Class.toString of OthersPracticesFragment, so
                    // the fragment must read it with the same key.
                    bundle.putString(OthersPracticesFragment.class.toString(), new Gson().toJson(practiceOther.getPractices()));
                    othersPracticesFragment.setArguments(bundle);
                    activity.switchFragment(othersPracticesFragment);
                }
                break;

            case R.id.cardRateNow:
                Intent intent = new Intent(activity, RatingActivity.class);
                startActivity(intent);
                break;

            case R.id.cardShare:
                intent = new Intent(getActivity(), ShareActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Any non-null intent re-applies the subscription and rating visibility. It also redraws the
     * other-practices list so its rows reflect the new state; a null adapter, before the first
     * load, is skipped.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                manageratingCardVisibility();

                try {
                    if (othersPracticesAdapter != null)
                        othersPracticesAdapter.notifyDataSetChanged();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    };


}
