// Stand-in for Play Services Drive's Query: the filters a search must match. Every query fails
// (see Drive), so the filters are not kept.
package com.google.android.gms.drive.query;

public final class Query {

    private Query() {
    }

    public static final class Builder {

        public Builder addFilter(Filter filter) {
            return this;
        }

        public Query build() {
            return new Query();
        }
    }
}
