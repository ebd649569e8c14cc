/*
 * Wraps a binder as a proxy for the session read callback interface, handing its descriptor to the
 * base class.
 */
package fitness;

import android.os.IBinder;

import com.google.android.gms.internal.ads.lc_2;

public final class SessionReadCallbackProxy extends lc_2 implements ISessionReadCallback {
    public SessionReadCallbackProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.fitness.internal.ISessionReadCallback", 5);
    }
}
