// Stand-in for Phonemoji's PhonemojiTextInputEditText (served only under a newer package name):
// a phone number field that formats the number as it is typed. The library's country flag is
// not shown.
package com.tfcporciuncula.phonemoji;

import android.content.Context;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputEditText;

public class PhonemojiTextInputEditText extends TextInputEditText {

    public PhonemojiTextInputEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new PhoneNumberFormattingTextWatcher());
    }
}
