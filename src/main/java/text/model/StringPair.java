package text.model;

public final class StringPair {
    public String first;
    public String second;

    /**
     * This is true only for an androidx Pair whose first and second match these strings, with null
     * matching null. Another StringPair never compares equal.
     */
    @Override
    public final boolean equals(Object object) {
        if (!(object instanceof androidx.core.util.Pair)) {
            return false;
        }
        androidx.core.util.Pair objectPair = (androidx.core.util.Pair) object;
        Object first = objectPair.first;
        String str = this.first;
        if (first != str && (first == null || !first.equals(str))) {
            return false;
        }
        Object second = objectPair.second;
        String str2 = this.second;
        if (second != str2) {
            return second != null && second.equals(str2);
        }
        return true;
    }

    /**
     * Null counts as 0. Swapped fields collide, e.g. ("a","b") and ("b","a") hash alike.
     */
    @Override
    public final int hashCode() {
        String str = this.first;
        int hashCode = str == null ? 0 : str.hashCode();
        String str2 = this.second;
        return hashCode ^ (str2 != null ? str2.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "Pair{" + this.first + " " + this.second + "}";
    }
}
