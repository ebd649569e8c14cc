/*
 * Wraps one of two int animation codes, LOTUS and CIRCLE, which the AnimationTypeDef annotation
 * checks at compile time in place of an enum. A static SparseArray, filled once at class load,
 * maps each code to a string resource id, and getAnimation looks up the wrapped code there.
 */
package br.com.torlerel.helper.interfaces;

import android.util.SparseArray;

import androidx.annotation.IntDef;
import androidx.annotation.StringRes;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import br.com.torlerel.R;

public class AnimationType {

    static private SparseArray<Integer> saAnimations = new SparseArray<>();

    static {
        saAnimations.put(AnimationType.LOTUS, R.string.lotus);
        saAnimations.put(AnimationType.CIRCLE, R.string.circle);
    }

    // Anotações de tipagem (Type def). Outra maneira de fazer enum no android
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({LOTUS, CIRCLE})
    public @interface AnimationTypeDef {}

    public static final int LOTUS = 1;
    public static final int CIRCLE = 2;

    final int itemType;

    public int getItemType() {
        return itemType;
    }

    public AnimationType(@AnimationTypeDef final int itemType) {
        this.itemType = itemType;
    }

    /**
     * Unknown codes fall back to LOTUS, so getItemType(7) gives a LOTUS wrapper.
     */
    public static AnimationType getItemType(@AnimationTypeDef final int itemType) {
        if (itemType == LOTUS) {
            return new AnimationType(LOTUS);
        } else if (itemType == CIRCLE) {
            return new AnimationType(CIRCLE);
        }
        return new AnimationType(LOTUS);
    }

    public
    @StringRes
    int getAnimation() {
        return saAnimations.get(itemType);
    }

}
