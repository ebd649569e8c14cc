// Stand-in for Play Services Drive's SearchableField.
package com.google.android.gms.drive.query;

import com.google.android.gms.drive.metadata.SearchableMetadataField;

/**
 * Declares only TITLE and MIME_TYPE; Drive's class also offers other fields, such as STARRED and
 * TRASHED.
 */
public final class SearchableField {
    public static final SearchableMetadataField<String> TITLE = new SearchableMetadataField<>();
    public static final SearchableMetadataField<String> MIME_TYPE = new SearchableMetadataField<>();

    private SearchableField() {
    }
}
