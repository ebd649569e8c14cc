/*
 * Sends session writes and session queries to the sessions proxy, with kind set by the constructor
 * used: 0 for a write, 1 for a query. execute copies the stored request with a new callback built
 * around this operation, a ResultCallbackStub for writes and a SessionReadCallbackStub for
 * queries, writes the copy after a nonzero presence flag and passes it with code 3 or 4.
 * createFailedResult gives a query an empty SessionReadResult holding the status and a write the
 * status itself.
 */
package fitness;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import java.util.ArrayList;

import api.Result;
import fitnessrequests.SessionQueryRequest;
import fitnessrequests.SessionWriteRequest;
import fitnessresults.SessionReadResult;
import gmsclient.GmsClient;
import safeparcel.SafeParcelableBase;
import validation.Preconditions;

public final class SessionRequestOp extends apicall.RequestOperation {
    public final int kind;
    public final SafeParcelableBase payload;

    public SessionRequestOp(apiclient.ResultHolder resultHolder, SessionWriteRequest writeRequest) {
        super(resultHolder, 2);
        this.kind = 0;
        this.payload = writeRequest;
    }

    public SessionRequestOp(apiclient.ResultHolder resultHolder, SessionQueryRequest queryRequest) {
        super(resultHolder, 2);
        this.kind = 1;
        this.payload = queryRequest;
    }

    @Override
    public final Result createFailedResult(Status status) {
        switch (this.kind) {
            case 1:
                // Both lists are new and empty, so a failed query carries only the status.
                return new SessionReadResult(new ArrayList(), new ArrayList(), status);
            default:
                // The state check throws if status.v() is true, so only a status for which it is
                // false becomes the write's result.
                Preconditions.checkState(!status.v());
                return status;
        }
    }

    @Override
    public final void execute(GmsClient gmsClient) throws RemoteException {
        // Any kind but 1 is treated as a write; only the constructors set kind, to 0 or 1.
        switch (this.kind) {
            case 1:
                SessionReadCallbackStub sessionReadCallbackStub = new SessionReadCallbackStub(this);
                SessionsApiProxy sessionsApiProxy = (SessionsApiProxy) ((SessionsClient) gmsClient).getService();
                SessionQueryRequest query = (SessionQueryRequest) this.payload;
                // The copy keeps every field of the query but carries the read callback, leaving
                // the stored query untouched.
                SessionQueryRequest queryCopy = new SessionQueryRequest(query.sessionName, query.sessionId, query.startTime, query.endTime, query.dataTypes, query.dataSources, query.includeAllApps, query.useServer, query.excludedPackages, sessionReadCallbackStub, query.activitySessionsIncluded, query.sleepSessionsIncluded);
                Parcel parcel = sessionsApiProxy.q2();
                int marker = ParcelUtils.MARKER;
                parcel.writeInt(1);
                queryCopy.writeToParcel(parcel, 0);
                sessionsApiProxy.i5(parcel, 4);
                return;
            default:
                ResultCallbackStub resultCallbackStub = new ResultCallbackStub(this);
                SessionsApiProxy sessionsApiProxy2 = (SessionsApiProxy) ((SessionsClient) gmsClient).getService();
                SessionWriteRequest write = (SessionWriteRequest) this.payload;
                // Same pattern for writes: the stored request is copied with the result callback
                // swapped in.
                SessionWriteRequest writeCopy = new SessionWriteRequest(write.session, write.dataSets, write.aggregatePoints, resultCallbackStub);
                Parcel parcel2 = sessionsApiProxy2.q2();
                int marker2 = ParcelUtils.MARKER;
                parcel2.writeInt(1);
                writeCopy.writeToParcel(parcel2, 0);
                sessionsApiProxy2.i5(parcel2, 3);
                return;
        }
    }
}
