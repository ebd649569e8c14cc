/*
 * Wraps a binder as a proxy for the fitness config interface, handing its descriptor to the base
 * class.
 */
package fitness;

import android.os.IBinder;

import com.google.android.gms.internal.ads.lc_2;

public final class ConfigApiProxy extends lc_2 {
    public ConfigApiProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.fitness.internal.IGoogleFitConfigApi", 5);
    }
}
