package a4;

import com.google.zxing.oned.rss.DataCharacter;
import com.google.zxing.oned.rss.FinderPattern;

import java.util.Objects;

/**
 * Immutable triple of two DataCharacter values and one FinderPattern; any field may be null, and equality and
 * hashing treat null fields as equal to each other.
 */
public final class a_2 {
    public final DataCharacter a;
    public final DataCharacter b;
    public final FinderPattern c;

    public a_2(DataCharacter first, DataCharacter second, FinderPattern third) {
        this.a = first;
        this.b = second;
        this.c = third;
    }

    @Override
    public final boolean equals(Object other) {
        if(!(other instanceof a_2)) {
            return false;
        }
        return Objects.equals(this.a, ((a_2)other).a) && Objects.equals(this.b, ((a_2)other).b) && Objects.equals(this.c, ((a_2)other).c);
    }

    @Override
    public final int hashCode() {
        // XOR of field hashes means swapping a and b leaves the hash unchanged; equals still tells
        // them apart.
        return Objects.hashCode(this.a) ^ Objects.hashCode(this.b) ^ Objects.hashCode(this.c);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("[ ");
        builder.append(this.a);
        builder.append(" , ");
        builder.append(this.b);
        builder.append(" : ");
        FinderPattern last = this.c;
        // Prints only the a field of c, not c itself, and writes "null" when c is absent.
        builder.append(last == null ? "null" : last.getValue());
        builder.append(" ]");
        return builder.toString();
    }
}
