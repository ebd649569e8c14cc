/*
 * Keeps an immutable list over a prefix of an array: only the first length elements are visible,
 * and get checks the index against that length, not the array size.
 */
package fitness;

import bounds.IndexChecks;

public final class RegularImmutableList extends BaseImmutableList {
    public static final RegularImmutableList EMPTY = new RegularImmutableList(0, new Object[0]);
    public final transient Object[] elements;

    /**
     * Keeps the passed array itself, so the caller must not change it afterward.
     */
    public RegularImmutableList(int length, Object[] elements) {
        this.elements = elements;
        this.length = length;
    }

    @Override
    public final int copyIntoArray(Object[] dest) {
        Object[] source = this.elements;
        int count = this.length;
        System.arraycopy(source, 0, dest, 0, count);
        return count;
    }

    @Override
    public final int internalArrayEnd() {
        return this.length;
    }

    @Override
    public final int internalArrayStart() {
        return 0;
    }

    @Override
    public final Object[] internalArray() {
        return this.elements;
    }

    @Override
    public final Object get(int index) {
        // E.g. length 2 over a 5-slot array rejects index 2.
        IndexChecks.checkElementIndex(index, this.length);
        Object element = this.elements[index];
        // Calling getClass throws at once if the slot holds null.
        element.getClass();
        return element;
    }

    @Override
    public final int size() {
        return this.length;
    }

    public final transient int length;
}
