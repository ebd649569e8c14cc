/*
 * Wraps a binder as a proxy for the fitness goals interface, handing its descriptor to the base
 * class.
 */
package fitness;

import android.os.IBinder;

import com.google.android.gms.internal.ads.lc_2;

public final class GoalsApiProxy extends lc_2 {
    public GoalsApiProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.fitness.internal.IGoogleFitGoalsApi", 5);
    }
}
