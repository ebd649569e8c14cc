// Stand-in for Play Services Drive's Filters.
package com.google.android.gms.drive.query;

import com.google.android.gms.drive.metadata.SearchableMetadataField;

public final class Filters {
    private Filters() {
    }

    /** Matches files whose field equals the value. */
    public static <T> Filter eq(SearchableMetadataField<T> field, T value) {
        return new Filter();
    }
}
