/*
 * Wraps a binder as a proxy for the status callback interface, handing its descriptor to the base
 * class.
 */
package fitness;

import android.os.IBinder;

import com.google.android.gms.internal.ads.lc_2;

public final class StatusCallbackProxy extends lc_2 implements IStatusCallback {
    public StatusCallbackProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.fitness.internal.IStatusCallback", 5);
    }
}
