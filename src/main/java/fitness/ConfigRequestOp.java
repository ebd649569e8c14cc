/*
 * Sends a config request that carries only a result callback: execute creates the callback around
 * this operation, writes a nonzero presence flag and then the request object into a parcel taken
 * from the service proxy, and passes that parcel back to the proxy with code 22.
 */
package fitness;

import android.os.Parcel;
import android.os.RemoteException;

import gmsclient.GmsClient;
import parcelio.SafeParcelWriter;

public final class ConfigRequestOp extends apicall.RequestOperation {
    public ConfigRequestOp(apiclient.ResultHolder resultHolder) {
        super(resultHolder, 3);
    }

    @Override
    public final void execute(GmsClient gmsClient) throws RemoteException {
        ResultCallbackStub resultCallbackStub = new ResultCallbackStub(this);
        ConfigApiProxy configApiProxy = (ConfigApiProxy) ((BleClient) gmsClient).getService();
        Parcel parcel = configApiProxy.q2();
        int marker = ParcelUtils.MARKER;
        parcel.writeInt(1);
        // The request object carries only the callback binder as field 1.
        int header = SafeParcelWriter.beginObjectHeader(parcel, 20293);
        SafeParcelWriter.writeIBinder(parcel, 1, resultCallbackStub.asBinder());
        // Must follow the last field write so the header covers every field.
        SafeParcelWriter.finishObjectHeader(parcel, header);
        configApiProxy.i5(parcel, 22);
    }
}
