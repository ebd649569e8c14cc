/*
 * Wraps a binder as a proxy for the fitness recording interface, handing its descriptor to the
 * base class.
 */
package fitness;

import android.os.IBinder;

import com.google.android.gms.internal.ads.lc_2;

public final class RecordingApiProxy extends lc_2 {
    public RecordingApiProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.fitness.internal.IGoogleFitRecordingApi", 5);
    }
}
