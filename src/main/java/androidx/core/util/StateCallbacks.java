/*
 * Declares four callbacks taking a boolean, int, int and boolean.
 */
package androidx.core.util;

public interface StateCallbacks {
    void a(boolean enabled);

    void b(int index);

    void c(int state);

    void d(boolean visible);
}
