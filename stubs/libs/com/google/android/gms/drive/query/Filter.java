// Stand-in for Play Services Drive's query Filter: a condition on one metadata field. Every query
// fails (see Drive), so the condition is not kept.
package com.google.android.gms.drive.query;

public final class Filter {

    Filter() {
    }
}
