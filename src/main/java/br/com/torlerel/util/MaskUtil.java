package br.com.torlerel.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Formats a digits-only field (a CPF number) with a mask while it is typed, for example
 * "###.###.###-##": each '#' takes one digit, any other character is put in as it stands.
 */
public class MaskUtil {

    private static String cpfMask = "###.###.###-##";

    private MaskUtil() {
    }

    /**
     * Sets the mask that the watchers made by insert apply from then on.
     */
    public static void setCPFMask(String mask) {
        cpfMask = mask;
    }

    /**
     * The digits of a masked text, e.g. "123.456.789-09" gives "12345678909".
     */
    public static String unmask(String s) {
        return s.replaceAll("[^0-9]", "");
    }

    /**
     * A watcher that rewrites the field's text as its digits laid into the CPF mask. A mask
     * character is put in only when a digit follows it, so deleting the last digit never leaves a
     * dangling separator; digits beyond the mask are dropped.
     */
    public static TextWatcher insert(final EditText editText) {
        return new TextWatcher() {
            private boolean isUpdating;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (isUpdating) {
                    return;
                }
                String masked = applyMask(unmask(s.toString()), cpfMask);
                if (masked.contentEquals(s)) {
                    return;
                }
                isUpdating = true;
                s.replace(0, s.length(), masked);
                editText.setSelection(editText.getText().length());
                isUpdating = false;
            }
        };
    }

    private static String applyMask(String digits, String mask) {
        StringBuilder masked = new StringBuilder();
        int i = 0;
        for (int m = 0; m < mask.length() && i < digits.length(); m++) {
            char maskChar = mask.charAt(m);
            if (maskChar == '#') {
                masked.append(digits.charAt(i));
                i++;
            } else {
                masked.append(maskChar);
            }
        }
        return masked.toString();
    }
}
