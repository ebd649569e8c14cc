/*
 * Receives read results from the fitness service over a binder, merges them until all batches are
 * in, then sets the merged result on the waiting operation. Only transaction code 1 is handled,
 * and the merged result and batch counter are changed only under the object's lock.
 */
package fitness;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import fitnessresults.DataReadResult;

public final class DataReadCallback extends binder.CallbackStub implements IDataReadCallback {
    public static final int ZERO;
    public final apiclient.OperationHolder client;
    public int batchCount = 0;
    public DataReadResult result;

    static {
        ZERO = 0;
    }

    public DataReadCallback(apiclient.OperationHolder operationHolder) {
        super("com.google.android.gms.fitness.internal.IDataReadCallback", 4);
        this.client = operationHolder;
    }

    @Override
    public final boolean onTransact(int code, Parcel parcel, Parcel reply) {
        // Other codes return false so they are not treated as handled here.
        if (code != 1) {
            return false;
        }
        Parcelable.Creator<DataReadResult> creator = DataReadResult.CREATOR;
        int marker = ParcelUtils.MARKER;
        // A leading zero int means no result object follows.
        DataReadResult dataReadResult = (DataReadResult) (parcel.readInt() == 0 ? null : (Parcelable) creator.createFromParcel(parcel));
        ParcelUtils.ensureFullyRead(parcel);
        // Results arrive in batches; they are merged and handed on once the last one is in.
        synchronized (this) {
            if (Log.isLoggable("Fitness", 2)) {
                Log.v("Fitness", "Received batch result " + this.batchCount);
            }
            DataReadResult merged = this.result;
            if (merged == null) {
                this.result = dataReadResult;
            } else {
                merged.merge(dataReadResult);
            }
            int received = this.batchCount + 1;
            this.batchCount = received;
            // Compared with the batch count on the stored result; e.g. if it says 3, the first two
            // calls only merge and the third sets the result.
            if (received == this.result.batchCount) {
                ((apicall.RequestOperation) this.client).setResult(this.result);
            }
        }
        return true;
    }
}
