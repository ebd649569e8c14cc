/*
 * Builds a one-time onboarding guide screen for the signed-in user. It sets the layout and status
 * bar color, fills a list of sample comments from a constant list, and formats several guide texts
 * with the user's first name. In paragraphs eight through fourteen, one phrase is restyled with a
 * bold font loaded from assets. The phrase is found by searching the full text for a second string
 * resource. Only the phrase in paragraph eight is tappable, and it opens CannotPayActivity. The
 * phrases in the others are shown in gray. All setup runs once, in onCreate.
 */
package br.com.torlerel.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.torlerel.R;
import br.com.torlerel.adapter.CommentsAdapter;
import br.com.torlerel.helper.BaseActivity;
import br.com.torlerel.helper.Configurations;
import br.com.torlerel.helper.CustomTypefaceSpan;
import br.com.torlerel.util.Constants;

/**
 * Views are looked up and filled in onCreate and keep no other state between calls.
 */
public class NewUserAppGuideActivity extends BaseActivity {
    RecyclerView commentsRecycler;
    CommentsAdapter commentAdapter;
    ImageView viewShadow;
    NestedScrollView nestedScrollView;
    LinearLayout llLeftIcon2;
    TextView tvGuideText12, tvGuideText3, tvGuideText8, tvGuideText9, tvGuideText10, tvGuideText11, tvGuideText13, tvGuideText14, tvGuideTitle1;
    FrameLayout flTopMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(this, R.layout.activity_new_user_app_guide);
        setStatusbarColor(R.color.welcome_user_status);

        flTopMenu = findViewById(R.id.flTopMenu);
        nestedScrollView = findViewById(R.id.nestedScrollView);
        viewShadow = findViewById(R.id.viewShadow);
        eventLogs(this, getString(R.string.sc_new_user_guide));
        // Keeps the text before the first space of the authenticated name, so "Ana Paula Souza"
        // becomes "Ana"; a name with no space is used whole. This value feeds the title and
        // paragraphs three, eight and fourteen.
        String username = Configurations.getAuthentication(this).getName().split(" ")[0];

        //commentsRecycler
        commentsRecycler = findViewById(R.id.commentsRecycler);
        commentsRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Turned off so the enclosing NestedScrollView does all scrolling and the list scrolls
        // together with the guide text.
        commentsRecycler.setNestedScrollingEnabled(false);
        // Tells RecyclerView that adapter changes do not resize it, so it can skip a full relayout
        // on item updates.
        commentsRecycler.setHasFixedSize(true);
        commentAdapter = new CommentsAdapter(this, Constants.comments);
        commentsRecycler.setAdapter(commentAdapter);

        //left
        llLeftIcon2 = findViewById(R.id.llLeftIcon2);
        // The back icon closes this screen and returns to whatever activity launched it.
        llLeftIcon2.setOnClickListener(view -> finish());

        //title
        tvGuideTitle1 = findViewById(R.id.tvGuideTitle1);
        // String.format substitutes the first name into the format specifier held in the string
        // resource.
        tvGuideTitle1.setText(String.format(getString(R.string.txt_guide_title_1), username));
        tvGuideText3 = findViewById(R.id.tvGuideText3);
        tvGuideText3.setText(String.format(getString(R.string.txt_guide_text_3), username));
        tvGuideText8 = findViewById(R.id.tvGuideText8);
        String fullTextClick = String.format(getString(R.string.txt_guide_text_8), username);
        String subTextClick = getString(R.string.txt_guide_text_8_click);
        // Stays null if the asset cannot be opened. The spans below are still built with this
        // value in that case.
        Typeface boldFont = null;
        try {
            boldFont = Typeface.createFromAsset(getAssets(), "fonts/asap-bold.ttf");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Spannable sb = new SpannableString(fullTextClick);
        try {
            // Handles taps on the highlighted phrase of paragraph eight by starting
            // CannotPayActivity.
            ClickableSpan clickSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    startActivity(new Intent(NewUserAppGuideActivity.this, CannotPayActivity.class));
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // The super call applies the TextView's default link styling first. The color
                    // set next then overrides that default link color.
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#3763DC"));
                    ds.setUnderlineText(true);
                }
            };
            // The span range is start = indexOf(phrase) and end = start + phrase length. For
            // example, "Can't pay? Tap here" with the phrase "Tap here" gives 11 to 19. If the
            // phrase is absent, indexOf returns -1 and setSpan throws. The catch then leaves the
            // text with whatever spans were already set.
            sb.setSpan(new CustomTypefaceSpan("", boldFont), fullTextClick.indexOf(subTextClick), fullTextClick.indexOf(subTextClick) + subTextClick.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            sb.setSpan(clickSpan, fullTextClick.indexOf(subTextClick), fullTextClick.indexOf(subTextClick) + subTextClick.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // LinkMovementMethod routes touches to ClickableSpan.onClick. Without it the phrase would
        // look like a link but ignore taps.
        tvGuideText8.setMovementMethod(LinkMovementMethod.getInstance());
        tvGuideText8.setText(sb);
        // The same two string variables are reused for each remaining paragraph, and each
        // paragraph gets its own Spannable.
        fullTextClick = getString(R.string.txt_guide_text_9);
        subTextClick = getString(R.string.txt_guide_text_9_click);
        Spannable sb1 = new SpannableString(fullTextClick);
        sb1.setSpan(new CustomTypefaceSpan("", boldFont), fullTextClick.indexOf(subTextClick), fullTextClick.indexOf(subTextClick) + subTextClick.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // Uses the same range as the bold span but with a gray ForegroundColorSpan instead of a
        // click handler, so the phrase stands out without being interactive.
        sb1.setSpan(new ForegroundColorSpan(Color.parseColor("#80848F")), fullTextClick.indexOf(subTextClick), fullTextClick.indexOf(subTextClick) + subTextClick.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvGuideText9 = findViewById(R.id.tvGuideText9);
        tvGuideText9.setText(sb1);
        fullTextClick = getString(R.string.txt_guide_text_10);
        subTextClick = getString(R.string.txt_guide_text_10_click);
        Spannable sb2 = new SpannableString(fullTextClick);
        sb2.setSpan(new CustomTypefaceSpan("", boldFont), fullTextClick.indexOf(subTextClick), fullTextClick.indexOf(subTextClick) + subTextClick.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        sb2.setSpan(new ForegroundColorSpan(Color.parseColor("#80848F")), fullTextClick.indexOf(subTextClick), fullTextClick.indexOf(subTextClick) + subTextClick.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvGuideText10 = findViewById(R.id.tvGuideText10);
        tvGuideText10.setText(sb2);
        fullTextClick = getString(R.string.txt_guide_text_11);
        subTextClick = getString(R.string.txt_guide_text_11_click);
        Spannable sb3 = new SpannableString(fullTextClick);
        sb3.setSpan(new CustomTypefaceSpan("", boldFont), fullTextClick.indexOf(subTextClick), fullTextClick.indexOf(subTextClick) + subTextClick.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        sb3.setSpan(new ForegroundColorSpan(Color.parseColor("#80848F")), fullTextClick.indexOf(subTextClick), fullTextClick.indexOf(subTextClick) + subTextClick.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvGuideText11 = findViewById(R.id.tvGuideText11);
        tvGuideText11.setText(sb3);
        fullTextClick = getString(R.string.txt_guide_text_12);
        subTextClick = getString(R.string.txt_guide_text_12_click);
        Spannable sb4 = new SpannableString(fullTextClick);
        sb4.setSpan(new CustomTypefaceSpan("", boldFont), fullTextClick.indexOf(subTextClick), fullTextClick.indexOf(subTextClick) + subTextClick.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        sb4.setSpan(new ForegroundColorSpan(Color.parseColor("#80848F")), fullTextClick.indexOf(subTextClick), fullTextClick.indexOf(subTextClick) + subTextClick.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvGuideText12 = findViewById(R.id.tvGuideText12);
        tvGuideText12.setText(sb4);
        fullTextClick = getString(R.string.txt_guide_text_13);
        subTextClick = getString(R.string.txt_guide_text_13_click);
        Spannable sb5 = new SpannableString(fullTextClick);
        sb5.setSpan(new CustomTypefaceSpan("", boldFont), fullTextClick.indexOf(subTextClick), fullTextClick.indexOf(subTextClick) + subTextClick.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        sb5.setSpan(new ForegroundColorSpan(Color.parseColor("#80848F")), fullTextClick.indexOf(subTextClick), fullTextClick.indexOf(subTextClick) + subTextClick.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvGuideText13 = findViewById(R.id.tvGuideText13);
        tvGuideText13.setText(sb5);
        fullTextClick = String.format(getString(R.string.txt_guide_text_14), username);
        // Here the highlighted phrase is the first name itself, located in the already formatted
        // text. Because indexOf returns the first match, the first occurrence of those letters is
        // styled. In "Annabel, welcome Ann" with the name "Ann", that is positions 0 to 3 inside
        // "Annabel" rather than the name at the end.
        subTextClick = username;
        Spannable sb6 = new SpannableString(fullTextClick);
        sb6.setSpan(new CustomTypefaceSpan("", boldFont), fullTextClick.indexOf(subTextClick), fullTextClick.indexOf(subTextClick) + subTextClick.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        sb6.setSpan(new ForegroundColorSpan(Color.parseColor("#80848F")), fullTextClick.indexOf(subTextClick), fullTextClick.indexOf(subTextClick) + subTextClick.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvGuideText14 = findViewById(R.id.tvGuideText14);
        tvGuideText14.setText(sb6);
    }
}
