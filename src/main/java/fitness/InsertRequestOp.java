/*
 * Holds one of two history requests and sends it on execute. Kind 0, set by the DataSet
 * constructor, writes an object built by hand with the data set, a callback binder and a false
 * flag, and uses code 2; kind 1, set by the change-request constructor, copies the request with a
 * callback put in and uses code 3. Both paths create a ResultCallbackStub around this operation
 * and start the parcel with a nonzero presence flag.
 */
package fitness;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.fitness.data.DataSet;

import fitnessrequests.HistoryChangeRequest;
import gmsclient.GmsClient;
import parcelio.SafeParcelWriter;
import safeparcel.SafeParcelableBase;

public final class InsertRequestOp extends BaseRequestOp {
    public final int kind;
    public final SafeParcelableBase payload;

    public InsertRequestOp(apiclient.ResultHolder resultHolder, DataSet dataSet) {
        super(resultHolder);
        this.kind = 0;
        this.payload = dataSet;
    }

    public InsertRequestOp(apiclient.ResultHolder resultHolder, HistoryChangeRequest changeRequest) {
        super(resultHolder);
        this.kind = 1;
        this.payload = changeRequest;
    }

    @Override
    public final void execute(GmsClient gmsClient) throws RemoteException {
        // Any kind but 1 takes the data set path, so the cast there relies on the constructors
        // setting only 0 or 1.
        switch (this.kind) {
            case 1:
                ResultCallbackStub resultCallbackStub = new ResultCallbackStub(this);
                HistoryApiProxy historyApiProxy = (HistoryApiProxy) ((HistoryClient) gmsClient).getService();
                HistoryChangeRequest original = (HistoryChangeRequest) this.payload;
                Parcel parcel = historyApiProxy.q2();
                int marker = ParcelUtils.MARKER;
                parcel.writeInt(1);
                // The new copy carries the callback, so the stored request is not altered.
                HistoryChangeRequest copy = new HistoryChangeRequest(original.startTime, original.endTime, original.dataSources, original.dataTypes, original.sessions, original.allData, original.allSessions, original.byTimeRange, original.bySessionRange, resultCallbackStub);
                copy.writeToParcel(parcel, 0);
                historyApiProxy.i5(parcel, 3);
                return;
            default:
                ResultCallbackStub resultCallbackStub2 = new ResultCallbackStub(this);
                HistoryApiProxy historyApiProxy2 = (HistoryApiProxy) ((HistoryClient) gmsClient).getService();
                DataSet dataSet = (DataSet) this.payload;
                Parcel parcel2 = historyApiProxy2.q2();
                int marker2 = ParcelUtils.MARKER;
                parcel2.writeInt(1);
                // Fields: 1 data set, 2 callback binder, 4 flag.
                int header = SafeParcelWriter.beginObjectHeader(parcel2, 20293);
                SafeParcelWriter.writeParcelable(parcel2, 1, dataSet, 0);
                SafeParcelWriter.writeIBinder(parcel2, 2, resultCallbackStub2.asBinder());
                SafeParcelWriter.writeBoolean(parcel2, 4, false);
                // Must follow the last field write so the header covers every field.
                SafeParcelWriter.finishObjectHeader(parcel2, header);
                historyApiProxy2.i5(parcel2, 2);
                return;
        }
    }
}
