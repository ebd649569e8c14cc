/*
 * Represents six breathing-phrase choices as int codes, which the PhraseTypeDef annotation checks
 * in place of an enum. A static SparseArray, filled once at class load, maps each code to a Phrase
 * built with a name resource and, for every code but NO_SENTENCE, text-in and text-out resources.
 * getItemType turns a code into a wrapper, and getPhrase looks the wrapped code up in that shared
 * table.
 */
package br.com.torlerel.helper.interfaces;

import android.util.SparseArray;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import br.com.torlerel.R;
import br.com.torlerel.entity.Phrase;

public class PhraseType {

    /**
     * Keyed by the codes 1 to 6. Every getPhrase call for one code returns this same Phrase object
     * rather than a new one.
     */
    static private SparseArray<Phrase> saPhrases = new SparseArray<>();

    static {
        // NO_SENTENCE gives the builder only a name, with no text-in or text-out resource.
        saPhrases.put(PhraseType.NO_SENTENCE, new Phrase.Builder()
                .setName(R.string.no_phrase)
                .build());

        saPhrases.put(PhraseType.COMPASSION, new Phrase.Builder()
                .setName(R.string.phrase_compassion)
                .setTextIn(R.string.phrase_compassion_in)
                .setTextOut(R.string.phrase_compassion_out)
                .build());

        saPhrases.put(PhraseType.OVER_WATCH, new Phrase.Builder()
                .setName(R.string.phrase_overwatch)
                .setTextIn(R.string.phrase_overwatch_in)
                .setTextOut(R.string.phrase_overwatch_out)
                .build());

        saPhrases.put(PhraseType.TONGLEN, new Phrase.Builder()
                .setName(R.string.phrase_tonglen)
                .setTextIn(R.string.phrase_tonglen_in)
                .setTextOut(R.string.phrase_tonglen_out)
                .build());

        saPhrases.put(PhraseType.ANXIETY, new Phrase.Builder()
                .setName(R.string.phrase_anxiety)
                .setTextIn(R.string.phrase_anxiety_in)
                .setTextOut(R.string.phrase_anxiety_out)
                .build());

        saPhrases.put(PhraseType.EVERYDAY, new Phrase.Builder()
                .setName(R.string.phrase_everything)
                .setTextIn(R.string.phrase_everything_in)
                .setTextOut(R.string.phrase_everything_out)
                .build());
    }

    // Anotações de tipagem (Type def). Outra maneira de fazer enum no android
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({NO_SENTENCE, COMPASSION, OVER_WATCH, TONGLEN, ANXIETY, EVERYDAY})
    public @interface PhraseTypeDef {}

    /**
     * These values serve both as the SparseArray keys and as the IntDef list. A new code needs an
     * entry in both, or getPhrase finds nothing for it.
     */
    public static final int NO_SENTENCE = 1;
    public static final int COMPASSION = 2;
    public static final int OVER_WATCH = 3;
    public static final int TONGLEN = 4;
    public static final int ANXIETY = 5;
    public static final int EVERYDAY = 6;

    private final int itemType;

    public int getItemType() {
        return itemType;
    }

    public PhraseType(@PhraseTypeDef final int itemType) {
        this.itemType = itemType;
    }

    /**
     * Codes outside 1 to 6 fall back to NO_SENTENCE, so getItemType(0) yields a wrapper whose
     * getPhrase gives the no-phrase entry.
     */
    public static PhraseType getItemType(@PhraseTypeDef final int itemType) {
        if (itemType == NO_SENTENCE) {
            return new PhraseType(NO_SENTENCE);
        } else if (itemType == COMPASSION) {
            return new PhraseType(COMPASSION);
        } else if (itemType == OVER_WATCH) {
            return new PhraseType(OVER_WATCH);
        } else if (itemType == TONGLEN) {
            return new PhraseType(TONGLEN);
        } else if (itemType == ANXIETY) {
            return new PhraseType(ANXIETY);
        } else if (itemType == EVERYDAY) {
            return new PhraseType(EVERYDAY);
        }
        return new PhraseType(NO_SENTENCE);
    }

    public Phrase getPhrase() {
        // SparseArray.get returns null for a missing key. That happens only for a wrapper built
        // through the constructor with a code outside 1 to 6.
        return saPhrases.get(itemType);
    }

}
