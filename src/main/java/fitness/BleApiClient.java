/*
 * Connects to the BLE fitness service: it hands its enum number to the shared base and turns the
 * binder it receives into a BleApiProxy, reusing the binder's local object when that already is
 * one.
 */
package fitness;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import gmsclient.ClientSettings;

public final class BleApiClient extends AbstractFitClient {
    public BleApiClient(Context context, Looper looper, ClientSettings clientSettings, api.ConnectionCallbacks connectionCallbacks, api.ConnectionFailedListener connectionFailedListener) {
        super(61, context, looper, connectionCallbacks, connectionFailedListener, clientSettings);
    }

    @Override
    public final IInterface createServiceInterface(IBinder iBinder) {
        IInterface queryLocalInterface;
        // A null binder yields null rather than a proxy.
        if (iBinder == null) {
            queryLocalInterface = null;
        } else {
            queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.fitness.internal.IGoogleFitBleApi");
            // With no local interface under this descriptor, or one of another type, a new proxy
            // wraps the remote binder; otherwise the local object is returned as is.
            if (!(queryLocalInterface instanceof BleApiProxy)) {
                return new BleApiProxy(iBinder);
            }
        }
        return (BleApiProxy) queryLocalInterface;
    }

    @Override
    public final String getServiceDescriptor() {
        // Must match the descriptor used for the local lookup in createServiceInterface, or that
        // lookup never finds a local object.
        return "com.google.android.gms.fitness.internal.IGoogleFitBleApi";
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.fitness.BleApi";
    }

    @Override
    public final int getMinApkVersion() {
        return 12451000;
    }
}
