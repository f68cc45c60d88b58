package reflection;

import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reflective access to members that only some devices have (the maker's hidden framework methods and fields): a
 * missing class, member or failed call gives null instead of an exception.
 */
public final class ReflectionUtils {
    private static final String TAG = "ReflectionUtils";

    private ReflectionUtils() {
    }

    /** The public method of the named class, or null when the class or the method is missing. */
    public static Method findMethod(String className, String methodName, Class<?>... parameterTypes) {
        try {
            return getMethod(Class.forName(className), methodName, parameterTypes);
        } catch (ClassNotFoundException | LinkageError e) {
            Log.d(TAG, "no class " + className);
            return null;
        }
    }

    /** The public method of cls, or null when it has none with these parameters. */
    public static Method getMethod(Class<?> cls, String methodName, Class<?>[] parameterTypes) {
        try {
            return cls.getMethod(methodName, parameterTypes);
        } catch (NoSuchMethodException | SecurityException e) {
            Log.d(TAG, "no method " + cls.getName() + "." + methodName);
            return null;
        }
    }

    /** Calls method on target (ignored for a static method); null when the call fails. */
    public static Object invokeMethod(Object target, Method method, Object... args) {
        try {
            return method.invoke(target, args);
        } catch (ReflectiveOperationException | IllegalArgumentException e) {
            Log.d(TAG, "call of " + method.getName() + " failed: " + e);
            return null;
        }
    }

    /** The field of cls (declared there or public), made accessible; null when it has none. */
    public static Field getField(Class<?> cls, String fieldName) {
        try {
            Field field;
            try {
                field = cls.getDeclaredField(fieldName);
            } catch (NoSuchFieldException e) {
                field = cls.getField(fieldName);
            }
            field.setAccessible(true);
            return field;
        } catch (NoSuchFieldException | SecurityException e) {
            return null;
        }
    }

    /** The field's value on target (null for a static field); null when it cannot be read. */
    public static Object getFieldValue(Object target, Field field) {
        try {
            return field.get(target);
        } catch (IllegalAccessException | IllegalArgumentException e) {
            return null;
        }
    }
}
