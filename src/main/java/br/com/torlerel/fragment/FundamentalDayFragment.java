/*
 * Shows the practices for one numbered day of the "Fundamentos" set, plus a bottom notice chosen
 * from the day number, the subscription state and the user's progress. onCreate reads the day and
 * lastPositionEnable from the fragment arguments. onResume parses the cached practices JSON from
 * the database, picks that day's sub-category, then fills the list and sets up the bottom notice.
 * The bottom area starts hidden, and only setBottomText makes it visible.
 */
package br.com.torlerel.fragment;

import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.torlerel.R;
import br.com.torlerel.activity.MainActivity;
import br.com.torlerel.adapter.FundamentalAdapter;
import br.com.torlerel.entity.PracticeEntity;
import br.com.torlerel.entity.SubCategoryEntity;
import br.com.torlerel.helper.Configurations;
import br.com.torlerel.helper.CustomTypefaceSpan;
import br.com.torlerel.helper.DatabaseHelper;
import br.com.torlerel.helper.FragmentBase;
import br.com.torlerel.helper.Screen;
import br.com.torlerel.util.Constants;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class FundamentalDayFragment extends FragmentBase<MainActivity> {
    TextView tvStep, tvTitleMain;
    LinearLayout llBottom;
    RecyclerView rvFundamental;
    int day;
    View view;
    DatabaseHelper db;
    private TextView tvStep12, tvPremium, tvCompleteSteps;
    private SubCategoryEntity subCategory;
    private FundamentalAdapter fundamentalAdapter;
    private int lastPositionEnable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set. A missing key reads as 0 through Bundle.getInt, and day 0 makes
        // onResume skip the list and the bottom notice.
        lastPositionEnable = getArguments().getInt("lastPositionEnable");
        day = getArguments().getInt(Constants.DAY);
    }

    /**
     * Uses the cached "practices" row only when exactly one exists; its column 2 holds a JSON
     * array of PracticeEntity. If several entries are named "Fundamentos" in any letter case, the
     * last one wins. Days are 1-based: day 3 selects subCategories.get(2). A day outside 1..size
     * leaves subCategory unchanged.
     */
    private void getPracticeFromDatabase() {
        db = new DatabaseHelper(getActivity());
        Cursor data = db.getServiceData("practices");
        List<SubCategoryEntity> subCategories = null;
        if (data.getCount() == 1) {
            data.moveToFirst();
            String responseString = data.getString(2);
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // PracticeEntity objects instead of plain maps.
            Type type = new TypeToken<ArrayList<PracticeEntity>>() {
            }.getType();
            List<PracticeEntity> practiceEntity = new Gson().fromJson(responseString, type);
            if (practiceEntity != null && practiceEntity.size() > 0) {
                for (PracticeEntity entity : practiceEntity) {
                    if (entity != null && entity.getName() != null &&
                            entity.getName().equalsIgnoreCase("Fundamentos")) {
                        subCategories = entity.getSubCategories();
                    }
                }
            }
        }
        data.close();
        Log.d("", "getPracticeFromDatabase: ");
        if (subCategories != null && subCategories.size() > 0 && day > 0 && day <= subCategories.size()) {
            subCategory = subCategories.get(day - 1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_fundamental_day, container, false);
        // The event name carries the day as a suffix; day 5 logs the base event name followed by
        // "_5".
        activity.eventLogs(activity, getString(R.string.sc_fundamental_day) + "_" + day);

        tvStep = (TextView) view.findViewById(R.id.tvStep);
        tvTitleMain = (TextView) view.findViewById(R.id.tvTitleMain);

        llBottom = (LinearLayout) view.findViewById(R.id.llBottom);
        llBottom.setVisibility(View.GONE);
        rvFundamental = (RecyclerView) view.findViewById(R.id.rvFundamental);

        tvStep12 = (TextView) view.findViewById(R.id.tvStep12);
        tvPremium = (TextView) view.findViewById(R.id.tvPremium);
        tvCompleteSteps = (TextView) view.findViewById(R.id.tvCompleteSteps);

        return view;
    }


    /**
     * The sub-category name is parsed as the step number and must be an integer string. For steps
     * 1 and 2, the bottom area is always shown. Without a subscription, step 2 with
     * lastPositionEnable 1 shows the complete-steps text, and other cases show the free-steps
     * text. With a subscription, the complete-steps text appears only past lastPositionEnable. For
     * later steps, non-subscribers see the premium text. Subscribers see the complete-steps text
     * only when the step is past lastPositionEnable; for example, step 6 with lastPositionEnable 4
     * shows it.
     */
    private void setBottomText() {
        if (subCategory != null) {
            if (Integer.parseInt(subCategory.getName()) == 1 || Integer.parseInt(subCategory.getName()) == 2) {
                if (!Configurations.getSubscription(activity)) {
                    if (Integer.parseInt(subCategory.getName()) == 2 && lastPositionEnable == 1) {
                        tvCompleteSteps.setVisibility(View.VISIBLE);
                    } else {
                        tvStep12.setVisibility(View.VISIBLE);
                    }
                } else if (Integer.parseInt(subCategory.getName()) > lastPositionEnable) {
                    tvCompleteSteps.setVisibility(View.VISIBLE);
                }
                llBottom.setVisibility(View.VISIBLE);
            } else {
                if (!Configurations.getSubscription(activity)) {
                    tvPremium.setVisibility(View.VISIBLE);
                    llBottom.setVisibility(View.VISIBLE);
                } else if (Integer.parseInt(subCategory.getName()) > lastPositionEnable) {
                    tvCompleteSteps.setVisibility(View.VISIBLE);
                    llBottom.setVisibility(View.VISIBLE);
                }
            }
            // Makes the purchase phrase inside the notice a styled link. Its position comes from
            // indexOf; if the phrase is absent, setSpan throws, the exception is caught and the
            // text keeps no styling.
            String finalString = getResources().getString(R.string.step12arefree_premium_others);
            String boldString = getString(R.string.purchase_first);
            SpannableString ss = new SpannableString(finalString);

            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View textView) {
                    ((MainActivity) activity).gotoPurchaseScreen(0);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#5E9473"));
                    ds.setUnderlineText(false);
                }
            };

            // If the font asset cannot be loaded, font stays null and the stack trace is printed.
            Typeface font = null;
            try {
                font = Typeface.createFromAsset(activity.getAssets(), "fonts/asap-semibold.ttf");
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                ss.setSpan(new CustomTypefaceSpan("", font), finalString.indexOf(boldString),
                        finalString.indexOf(boldString) + boldString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                ss.setSpan(clickableSpan, finalString.indexOf(boldString),
                        finalString.indexOf(boldString) + boldString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            } catch (Exception e) {
                e.printStackTrace();
            }

            // LinkMovementMethod is what lets the ClickableSpan receive taps. A highlight colour
            // of 0 removes the tap highlight.
            tvStep12.setText(ss);
            tvStep12.setMovementMethod(LinkMovementMethod.getInstance());
            tvStep12.setHighlightColor(0);
            // The same clickable span object is reused for the premium text, so both links open
            // the purchase screen the same way.
            finalString = getResources().getString(R.string.step_premium_others);
            SpannableString ss1 = new SpannableString(finalString);
            ss1.setSpan(clickableSpan, finalString.indexOf(boldString), finalString.indexOf(boldString) + boldString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvPremium.setText(ss1);
            tvPremium.setMovementMethod(LinkMovementMethod.getInstance());
            tvPremium.setHighlightColor(0);
        }
    }

    @Override
    public Screen getCode() {
        return Screen.FUNDAMENTAL_DAY;
    }

    @Override
    public void onResume() {
        super.onResume();
        getPracticeFromDatabase();
        setIconLeft(R.mipmap.back, v -> ((MainActivity) activity).popBackStack());
        setTitle(R.string.txt_fundamentals);
        // A day of 0 or less leaves the list, the day labels and the bottom notice untouched.
        if (day > 0) {
            tvTitleMain.setText(getString(R.string.dia) + " " + day);
            tvStep.setText(String.valueOf(day));
            setAdapter();
            setBottomText();
        }

    }

    /**
     * The adapter is created only when a sub-category with practices was found; otherwise the list
     * keeps whatever adapter it had.
     */
    public void setAdapter() {
        if (subCategory != null && subCategory.getPractices() != null) {
            fundamentalAdapter = new FundamentalAdapter(activity, subCategory.getPractices());
            rvFundamental.setLayoutManager(new LinearLayoutManager(getActivity()));
            rvFundamental.setAdapter(fundamentalAdapter);
        }
    }

}
