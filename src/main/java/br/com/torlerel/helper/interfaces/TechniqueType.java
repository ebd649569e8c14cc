/*
 * Represents five breathing techniques as int codes, which the TechniqueTypeDef annotation checks
 * in place of an enum. Static tables, filled once at class load, give each code a name string
 * resource and an ordered list of phase durations keyed 0, 1, 2 and so on. getItemType turns a
 * code into a wrapper, getTechnique resolves the name through a Context, and getTechniqueDuration
 * hands back the matching duration table.
 */
package br.com.torlerel.helper.interfaces;

import android.content.Context;
import android.util.SparseArray;
import android.util.SparseIntArray;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import br.com.torlerel.R;

public class TechniqueType {

    static private SparseArray<Integer> saTechniques = new SparseArray<>();
    /**
     * getTechniqueDuration does not consult this map; it picks the per-technique table with its
     * own if-chain.
     */
    static private SparseArray<SparseIntArray> saDuration = new SparseArray<>();
    /**
     * Four phases of 4000 each, so one cycle totals 16000.
     */
    static private SparseIntArray saInOutHold4 = new SparseIntArray();
    static private SparseIntArray saInOutHold7 = new SparseIntArray();
    static private SparseIntArray saInOut4 = new SparseIntArray();
    static private SparseIntArray saInOutHold1 = new SparseIntArray();
    static private SparseIntArray saInOutHoldAlternate = new SparseIntArray();

    static {
        saTechniques.put(TechniqueType.IN_OUT_HOLD_4, R.string.technique_tactical);
        saTechniques.put(TechniqueType.IN_OUT_HOLD_7, R.string.technique_4_7_8);
        saTechniques.put(TechniqueType.IN_OUT_4, R.string.technique_conscious);
        saTechniques.put(TechniqueType.IN_OUT_HOLD_1, R.string.technique_coherent);
        saTechniques.put(TechniqueType.IN_OUT_4_ALTERNATE, R.string.technique_alternate);

        // in_out_hold_4
        saInOutHold4.put(0, 4000);
        saInOutHold4.put(1, 4000);
        saInOutHold4.put(2, 4000);
        saInOutHold4.put(3, 4000);

        // in_out_hold_4_8
        saInOutHold7.put(0, 4000);
        saInOutHold7.put(1, 7000);
        saInOutHold7.put(2, 8000);

        // in_out_4
        saInOut4.put(0, 4000);
        saInOut4.put(1, 4000);

        // in_out_hold_1
        saInOutHold1.put(0, 5000);
        saInOutHold1.put(1, 1000);
        saInOutHold1.put(2, 6000);

        // in_out_alternate
        saInOutHoldAlternate.put(0, 4000);
        saInOutHoldAlternate.put(1, 4000);

        saDuration.put(TechniqueType.IN_OUT_HOLD_4, saInOutHold4);
        saDuration.put(TechniqueType.IN_OUT_HOLD_7, saInOutHold7);
        saDuration.put(TechniqueType.IN_OUT_4, saInOut4);
        saDuration.put(TechniqueType.IN_OUT_4, saInOutHold1);
        saDuration.put(TechniqueType.IN_OUT_4, saInOutHoldAlternate);
    }

    // Anotações de tipagem (Type def). Outra maneira de fazer enum no android
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({IN_OUT_HOLD_4, IN_OUT_HOLD_7, IN_OUT_4, IN_OUT_HOLD_1, IN_OUT_4_ALTERNATE})
    public @interface TechniqueTypeDef {}

    public static final int IN_OUT_HOLD_4 = 1;
    public static final int IN_OUT_HOLD_7 = 2;
    public static final int IN_OUT_4 = 3;
    public static final int IN_OUT_HOLD_1 = 4;
    public static final int IN_OUT_4_ALTERNATE = 5;

    private final int itemType;

    public int getItemType() {
        return itemType;
    }

    public TechniqueType(@TechniqueTypeDef final int itemType) {
        this.itemType = itemType;
    }

    /**
     * Any code outside 1 to 5 falls back to IN_OUT_HOLD_4, so getItemType(9) behaves like the
     * four-phase technique.
     */
    public static TechniqueType getItemType(@TechniqueTypeDef final int itemType) {
        if (itemType == IN_OUT_HOLD_4) {
            return new TechniqueType(IN_OUT_HOLD_4);
        } else if (itemType == IN_OUT_HOLD_7) {
            return new TechniqueType(IN_OUT_HOLD_7);
        } else if (itemType == IN_OUT_4) {
            return new TechniqueType(IN_OUT_4);
        } else if (itemType == IN_OUT_HOLD_1) {
            return new TechniqueType(IN_OUT_HOLD_1);
        } else if (itemType == IN_OUT_4_ALTERNATE) {
            return new TechniqueType(IN_OUT_4_ALTERNATE);
        }
        return new TechniqueType(IN_OUT_HOLD_4);
    }

    public String getTechnique(Context context) {
        // The stored Integer is unboxed into the resource id that Context.getString resolves to
        // the localized name.
        return context.getString(saTechniques.get(itemType));
    }

    /**
     * Returns the shared static table, not a copy, so a put made by one caller is seen by every
     * later caller. For IN_OUT_HOLD_7 the result has size 3 and get(1) is 7000.
     */
    public SparseIntArray getTechniqueDuration() {
        if (itemType == IN_OUT_HOLD_4) {
            return saInOutHold4;
        } else if (itemType == IN_OUT_HOLD_7) {
            return saInOutHold7;
        } else if (itemType == IN_OUT_4) {
            return saInOut4;
        } else if (itemType == IN_OUT_HOLD_1) {
            return saInOutHold1;
        } else if (itemType == IN_OUT_4_ALTERNATE) {
            return saInOutHoldAlternate;
        }
        return saInOutHold4;
    }

}
