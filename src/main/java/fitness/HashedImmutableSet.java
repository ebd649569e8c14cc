/*
 * Keeps an immutable set in two arrays: the element array serves copying and iteration, and an
 * open-addressed hash table serves contains. The hash code is computed by the caller and stored.
 * Iteration runs over a list view of the element array, built on first use and kept in the
 * inherited cachedList field.
 */
package fitness;

import java.util.Iterator;

public final class HashedImmutableSet extends BaseImmutableSet {
    public static final Object[] EMPTY_ARRAY = new Object[0];
    /**
     * The empty set has a zero-length table, so contains returns false without hashing.
     */
    public static final HashedImmutableSet EMPTY_SET = new HashedImmutableSet(0, 0, 0, EMPTY_ARRAY, EMPTY_ARRAY);
    public final transient Object[] elements;
    public final transient int hashCodeValue;
    public final transient Object[] table;

    /**
     * contains indexes the table with index & mask, so mask must stay below the table length, e.g.
     * 7 for a table of 8; the table must also keep at least one empty slot, or a probe for an
     * absent element never ends.
     */
    public HashedImmutableSet(int hashCodeValue, int mask, int size, Object[] elements, Object[] table) {
        this.elements = elements;
        this.hashCodeValue = hashCodeValue;
        this.table = table;
        this.mask = mask;
        this.size = size;
    }

    @Override
    public final int copyIntoArray(Object[] dest) {
        Object[] source = this.elements;
        int count = this.size;
        // Copies size elements, so dest must hold at least that many.
        System.arraycopy(source, 0, dest, 0, count);
        return count;
    }

    @Override
    public final int hashCode() {
        return this.hashCodeValue;
    }

    @Override
    public final int internalArrayEnd() {
        return this.size;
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
    public final int size() {
        return this.size;
    }

    @Override
    public final boolean contains(Object object) {
        // Null is never a member.
        if (object != null) {
            Object[] hashTable = this.table;
            if (hashTable.length != 0) {
                // Smear the hash, then probe linearly until a match or an empty slot.
                int index = (int) (Integer.rotateLeft((int) (object.hashCode() * -862048943L), 15) * 461845907L);
                while (true) {
                    // Masking wraps the probe back to the start; e.g. with mask 7, index 8 becomes
                    // 0.
                    index &= this.mask;
                    Object candidate = hashTable[index];
                    if (candidate == null) {
                        return false;
                    }
                    if (candidate.equals(object)) {
                        return true;
                    }
                    index++;
                }
            } else {
                return false;
            }
        }
        return false;
    }

    @Override
    public final Iterator iterator() {
        BaseImmutableList list = this.cachedList;
        if (list == null) {
            BaseImmutableList asImmutableList = asImmutableList();
            this.cachedList = asImmutableList;
            list = asImmutableList;
        }
        return list.listIterator(0);
    }

    public final transient int mask;
    public final transient int size;

    public final RegularImmutableList asImmutableList() {
        BaseImmutableCollection defaultCollection = BaseImmutableList.DEFAULT_COLLECTION;
        int count = this.size;
        // A zero size shares the empty list instead of allocating a new one.
        return count == 0 ? RegularImmutableList.EMPTY : new RegularImmutableList(count, this.elements);
    }
}
