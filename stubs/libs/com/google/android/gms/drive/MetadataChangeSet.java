// Stand-in for Play Services Drive's MetadataChangeSet: the title, type and star of a file to
// create or change. Every Drive task fails (see Drive), so none of them is kept.
package com.google.android.gms.drive;

public final class MetadataChangeSet {

    private MetadataChangeSet() {
    }

    public static final class Builder {

        public Builder setTitle(String title) {
            return this;
        }

        public Builder setMimeType(String mimeType) {
            return this;
        }

        public Builder setStarred(boolean starred) {
            return this;
        }

        public MetadataChangeSet build() {
            return new MetadataChangeSet();
        }
    }
}
