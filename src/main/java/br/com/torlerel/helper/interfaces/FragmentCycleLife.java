/*
 * Contract a fragment implements to answer back presses with a boolean and to report its Screen.
 */
package br.com.torlerel.helper.interfaces;

import br.com.torlerel.helper.Screen;

public interface FragmentCycleLife {

    boolean onBack();
    Screen getCode();
}
