// Stand-in for Play Services Fitness's FitnessActivities: the activity names a session is tagged with.
package com.google.android.gms.fitness;

public final class FitnessActivities {
    public static final String MEDITATION = "meditation";

    private FitnessActivities() {
    }
}
