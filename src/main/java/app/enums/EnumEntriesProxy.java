/*
 * Holds only the array's component class as the serialized form of an EnumEntriesList. readResolve
 * rebuilds the list from that class's current enum constants, so the array's contents are never
 * stored.
 */
package app.enums;

import java.io.Serializable;

import checks.ArgumentChecks;

public final class EnumEntriesProxy implements Serializable {
    public final Class enumClass;

    public EnumEntriesProxy(Enum[] entries) {
        ArgumentChecks.checkNotNullParameter(entries, "entries");
        Class<?> componentType = entries.getClass().getComponentType();
        ArgumentChecks.checkNotNull(componentType);
        this.enumClass = componentType;
    }

    private Object readResolve() {
        Class enumType = this.enumClass;
        Object[] enumConstants = enumType.getEnumConstants();
        ArgumentChecks.checkNotNullExpressionValue(enumConstants, "c.enumConstants");
        return new EnumEntriesList(((Enum[]) enumConstants));
    }
}
