/*
 * Holds a copied list and an int. Equality, hashing and text use only the list, so two instances
 * with equal lists but different numbers compare equal.
 */
package a4;

import java.util.ArrayList;

public final class b_2 {
    public final ArrayList a;
    public final int b;

    public b_2(int number, ArrayList list) {
        // Copies the caller's list, so later changes to that list do not alter this value.
        this.a = new ArrayList(list);
        this.b = number;
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof b_2 && this.a.equals(((b_2)other).a) ? true : false;
    }

    @Override
    public final int hashCode() {
        return this.a.hashCode() ^ Boolean.FALSE.hashCode();
    }

    @Override
    public final String toString() {
        return "{ " + this.a + " }";
    }
}
