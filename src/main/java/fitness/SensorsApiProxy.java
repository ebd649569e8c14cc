/*
 * Wraps a binder as a proxy for the fitness sensors interface, handing its descriptor to the base
 * class.
 */
package fitness;

import android.os.IBinder;

import com.google.android.gms.internal.ads.lc_2;

public final class SensorsApiProxy extends lc_2 {
    public SensorsApiProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.fitness.internal.IGoogleFitSensorsApi", 5);
    }
}
