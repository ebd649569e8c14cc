/*
 * Abstract ConstraintLayout base that passes null for both superclass constructor arguments and
 * adds ViewCallbacks, with an INITIAL_STATE of 0.
 */
package app.ui.layout;

import androidx.constraintlayout.widget.ConstraintLayout;

import view.ViewCallbacks;

public abstract class BaseConstraintLayout extends ConstraintLayout implements ViewCallbacks {

    public static final int INITIAL_STATE = 0;

    protected BaseConstraintLayout() {
        super(null, null);
    }

}
