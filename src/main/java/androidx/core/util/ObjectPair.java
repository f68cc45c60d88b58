/*
 * Holds two objects as a fixed pair whose equality and hash follow both members, so it can serve
 * as a map key or set element; null members are allowed and match only null.
 */
package androidx.core.util;

import java.util.Objects;

public final class ObjectPair {
    public final Object first;
    public final Object second;

    public ObjectPair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    public boolean equals(Object other) {
        if (!(other instanceof ObjectPair)) {
            return false;
        }
        ObjectPair pair = (ObjectPair) other;
        if (!Objects.equals(pair.first, this.first) || !Objects.equals(pair.second, this.second)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        int secondHash = 0;
        int hashCode = this.first == null ? 0 : this.first.hashCode();
        if (this.second != null) {
            secondHash = this.second.hashCode();
        }
        // Null members count as hash 0; XOR gives the same hash for swapped members, e.g. hashes 5
        // and 3 give 6 either way.
        return hashCode ^ secondHash;
    }

    public String toString() {
        return "Pair{" + this.first + " " + this.second + "}";
    }
}
