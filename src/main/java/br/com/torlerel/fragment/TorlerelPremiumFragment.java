/*
 * Shows one of three prepared layouts, ll1, ll2 or ll3, chosen by an integer read from the
 * arguments under the class's getName() key. Only type 1 then loads four note TextViews and
 * renders each note with one substring in a bold asset font through CustomTypefaceSpan. Types 2
 * and 3 only change visibility, and any other value makes none of the layouts visible here.
 */
package br.com.torlerel.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.torlerel.R;
import br.com.torlerel.helper.CustomTypefaceSpan;

public class TorlerelPremiumFragment extends Fragment {

    View view;
    LinearLayout ll1, ll2, ll3;
    int type;
    TextView tvNote1;
    TextView tvNote2;
    TextView tvNote3;
    TextView tvNote4;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be set; a missing key makes Bundle.getInt return 0, which matches no
        // layout.
        type = getArguments().getInt(TorlerelPremiumFragment.class.getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_torlerel_premium, container, false);
        ll1 = (LinearLayout) view.findViewById(R.id.ll1);
        ll2 = (LinearLayout) view.findViewById(R.id.ll2);
        ll3 = (LinearLayout) view.findViewById(R.id.ll3);

        if (type == 1) {
            ll1.setVisibility(View.VISIBLE);
        } else if (type == 2) {
            ll2.setVisibility(View.VISIBLE);
        } else if (type == 3) {
            ll3.setVisibility(View.VISIBLE);
        }

        if (type == 1) {
            tvNote1 = (TextView) view.findViewById(R.id.tvNote1);
            tvNote2 = (TextView) view.findViewById(R.id.tvNote2);
            tvNote3 = (TextView) view.findViewById(R.id.tvNote3);
            tvNote4 = (TextView) view.findViewById(R.id.tvNote4);

            // If the font asset fails to load, the error is printed and typeface stays null, which
            // is then passed to every span.
            Typeface typeface = null;
            try {
                typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/asap-bold.ttf");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Each of the four notes follows the same steps: read the full text and the part to
            // embolden, then span that part from its first occurrence. The bold string must appear
            // in the note, because indexOf returns -1 otherwise and setSpan rejects a negative
            // start.
            String finalResultString = getResources().getString(R.string.old_purchase_sc1_note1);
            String stringToBold = getResources().getString(R.string.old_purchase_sc1_note1_bold);

            Spannable spannablePremium = new SpannableString(finalResultString);
            // For bold "Premium" inside "Get Premium now", the span covers 4 to 11.
            // SPAN_EXCLUSIVE_INCLUSIVE lets the span grow with text inserted at its end but not at
            // its start.
            spannablePremium.setSpan(new CustomTypefaceSpan("", typeface), finalResultString.indexOf(stringToBold),
                    finalResultString.indexOf(stringToBold) + stringToBold.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            tvNote1.setText(spannablePremium);

            finalResultString = getResources().getString(R.string.old_purchase_sc1_note2);
            stringToBold = getResources().getString(R.string.old_purchase_sc1_note2_bold);

            // A new SpannableString per note keeps each span attached only to its own text.
            spannablePremium = new SpannableString(finalResultString);
            spannablePremium.setSpan(new CustomTypefaceSpan("", typeface), finalResultString.indexOf(stringToBold),
                    finalResultString.indexOf(stringToBold) + stringToBold.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            tvNote2.setText(spannablePremium);

            finalResultString = getResources().getString(R.string.old_purchase_sc1_note3);
            stringToBold = getResources().getString(R.string.old_purchase_sc1_note3_bold);

            spannablePremium = new SpannableString(finalResultString);
            spannablePremium.setSpan(new CustomTypefaceSpan("", typeface), finalResultString.indexOf(stringToBold),
                    finalResultString.indexOf(stringToBold) + stringToBold.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            tvNote3.setText(spannablePremium);

            finalResultString = getResources().getString(R.string.old_purchase_sc1_note4);
            stringToBold = getResources().getString(R.string.old_purchase_sc1_note4_bold);

            spannablePremium = new SpannableString(finalResultString);
            spannablePremium.setSpan(new CustomTypefaceSpan("", typeface), finalResultString.indexOf(stringToBold),
                    finalResultString.indexOf(stringToBold) + stringToBold.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            tvNote4.setText(spannablePremium);
        }

        return view;
    }
}
