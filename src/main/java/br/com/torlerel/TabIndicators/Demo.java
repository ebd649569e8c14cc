/*
 * Enumerates one demo entry that pairs a title string resource with a layout resource. The
 * constant overrides tabs() to return tab4() in place of the default tab3(); each helper returns a
 * new empty array, and setup leaves the layout untouched.
 */
package br.com.torlerel.TabIndicators;

import br.com.torlerel.R;

public enum Demo {

    INDICATOR_TRICK1(R.string.exo_track_selection_title_video, R.layout.custom_viewpager_tab) {
        @Override
        public int[] tabs() {
            return tab4();
        }
    };

    public final int titleResId;
    public final int layoutResId;

    Demo(int titleResId, int layoutResId) {
        this.titleResId = titleResId;
        this.layoutResId = layoutResId;
    }

    public int[] tabs() {
        return tab3();
    }

    public void setup(final SmartTabLayout layout) {
        // noop
    }

    public static int[] tab3() {
        return new int[]{
               
        };
    }
    public static int[] tab4() {
        return new int[]{
               
        };
    }
}
