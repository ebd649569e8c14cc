/*
 * Wraps a binder as a proxy for the fitness sessions interface, handing its descriptor to the base
 * class.
 */
package fitness;

import android.os.IBinder;

import com.google.android.gms.internal.ads.lc_2;

public final class SessionsApiProxy extends lc_2 {
    public SessionsApiProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.fitness.internal.IGoogleFitSessionsApi", 5);
    }
}
