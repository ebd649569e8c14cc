/*
 * Draws the Fundamentos practice as a path of 31 day tiles and opens a FundamentalDayFragment for
 * the tapped day. On first creation it loads the practice from the database and counts how many
 * leading subcategories have every practice started. That count places the elephant marker, locks
 * later days and helps choose each tile's images. The inflated view is kept in a field and
 * returned on later creations, so the count and images are computed once per fragment instance.
 * View lookups go through getView(String), which turns an id name into a view at runtime.
 */
package br.com.torlerel.activity;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import br.com.torlerel.R;
import br.com.torlerel.entity.PracticeDetailEntity;
import br.com.torlerel.entity.PracticeEntity;
import br.com.torlerel.entity.SubCategoryEntity;
import br.com.torlerel.fragment.FundamentalDayFragment;
import br.com.torlerel.helper.Configurations;
import br.com.torlerel.helper.FragmentBase;
import br.com.torlerel.helper.Screen;
import br.com.torlerel.helper.Util;
import br.com.torlerel.util.Constants;

import java.util.ArrayList;
import java.util.List;

public class FundamentalsFragment extends FragmentBase<MainActivity> implements View.OnClickListener {
    private PracticeEntity fundamentalPracticeEntity;
    /**
     * Number of started practices in the subcategory where counting stopped. It is passed to each
     * opened day as lastPositionEnable.
     */
    int lastPositionDone;
    LinearLayout llNotification;
    RelativeLayout llStep1, llStep2, llStep3, llStep4,llStep5;

    /**
     * Count of leading subcategories whose practices all have progress above zero. It drives the
     * marker position and the play or lock images.
     */
    int stepsComplete = 0;
    ImageView tvElephantReached;
    View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Returning the cached view skips re-inflation, listener setup and the progress
        // calculation below.
        if (view != null)
            return view;

        activity.eventLogs(activity, getString(R.string.sc_fundamental));

        view = inflater.inflate(R.layout.activity_fundamentals, container, false);

        llStep1 = (RelativeLayout) view.findViewById(R.id.llStep1);
        llStep1.setVisibility(View.VISIBLE);
        llStep2 = view.findViewById(R.id.llStep2);
        llStep2.setVisibility(View.VISIBLE);
        llStep3 = view.findViewById(R.id.llStep3);
        llStep3.setVisibility(View.VISIBLE);
        llStep4 = view.findViewById(R.id.llStep4);
        llStep4.setVisibility(View.VISIBLE);
        llStep5 = view.findViewById(R.id.llStep5);
        llStep5.setVisibility(View.VISIBLE);


        llNotification = (LinearLayout) view.findViewById(R.id.llNotification);
        tvElephantReached = view.findViewById(R.id.tvElephantReached);


        // Each name frmDay1 through frmDay31 must exist in the layout, since getView returns null
        // for an unknown name and the listener call below needs a view.
        for (int i = 1; i <= 31; i++) {
            FrameLayout dayFrameLayout = (FrameLayout) getView("frmDay" + i);
            ImageView dayImage = (ImageView) getView("imgDay" + i);
            ImageView dayPlayLockImage = (ImageView) getView("imgDayPlayLock" + i);
            // The lambda reads lastPositionDone when the tile is tapped, not when the listener is
            // created, while the day number has to be copied into a final local.
            final int finalI = i;
            dayFrameLayout.setOnClickListener(v -> {
                FundamentalDayFragment fundamentaldayFragment = new FundamentalDayFragment();
                Bundle extras = new Bundle();
                extras.putInt(Constants.DAY, finalI);
                extras.putInt("lastPositionEnable", lastPositionDone);
                fundamentaldayFragment.setArguments(extras);
                ((MainActivity)activity).switchFragment(fundamentaldayFragment);
            });
        }


        llNotification.setOnClickListener(v -> {

        });
        // Must run before both calls below, which read this entity, and fillPath relies on
        // calculateCompletedSteps having set stepsComplete.
        fundamentalPracticeEntity = Util.getPracticeFromDatabase(getActivity(), "Fundamentos");
        calculateCompletedSteps();
        fillPath();


        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Header icons and title are set on every resume, and the back icon pops the activity's
        // fragment back stack.
        setIconLeft(R.mipmap.back, v -> {
            ((MainActivity)activity).popBackStack();
        });
        setIconRight(R.mipmap.ic_info, v-> {

        });

        setTitle(R.string.txt_fundamentals);
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * Resolves an id name such as imgDay5 with getIdentifier in the app package and searches only
     * the cached root view. Returns null when no id of that name exists.
     */
    public View getView(String stringName){
        View ReturnView;
        int resID = getResources().getIdentifier(stringName, "id", activity.getPackageName());
        if (resID !=0)
            ReturnView = view.findViewById(resID);
        else
            ReturnView = null;
        return ReturnView;
    }

    /**
     * Asks the parent to treat the view as its focused child so it is brought into view; null is
     * ignored.
     */
    private void scrollToView(View view) {
        if (view!=null) {
            view.getParent().requestChildFocus(view, view);
        }
    }

    @Override
    public Screen getCode() {
        return Screen.FUNDAMENTALS;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Walks subcategories in order and stops at the first non-empty one that has a practice at
     * progress 0. Empty or null practice lists are skipped without counting or stopping.
     * lastPositionDone resets per subcategory, so it ends as the number of leading started
     * practices where the walk stopped. Example: if A has three started practices and B has
     * progress 50, 0, 20, the result is stepsComplete 1 and lastPositionDone 1.
     */
    private void calculateCompletedSteps() {
        stepsComplete = 0;
        lastPositionDone = 0;
        // A null entity leaves both counters at zero.
        if (fundamentalPracticeEntity != null) {
            for (int i = 0; i < fundamentalPracticeEntity.getSubCategories().size(); i++) {
                SubCategoryEntity subCategoryEntity = fundamentalPracticeEntity.getSubCategories().get(i);
                List<PracticeDetailEntity> practiceDetailEntities = subCategoryEntity.getPractices();
                if (practiceDetailEntities != null && practiceDetailEntities.size() > 0) {
                    boolean isDayAudioCompleted = true;
                    lastPositionDone = 0;
                    for (int j = 0; j < practiceDetailEntities.size(); j++) {
                        PracticeDetailEntity practiceDetailEntity = practiceDetailEntities.get(j);
                        if (practiceDetailEntity.getProgress() > 0) {
                            lastPositionDone++;
                        } else {
                            isDayAudioCompleted = false;
                            break;
                        }
                    }
                    if (!isDayAudioCompleted) {
                        break;
                    }
                    stepsComplete++;
                }
            }
        }
    }

    private void fillPath() {

        // Any exception, such as a null entity or a missing view name, is printed and stops the
        // remaining tiles from being drawn.
        try {
            // Elephant img
            if (stepsComplete >= 31){
                tvElephantReached.setVisibility(View.VISIBLE);
            } else {
                // Mostra img main/padr√£o
                ImageView mainImg = (ImageView) getView("ivElephantProgress" + (stepsComplete+1));
                mainImg.setVisibility(View.VISIBLE);
                scrollToView(mainImg);
            }



            boolean premiumUser = Configurations.getSubscription(activity);

            // Zero-based subcategory indices whose tile uses the top image instead of the right
            // one: rivers applies to indices above 11, rivers_vertical to indices 0 to 11.
            ArrayList<Integer> rivers = new ArrayList<Integer>();
            rivers.add(17); rivers.add(24); rivers.add(28);

            ArrayList<Integer> rivers_vertical = new ArrayList<Integer>();
            rivers_vertical.add(2); rivers_vertical.add(4); rivers_vertical.add(6); rivers_vertical.add(10);

            for (int i = 0; i < fundamentalPracticeEntity.getSubCategories().size(); i++) {
                SubCategoryEntity subCategoryEntity = fundamentalPracticeEntity.getSubCategories().get(i);
                List<PracticeDetailEntity> practiceDetailEntities = subCategoryEntity.getPractices();

                // True only when the list is non-empty and every practice has reached 100. This is
                // a stricter test than the progress above zero used for stepsComplete.
                boolean ifPracticesDone = true;

                ImageView imgDay = (ImageView) getView("imgDay" + (i+1));
                ImageView imgDayPlayLock = (ImageView) getView("imgDayPlayLock" + (i+1));

                if (practiceDetailEntities != null && practiceDetailEntities.size() > 0) {
                    for (int j = 0; j < practiceDetailEntities.size(); j++) {
                        PracticeDetailEntity practiceDetailEntity = practiceDetailEntities.get(j);
                        if (practiceDetailEntity.getProgress() < 100) {
                            ifPracticesDone = false;
                        }
                    }
                } else {
                    ifPracticesDone = false;
                }
               // Mostra o img de play ou cadeado no centro do rio
                if (i<=11) {
                    if (i > stepsComplete) {
                        imgDayPlayLock.setImageResource(this.getResources().getIdentifier("funda_lock_brown", "mipmap", activity.getPackageName()));
                    } else {
                        imgDayPlayLock.setImageResource(this.getResources().getIdentifier("funda_play_brown", "mipmap", activity.getPackageName()));
                    }
                }
                else if (i > stepsComplete) {
                    imgDayPlayLock.setImageResource(this.getResources().getIdentifier("funda_lock", "mipmap", activity.getPackageName()));
                } else {
                    imgDayPlayLock.setImageResource(this.getResources().getIdentifier("funda_play", "mipmap", activity.getPackageName()));
                }
               // Mostra as margens do rio antes do dia bloqueado. etc
                if (i<=11) {

                    // For indices 0 to 11, a non-premium user always gets the lock soil image
                    // whatever the progress. Premium users get notch when the day is done and
                    // simple otherwise.
                    if (premiumUser==false) {
                        if (rivers_vertical.contains(i)) {
                            imgDay.setImageResource(this.getResources().getIdentifier("funda_soil_lock_top", "mipmap", activity.getPackageName()));
                        } else
                            imgDay.setImageResource(this.getResources().getIdentifier("funda_soil_lock_right", "mipmap", activity.getPackageName()));
                    }
                   // Mostra a margens do rio etc
                    else{    // Premium user
                        if (ifPracticesDone) {
                            if (rivers_vertical.contains(i)) {
                                imgDay.setImageResource(this.getResources().getIdentifier("funda_soil_notch_top", "mipmap", activity.getPackageName()));
                            } else
                                imgDay.setImageResource(this.getResources().getIdentifier("funda_soil_notch_right", "mipmap", activity.getPackageName()));
                        }
                        // Mostra o rio fundo do vale etc
                        else{
                            if (rivers_vertical.contains(i)) {
                                imgDay.setImageResource(this.getResources().getIdentifier("funda_soil_simple_top", "mipmap", activity.getPackageName()));
                            } else
                                imgDay.setImageResource(this.getResources().getIdentifier("funda_soil_simple_right", "mipmap", activity.getPackageName()));
                        }

                    }
                }
               // Mostra as margens do rio apos do dia bloqueado etc
                else {
                    // Indices above 11 ignore the subscription and pick notch or simple by
                    // completion alone.
                    if (ifPracticesDone) {
                        if (rivers.contains(i)) {
                            imgDay.setImageResource(this.getResources().getIdentifier("funda_notch_top", "mipmap", activity.getPackageName()));
                        } else
                            imgDay.setImageResource(this.getResources().getIdentifier("funda_notch_right", "mipmap", activity.getPackageName()));
                    }
                    // Mostra o rio fundo do vale etc
                    else {
                        if (rivers.contains(i)) {
                            imgDay.setImageResource(this.getResources().getIdentifier("funda_simple_top", "mipmap", activity.getPackageName()));
                        } else
                            imgDay.setImageResource(this.getResources().getIdentifier("funda_simple_right", "mipmap", activity.getPackageName()));
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
