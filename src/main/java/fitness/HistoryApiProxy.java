/*
 * Wraps a binder as a proxy for the fitness history interface, handing its descriptor to the base
 * class.
 */
package fitness;

import android.os.IBinder;

import com.google.android.gms.internal.ads.lc_2;

public final class HistoryApiProxy extends lc_2 {
    public HistoryApiProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.fitness.internal.IGoogleFitHistoryApi", 5);
    }
}
