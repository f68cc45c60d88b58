/*
 * Holds three reflected Method handles for put, get and remove operations, fixed at construction.
 * Note that the constructor takes them in put, get, remove order.
 */
package app.platform;

import java.lang.reflect.Method;

public final class PlatformMethods {

    public final Method getMethod;

    public final Method putMethod;

    public final Method removeMethod;

    public PlatformMethods(Method putMethod, Method getMethod, Method removeMethod) {
        this.putMethod = putMethod;
        this.getMethod = getMethod;
        this.removeMethod = removeMethod;
    }
}
