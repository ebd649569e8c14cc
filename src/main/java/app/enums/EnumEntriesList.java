/*
 * A read-only List over an array of enum constants. Lookups use each constant's ordinal as its
 * index, so contains and indexOf check one slot each instead of scanning. When serialized, the
 * list is replaced by an EnumEntriesProxy that stores only the enum class. That proxy rebuilds the
 * list from the class's constants on reading.
 */
package app.enums;

import java.io.Serializable;

import checks.ArgumentChecks;

import collections.BaseList;

import unnamed.StringConcat;

public final class EnumEntriesList extends BaseList implements Serializable {

    public final Enum[] entries;

    public EnumEntriesList(Enum[] entries) {
        this.entries = entries;
    }

    /**
     * Serialization writes the proxy instead of this list, so the array itself is never written
     * out.
     */
    private Object writeReplace() {
        return new EnumEntriesProxy(this.entries);
    }

    @Override
    public boolean contains(Object element) {
        if (!(element instanceof Enum)) return false;
        Enum e = ((Enum<?>) element);
        ArgumentChecks.checkNotNullParameter(e, "element");
        int ordinal = e.ordinal();
        Enum[] entries = this.entries;
        ArgumentChecks.checkNotNullParameter(entries, "<this>");
        // Out-of-range ordinals read as null instead of throwing. With 3 entries, ordinal 5 gives
        // null, and the identity check then fails. The == test also rejects a constant from
        // another enum type that shares the ordinal.
        Enum result = ordinal >= 0 && ordinal <= entries.length - 1 ? entries[ordinal] : null;
        return result == e;
    }

    @Override
    public Object get(int index) {
        Enum[] enums = entries;
        int length = enums.length;
        if (index < 0 || index >= length) {
            // For example, index 4 on a 3-entry list reports "index: 4, size: 3".
            throw new IndexOutOfBoundsException(StringConcat.concat("index: ", index, ", size: ", length));
        }
        return enums[index];
    }

    @Override
    public final int getSize() {
        return entries.length;
    }

    @Override
    public int indexOf(Object element) {
        if (!(element instanceof Enum)) return -1;
        Enum<?> e = (Enum<?>) element;
        ArgumentChecks.checkNotNullParameter(e, "element");
        int i = e.ordinal();
        Enum[] entries = this.entries;
        int ordinal = i;
        ArgumentChecks.checkNotNullParameter(entries, "<this>");
        Enum result = ordinal >= 0 && ordinal <= entries.length - 1 ? entries[ordinal] : null;
        return result == e ? i : -1;
    }

    @Override
    public int lastIndexOf(Object element) {
        if (!(element instanceof Enum)) return -1;
        Enum e = (Enum) element;
        ArgumentChecks.checkNotNullParameter(e, "element");
        // Only the slot at the element's ordinal is ever matched, so an element has at most one
        // index and the last index equals the first.
        return indexOf(e);
    }
}
