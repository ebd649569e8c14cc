/*
 * Keeps an immutable set of exactly one element; size, hash, string form, membership and iteration
 * all come from that element alone.
 */
package fitness;

import java.util.Iterator;

public final class SingletonImmutableSet extends BaseImmutableSet {
    public final transient Object element;

    /**
     * The element must be non-null, since hashCode, toString and contains call its methods
     * directly.
     */
    public SingletonImmutableSet(Object element) {
        this.element = element;
    }

    @Override
    public final int copyIntoArray(Object[] dest) {
        // dest needs room for one slot; exactly one is written.
        dest[0] = this.element;
        return 1;
    }

    @Override
    public final int hashCode() {
        return this.element.hashCode();
    }

    @Override
    public final int size() {
        return 1;
    }

    @Override
    public final String toString() {
        return "[" + this.element.toString() + "]";
    }

    @Override
    public final boolean contains(Object object) {
        return this.element.equals(object);
    }

    @Override
    public final Iterator iterator() {
        return new SingletonIterator(this.element);
    }
}
