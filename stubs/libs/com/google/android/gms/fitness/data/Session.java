// Stand-in for Play Services Fitness's Session: a named period of one activity.
package com.google.android.gms.fitness.data;

import java.util.concurrent.TimeUnit;

public class Session {

    private Session() {
    }

    public static class Builder {
        private long startTimeMillis;
        private long endTimeMillis;

        public Builder setName(String name) {
            return this;
        }

        public Builder setIdentifier(String identifier) {
            return this;
        }

        public Builder setDescription(String description) {
            return this;
        }

        /** One of the FitnessActivities names. */
        public Builder setActivity(String activity) {
            return this;
        }

        public Builder setStartTime(long time, TimeUnit unit) {
            startTimeMillis = unit.toMillis(time);
            return this;
        }

        public Builder setEndTime(long time, TimeUnit unit) {
            endTimeMillis = unit.toMillis(time);
            return this;
        }

        /** As Google Fit's: the start time must be set and not after the end time. */
        public Session build() {
            if (startTimeMillis <= 0 || endTimeMillis < startTimeMillis) {
                throw new IllegalStateException("A session needs a start time no later than its end time");
            }
            return new Session();
        }
    }
}
