/*
 * Declares five no-argument queries: four return int, one boolean.
 */
package androidx.core.util;

public interface StateQueries {
    int B();

    boolean c();

    int g();

    int r();

    int x();
}
