package br.com.torlerel.helper;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import br.com.torlerel.R;

/**
 * A TextView for texts that may hold emoji (AppCompatTextView draws them through EmojiCompat) and
 * that may be longer than the view shows. When the layout limits the lines (android:maxLines) and
 * the text needs more, the last shown line is cut and ends with "… more", so the reader knows
 * there is more to read. Without a line limit it shows the whole text.
 */
public class MorableEmojiTextView extends AppCompatTextView {

    /** The text as it was set; what is shown may be a cut copy of it. */
    private CharSequence fullText;
    /** True while this view sets the cut copy itself, so fullText keeps the whole text. */
    private boolean settingShownText;

    public MorableEmojiTextView(Context context) {
        super(context);
    }

    public MorableEmojiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MorableEmojiTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (!settingShownText) {
            fullText = text;
        }
        super.setText(text, type);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        CharSequence shown = shownText();
        if (shown != null && !TextUtils.equals(shown, getText())) {
            settingShownText = true;
            setText(shown);
            settingShownText = false;
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * The whole text when it fits in maxLines at the measured width, else its cut copy; null when
     * there is nothing to decide yet (no text, no width or no line limit).
     */
    private CharSequence shownText() {
        int maxLines = getMaxLines();
        int width = getMeasuredWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (TextUtils.isEmpty(fullText) || maxLines <= 0 || maxLines == Integer.MAX_VALUE || width <= 0) {
            return fullText;
        }
        StaticLayout layout = StaticLayout.Builder.obtain(fullText, 0, fullText.length(), getPaint(), width)
                .setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier())
                .setIncludePad(getIncludeFontPadding())
                .build();
        if (layout.getLineCount() <= maxLines) {
            return fullText;
        }
        String suffix = "\u2026 " + getContext().getString(R.string.morable_text_more);
        float suffixWidth = getPaint().measureText(suffix);
        int lineStart = layout.getLineStart(maxLines - 1);
        int end = layout.getLineEnd(maxLines - 1);
        // Drops characters from the end of the last shown line until the suffix fits beside it.
        while (end > lineStart && getPaint().measureText(fullText, lineStart, end) + suffixWidth > width) {
            end--;
        }
        // A cut inside a word moves back to the word's start, when the line has an earlier break.
        if (end < fullText.length() && !Character.isWhitespace(fullText.charAt(end))) {
            int wordStart = end;
            while (wordStart > lineStart && !Character.isWhitespace(fullText.charAt(wordStart - 1))) {
                wordStart--;
            }
            if (wordStart > lineStart) {
                end = wordStart;
            }
        }
        // Never splits a surrogate pair, so an emoji is kept or dropped whole.
        if (end > 0 && Character.isHighSurrogate(fullText.charAt(end - 1))) {
            end--;
        }
        while (end > 0 && Character.isWhitespace(fullText.charAt(end - 1))) {
            end--;
        }
        return new SpannableStringBuilder(fullText, 0, end).append(suffix);
    }
}
