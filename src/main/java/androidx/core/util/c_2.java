package androidx.core.util;

import java.util.Objects;

/**
 * An immutable pair in which either element may be null.
 */
public final class c_2 {
    public final Object a;
    public final Object b;

    public c_2(Object a, Object b) {
        this.a = a;
        this.b = b;
    }

    public boolean equals(Object other) {
        if (!(other instanceof c_2)) {
            return false;
        }
        c_2 pair = (c_2) other;
        // Objects.equals lets two null elements match.
        if (!Objects.equals(pair.a, this.a) || !Objects.equals(pair.b, this.b)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        int secondHash = 0;
        int hashCode = this.a == null ? 0 : this.a.hashCode();
        Object second = this.b;
        if (second != null) {
            secondHash = second.hashCode();
        }
        // XOR makes (x, y) and (y, x) hash alike, and a pair of equal elements hashes to 0.
        return hashCode ^ secondHash;
    }

    public String toString() {
        return "Pair{" + this.a + " " + this.b + "}";
    }
}
