// Stand-in for Play Services Drive's SearchableMetadataField: a metadata field a query can test.
package com.google.android.gms.drive.metadata;

public final class SearchableMetadataField<T> {
}
