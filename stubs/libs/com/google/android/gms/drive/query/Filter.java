// Stand-in for Play Services Drive's query Filter: a condition on one metadata field.
package com.google.android.gms.drive.query;

import com.google.android.gms.drive.metadata.SearchableMetadataField;

public final class Filter {
    private final SearchableMetadataField<?> field;
    private final Object value;

    Filter(SearchableMetadataField<?> field, Object value) {
        this.field = field;
        this.value = value;
    }
}
