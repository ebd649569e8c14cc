// Stand-in for Play Services Fitness's DataType (no version of play-services-fitness is served):
// a kind of fitness data, with the OAuth scopes that read and write it.
package com.google.android.gms.fitness.data;

public final class DataType {
    /** Activity periods, such as a meditation session. */
    public static final DataType TYPE_ACTIVITY_SEGMENT = new DataType(
            "https://www.googleapis.com/auth/fitness.activity.read",
            "https://www.googleapis.com/auth/fitness.activity.write");

    private final String readScope;
    private final String writeScope;

    private DataType(String readScope, String writeScope) {
        this.readScope = readScope;
        this.writeScope = writeScope;
    }

    /** The OAuth scope for reading (FitnessOptions.ACCESS_READ) or writing this data. */
    public String scopeFor(int access) {
        return access == 1 ? writeScope : readScope;
    }
}
