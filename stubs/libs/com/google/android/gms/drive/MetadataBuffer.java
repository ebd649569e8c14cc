// Stand-in for Play Services Drive's MetadataBuffer: the results of a query. Every query fails
// (see Drive), so no buffer is ever made and it holds nothing.
package com.google.android.gms.drive;

import java.util.Collections;
import java.util.Iterator;

public final class MetadataBuffer implements Iterable<Metadata> {

    private MetadataBuffer() {
    }

    public int getCount() {
        return 0;
    }

    @Override
    public Iterator<Metadata> iterator() {
        return Collections.emptyIterator();
    }
}
