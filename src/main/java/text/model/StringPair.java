/*
 * Holds two mutable strings, with value equality, a combined hash and a readable text form.
 */
package text.model;

public final class StringPair {
    public String first;
    public String second;

    @Override
    public final boolean equals(Object object) {
        if (!(object instanceof androidx.core.util.Pair)) {
            return false;
        }
        androidx.core.util.Pair objectPair = (androidx.core.util.Pair) object;
        Object first = objectPair.first;
        String ownFirst = this.first;
        if (first != ownFirst && (first == null || !first.equals(ownFirst))) {
            return false;
        }
        Object second = objectPair.second;
        String ownSecond = this.second;
        if (second != ownSecond) {
            return second != null && second.equals(ownSecond);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        String first = this.first;
        int hashCode = first == null ? 0 : first.hashCode();
        String second = this.second;
        return hashCode ^ (second != null ? second.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "Pair{" + this.first + " " + this.second + "}";
    }
}
