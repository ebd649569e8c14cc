// Stand-in for Play Services Fitness's DataType (no version of play-services-fitness is served):
// a kind of fitness data, with the OAuth scope that writes it (the app only writes).
package com.google.android.gms.fitness.data;

public final class DataType {
    /** Activity periods, such as a meditation session. */
    public static final DataType TYPE_ACTIVITY_SEGMENT = new DataType(
            "https://www.googleapis.com/auth/fitness.activity.write");

    private final String writeScope;

    private DataType(String writeScope) {
        this.writeScope = writeScope;
    }

    /** The OAuth scope for writing this data (FitnessOptions.ACCESS_WRITE). */
    public String getWriteScope() {
        return writeScope;
    }
}
