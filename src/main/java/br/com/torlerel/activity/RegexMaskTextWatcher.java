package br.com.torlerel.activity;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.regex.Pattern;

/**
 * Keeps an input field's text matching a regular expression: an edit that makes the whole text
 * stop matching is undone, and the text goes back to what it was before that edit.
 */
public class RegexMaskTextWatcher implements TextWatcher {

    private final Pattern pattern;
    private String previousText = "";
    private boolean isUpdating;

    public RegexMaskTextWatcher(String regex) {
        pattern = Pattern.compile(regex);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (!isUpdating) {
            previousText = s.toString();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (isUpdating || pattern.matcher(s).matches()) {
            return;
        }
        isUpdating = true;
        s.replace(0, s.length(), previousText);
        isUpdating = false;
    }
}
