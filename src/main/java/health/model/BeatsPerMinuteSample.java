/*
 * Immutable heart-rate sample made of a time and a beats-per-minute count, with equality and
 * hashing based on both values.
 */
package health.model;

import java.time.Instant;

// Heart rate sample; beats per minute must lie between 1 and 300.
public final class BeatsPerMinuteSample {
   public final long beatsPerMinute;
   public final Instant time;

   public BeatsPerMinuteSample(Instant time, long beatsPerMinute) {
      this.beatsPerMinute = beatsPerMinute;
      this.time = time;
      // The fields are assigned before these calls, so ea.a_2 receives the stored count with
      // bounds 1 and 300 and its name for messages.
      ea.a_2.M(this.beatsPerMinute, 1L, "beatsPerMinute");
      ea.a_2.N(this.beatsPerMinute, 300L, "beatsPerMinute");
   }

   public final long getBeatsPerMinute() {
      return this.beatsPerMinute;
   }

   public final Instant getTime() {
      return this.time;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof BeatsPerMinuteSample)) {
         return false;
      } else {
         BeatsPerMinuteSample that = (BeatsPerMinuteSample)other;
         // Times are compared through pe.c_2.c before the counts.
         if (!pe.c_2.c(this.time, that.time)) {
            return false;
         } else {
            return this.beatsPerMinute == that.beatsPerMinute;
         }
      }
   }

   @Override
   public final int hashCode() {
      // Combines as 31 × time.hashCode() plus Long.hashCode(count), e.g. 72 bpm adds 72; a null
      // time throws NullPointerException here.
      return Long.hashCode(this.beatsPerMinute) + (this.time.hashCode() * 31);
   }
}
