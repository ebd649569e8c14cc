/*
 * Reads fitness history. execute copies the stored read request field by field with a new
 * DataReadCallback for this operation in place, writes the copy after a nonzero presence flag into
 * a parcel from the history proxy, and passes it back with code 1; the callback gathers the
 * batched replies into one result. On failure, createFailedResult builds a DataReadResult holding
 * the status, an empty second list and an empty data set for each requested source and each
 * requested type.
 */
package fitness;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import api.Result;
import fitnessdata.DataSource;
import fitnessrequests.HistoryReadRequest;
import fitnessresults.DataReadResult;
import gmsclient.GmsClient;
import validation.Preconditions;

public final class DataReadRequestOp extends apicall.RequestOperation {
    public final HistoryReadRequest request;

    public DataReadRequestOp(apiclient.ResultHolder resultHolder, HistoryReadRequest readRequest) {
        super(resultHolder, 1);
        this.request = readRequest;
    }

    @Override
    public final Result createFailedResult(Status status) {
        HistoryReadRequest readRequest = this.request;
        List<DataType> list = readRequest.dataTypes;
        ArrayList arrayList = new ArrayList();
        // One empty data set per requested source and per requested type.
        for (DataSource dataSource : (List<DataSource>) readRequest.dataSources) {
            arrayList.add(DataSet.v(dataSource).e());
        }
        for (DataType dataType : list) {
            // A null entry in the type list is rejected by this precondition check.
            Preconditions.checkArgument("Must set data type", dataType != null);
            // A type with no given source gets a source built from the type itself and named
            // Default.
            arrayList.add(DataSet.v(new DataSource(dataType, 1, null, null, "Default")).e());
        }
        return new DataReadResult(arrayList, Collections.emptyList(), status);
    }

    @Override
    public final void execute(GmsClient gmsClient) throws RemoteException {
        DataReadCallback dataReadCallback = new DataReadCallback(this);
        HistoryApiProxy historyApiProxy = (HistoryApiProxy) ((HistoryClient) gmsClient).getService();
        HistoryReadRequest original = this.request;
        // Only the callback differs from the stored request, which is left unchanged.
        HistoryReadRequest copy = new HistoryReadRequest(original.dataTypes, original.dataSources, original.startTime, original.endTime, original.aggregatedDataTypes, original.aggregatedDataSources, original.bucketType, original.bucketDuration, original.activityDataSource, original.limit, original.flushBufferBeforeRead, original.serverQueriesEnabled, dataReadCallback, original.intervalStartTimes, original.intervalEndTimes);
        Parcel parcel = historyApiProxy.q2();
        int marker = ParcelUtils.MARKER;
        parcel.writeInt(1);
        copy.writeToParcel(parcel, 0);
        historyApiProxy.i5(parcel, 1);
    }
}
