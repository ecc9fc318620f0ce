/*
 * Presents a fixed array of enum constants as a read-only list. Size and get go straight to the
 * array, while contains, indexOf and lastIndexOf use the element's ordinal as an index and compare
 * by identity, so each takes constant time without scanning.
 */
package app.util.enums;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

import kotlin.collections.AbstractList;
import kotlin.collections.ArraysKt;

public final class EnumEntryList<T extends Enum<T>> extends AbstractList implements Serializable {
    public final T[] entries;

    public EnumEntryList(T[] entries) {
        super();
        this.entries = entries;
    }

    @Override
    public final int getSize() {
        return this.entries.length;
    }

    @Override
    public final boolean contains(Object obj) {
        if (!(obj instanceof Enum)) {
            return false;
        }
        Enum element = (Enum) obj;
        Intrinsics.checkNotNullParameter(element, "element");
        // getOrNull gives null for an ordinal past the array end. Example: with entries [A, B, C],
        // B has ordinal 1 and entries[1] == B, so this returns true; a constant of another enum
        // type with ordinal 1 gives false.
        return ((Enum) ArraysKt.getOrNull(this.entries, element.ordinal())) == element;
    }

    @Override
    public final Object get(int index) {
        T[] array = this.entries;
        int length = array.length;
        if (index < 0 || index >= length) {
            throw new IndexOutOfBoundsException(app.runtime.Promise.concat("index: ", index, ", size: ", length));
        }
        return array[index];
    }

    @Override
    public final int indexOf(Object obj) {
        if (!(obj instanceof Enum)) {
            return -1;
        }
        Enum element = (Enum) obj;
        Intrinsics.checkNotNullParameter(element, "element");
        int ordinal = element.ordinal();
        if (((Enum) ArraysKt.getOrNull(this.entries, ordinal)) == element) {
            return ordinal;
        }
        return -1;
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (!(obj instanceof Enum)) {
            return -1;
        }
        Enum element = (Enum) obj;
        Intrinsics.checkNotNullParameter(element, "element");
        int ordinal = element.ordinal();
        // Gives the same answer as indexOf, because only the single slot at the element's ordinal
        // is checked.
        if (((Enum) ArraysKt.getOrNull(this.entries, ordinal)) == element) {
            return ordinal;
        }
        return -1;
    }
}
