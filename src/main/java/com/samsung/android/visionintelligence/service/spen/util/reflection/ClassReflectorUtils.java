/*
 * Wraps Java reflection so callers can load classes, look up public constructors, fields and
 * methods, and then construct, read, write or invoke through them. Most entry points resolve a
 * member with a lookup helper and pass it on to a value or call helper. The lookup and action
 * helpers log failures and return null or do nothing, so a miss shows up as a null result. The get
 * overloads instead turn any null outcome into a NullPointerException. Nothing is cached, so every
 * call repeats the reflective lookup.
 */
package com.samsung.android.visionintelligence.service.spen.util.reflection;

import android.text.TextUtils;

import com.samsung.android.visionintelligence.service.spen.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ClassReflectorUtils {
    private static final String TAG = "ClassReflectorUtils";

    /**
     * Uses the public no-argument constructor. A null result means the constructor is missing, or
     * construction failed and was logged by newInstance.
     */
    public static Object construct(Class<?> callerClassName) {
        return newInstance(getConstructor(callerClassName));
    }

    public static Object construct(Class<?> callerClassName, Class<?>[] parameterTypes, Object... parameters) {
        return newInstance(getConstructor(callerClassName, parameterTypes), parameters);
    }

    /**
     * A missing field, a failed access, a null instance and a field that really holds null all end
     * in the same NullPointerException. Class.cast throws ClassCastException first if the instance
     * is not of the given class.
     */
    public static Object get(Class<?> callerClassName, Object callerInstance, String fieldName) {
        Field field = getField(callerClassName, fieldName);

        Object result = getFieldValue(field, callerClassName.cast(callerInstance));
        if (result == null) {
            throw new NullPointerException();
        }

        return result;
    }

    /**
     * Reads a static field, because getFieldValue(Field) reads with a null receiver.
     */
    public static Object get(Class<?> callerClassName, String fieldName) {
        Field field = getField(callerClassName, fieldName);
        Object result = getFieldValue(field);
        if (result == null) {
            throw new NullPointerException();
        }

        return result;
    }

    public static Object get(Object callerInstance, String fieldName) {
        Field field = getField(callerInstance.getClass(), fieldName);
        Object result = getFieldValue(field, callerInstance);

        if (result == null) {
            throw new NullPointerException();
        }

        return result;
    }

    /**
     * Loads the class by name through getClass, so an unknown name also surfaces here as a
     * NullPointerException.
     */
    public static Object get(String className, String fieldName) {
        Field field = getField(className, fieldName);
        Object result = getFieldValue(field);

        if (result == null) {
            throw new NullPointerException();
        }

        return result;
    }

    /**
     * Returns null for a null or empty name without trying to load anything. Class.forName also
     * initializes the class the first time it is loaded.
     */
    public static Class<?> getClass(String className) {
        if (TextUtils.isEmpty(className)) {
            return null;
        }
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            Log.e(TAG, className + " getClass ClassNotFoundException");
            return null;
        }
    }

    /**
     * Class.getConstructor matches only public constructors whose parameter types are exactly the
     * ones given. With no types given, it looks for the public no-argument constructor.
     */
    public static Constructor<?> getConstructor(Class<?> className, Class<?>... parameterTypes) {
        if (className == null) {
            return null;
        }
        Constructor<?> constructor = null;
        try {
            constructor = className.getConstructor(parameterTypes);
        } catch (NoSuchMethodException e) {
            Log.e(TAG, className + " getConstructor NoSuchMethodException");
        }
        return constructor;
    }

    /**
     * Class.getField finds public fields only, including those inherited from superclasses and
     * interfaces.
     */
    public static <T> Field getField(Class<T> className, String fieldName) {
        Field field = null;
        try {
            field = className.getField(fieldName);
        } catch (NoSuchFieldException e) {
            Log.e(TAG, fieldName + " getField NoSuchFieldException");
        }
        return field;
    }

    public static <T> Field getField(String className, String fieldName) {
        Class<T> keyClass = (Class<T>) getClass(className);
        if (keyClass == null) {
            return null;
        }
        Field field = null;
        try {
            field = keyClass.getField(fieldName);
        } catch (NoSuchFieldException e) {
            Log.e(TAG, fieldName + " getField NoSuchFieldException");
        }
        return field;
    }

    /**
     * Meant for static fields, since the receiver passed to Field.get is null. If no field was
     * found, this logs and returns null.
     */
    public static <T> Object getFieldValue(Field field) {
        if (field == null) {
            Log.e(TAG, "field is null");
            return null;
        }
        Object result = null;
        try {
            result = field.get(null);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, field.getName() + " getFieldValue IllegalArgumentException");
        } catch (IllegalAccessException e) {
            Log.e(TAG, field.getName() + " getFieldValue IllegalAccessException");
        }
        return result;
    }

    /**
     * A null instance is rejected up front, so a static field cannot be read through this
     * overload.
     */
    public static <T> Object getFieldValue(Field field, Object callerInstance) {
        if (field == null || callerInstance == null) {
            Log.e(TAG, "field or callerInstance is null");
            return null;
        }
        Object result = null;
        try {
            result = field.get(callerInstance);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, field.getName() + " getFieldValue IllegalArgumentException");
        } catch (IllegalAccessException e) {
            Log.e(TAG, field.getName() + " getFieldValue IllegalAccessException");
        }
        return result;
    }

    public static <T> Method getMethod(Class<T> callerClassName, String methodName, Class<?>... parameterTypes) {
        if (callerClassName == null) {
            Log.e(TAG, "getMethod() className is null");
            return null;
        }
        Method method = null;
        try {
            method = callerClassName.getMethod(methodName, parameterTypes);
        } catch (NoSuchMethodException e) {
            Log.e(TAG, methodName + " getMethod NoSuchMethodException");
        }
        return method;
    }

    /**
     * Tries the public method that takes no arguments first. If that is missing, it returns the
     * first public method with the same name, whatever its parameters. Class.getMethods returns
     * methods in no particular order, so with several overloads named, for example, run(int) and
     * run(String), which one comes back is not fixed.
     */
    public static Method getMethod(String callerClassName, String methodName) {
        if (callerClassName == null) {
            Log.e(TAG, "getMethod() className is null");
            return null;
        }
        Class<?> keyClass = getClass(callerClassName);
        Method method = null;
        if (keyClass != null) {
            try {
                method = keyClass.getMethod(methodName);
            } catch (NoSuchMethodException e) {
                Log.d("oong", methodName + " getMethod NoSuchMethodException :  getMethod(String className, String methodName)");
                // No parameterless method; fall back to the first public method with that name
                for (Method childMethod : keyClass.getMethods()) {
                    if (methodName.equals(childMethod.getName())) {
                        Log.d("oong", "childMethod = " + childMethod);
                        return childMethod;
                    }
                }
            }
        } else {
            Log.e(TAG, "getMethod : keyClass is null");
        }
        return method;
    }

    /**
     * Unlike the two-argument overload, this one has no fallback: the parameter types must match
     * exactly, or the result is null.
     */
    public static <T> Method getMethod(String callerClassName, String methodName, Class<?>... parameterTypes) {
        if(callerClassName == null) {
            Log.e(TAG, "getMethod() className is null");
            return null;
        }
        Class<T> keyClass = (Class<T>) getClass(callerClassName);
        Method method = null;
        if (keyClass != null) {
            try {
                method = keyClass.getMethod(methodName, parameterTypes);
            } catch (NoSuchMethodException e) {
                Log.e(TAG, methodName + " getMethod NoSuchMethodException");
            }
        } else {
            Log.e(TAG, "getMethod : keyClass is null");
        }
        return method;
    }

    /**
     * The target's own exceptions arrive wrapped in InvocationTargetException and are logged, so
     * the caller gets null and cannot tell that from a method returning null or void. Argument
     * mismatches raise IllegalArgumentException, which is not caught here. Static methods need
     * invokeStatic, because a null instance stops here.
     */
    public static Object invoke(Object callerInstance, Method method, Object... parameters) {
        if (method == null || callerInstance == null) {
            Log.e(TAG, "method or callerInstance is null");
            return null;
        }
        Object result = null;
        try {
            result = method.invoke(callerInstance, parameters);
            Log.e(TAG, method.getName() + " is called");
            if (result != null) {
                Log.e(TAG, "result: " + result.getClass());
            } else {
                Log.e(TAG, "result is null");
            }
        } catch (InvocationTargetException e) {
            Log.e(TAG, method.getName() + " invoke InvocationTargetException");
        } catch (IllegalAccessException e) {
            Log.e(TAG, method.getName() + " invoke IllegalAccessException");
        }
        return result;
    }

    /**
     * The empty varargs select getMethod(Class, String, Class...), so only an exact no-argument
     * method is found, with no fallback to a same-named method.
     */
    public static Object invoke(Class<?> callerClassName, Object callerInstance, String methodName) {
        return invoke(callerInstance, getMethod(callerClassName, methodName));
    }

    public static Object invoke(Class<?> callerClassName, Object callerInstance, String methodName, Class<?>[] parameterTypes, Object... parameters) {
        return invoke(callerInstance, getMethod(callerClassName, methodName, parameterTypes), parameters);
    }

    /**
     * Resolves the method on the class and calls it with a null receiver, so it must be static.
     */
    public static Object invoke(Class<?> callerClassName, String methodName) {
        return invokeStatic(getMethod(callerClassName, methodName));
    }

    public static Object invoke(Class<?> callerClassName, String methodName, Class<?>[] parameterTypes, Object... parameters) {
        return invokeStatic(getMethod(callerClassName, methodName, parameterTypes), parameters);
    }

    public static Object invoke(Object callerInstance, String methodName) {
        return invoke(callerInstance, getMethod(callerInstance.getClass(), methodName));
    }

    public static Object invoke(Object callerInstance, String methodName, Class<?>[] parameterTypes, Object... parameters) {
        return invoke(callerInstance, getMethod(callerInstance.getClass(), methodName, parameterTypes), parameters);
    }

    /**
     * With two String arguments, overload resolution picks getMethod(String, String) before any
     * varargs overload. A missing no-argument method therefore falls back to the first method with
     * that name. That method may then be called with no arguments.
     */
    public static Object invokeStatic(String callerClassName, String methodName) {
        return invokeStatic(getMethod(callerClassName, methodName));
    }

    public static Object invokeStatic(String callerClassName, String methodName, Class<?>[] parameterTypes, Object... parameters) {
        return invokeStatic(getMethod(callerClassName, methodName, parameterTypes), parameters);
    }

    /**
     * The cast passes null as the whole argument array rather than as an array holding one null.
     * Method.invoke accepts a null array for a method with zero parameters.
     */
    public static Object invokeStatic(Method method) {
        return invokeStatic(method, (Object[]) null);
    }

    /**
     * Method.invoke throws NullPointerException when the method is an instance method and the
     * receiver is null. That case is caught, logged and returned as null.
     */
    public static Object invokeStatic(Method method, Object... parameters) {
        if (method == null) {
            Log.e(TAG, "method is null");
            return null;
        }
        Object result = null;
        try {
            result = method.invoke(null, parameters);
            Log.e(TAG, method.getName() + " is called");
        } catch (InvocationTargetException e) {
            Log.e(TAG, method.getName() + " invoke InvocationTargetException");
        } catch (IllegalAccessException e) {
            Log.e(TAG, method.getName() + " invoke IllegalAccessException");
        } catch (NullPointerException e) {
            Log.e(TAG, method.getName() + " invoke NullPointerException");
        }
        return result;
    }

    /**
     * Every failure returns null, including an exception thrown by the constructor itself, which
     * arrives as InvocationTargetException.
     */
    public static Object newInstance(Constructor<?> constructor, Object... parameters) {
        if (constructor == null) {
            return null;
        }
        try {
            return constructor.newInstance(parameters);
        } catch (InstantiationException e) {
            Log.e(TAG, e.toString());
            return null;
        } catch (IllegalAccessException e) {
            Log.e(TAG, e.toString());
            return null;
        } catch (IllegalArgumentException e) {
            Log.e(TAG, e.toString());
            return null;
        } catch (InvocationTargetException e) {
            Log.e(TAG, e.toString());
            return null;
        }
    }

    /**
     * Unlike get, a failed lookup or write is only logged and never thrown. Class.cast still
     * throws ClassCastException when the instance is not of the given class.
     */
    public static <T> void set(Class<T> callerClassName, Object callerInstance, String fieldName, Object fieldValue) {
        Field field = getField(callerClassName, fieldName);
        T cast = callerClassName.cast(callerInstance);
        setFieldValue(field, cast, fieldValue);
    }

    /**
     * Writes a static field through setFieldValue(Field, Object), which passes a null receiver.
     */
    public static <T> void set(Class<T> callerClassName, String fieldName, Object fieldValue) {
        Field field = getField(callerClassName, fieldName);
        setFieldValue(field, fieldValue);
    }

    public static <T> void set(Object callerInstance, String fieldName, Object fieldValue) {
        Field field = getField(callerInstance.getClass(), fieldName);
        setFieldValue(field, callerInstance, fieldValue);
    }

    /**
     * An unknown class name gives a null field, which setFieldValue logs and skips.
     */
    public static <T> void set(String className, String fieldName, Object fieldValue) {
        Field field = getField(className, fieldName);
        setFieldValue(field, fieldValue);
    }

    /**
     * Field.set with a null receiver only works on static fields. Writing a final field, or a
     * value of the wrong type, is logged and not thrown.
     */
    public static <T> void setFieldValue(Field field, Object fieldValue) {
        if (field == null) {
            Log.e(TAG, "field is null");
            return;
        }
        try {
            field.set(null, fieldValue);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, field.getName() + " getFieldValue IllegalArgumentException");
        } catch (IllegalAccessException e) {
            Log.e(TAG, field.getName() + " getFieldValue IllegalAccessException");
        }
    }

    /**
     * A null instance or missing field leaves nothing written. A value that does not fit the field
     * type raises IllegalArgumentException inside Field.set and is logged.
     */
    public static <T> void setFieldValue(Field field, Object callerInstance, Object fieldValue) {
        if (field == null || callerInstance == null) {
            Log.e(TAG, "field or callerInstance is null");
            return;
        }
        try {
            field.set(callerInstance, fieldValue);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, field.getName() + " getFieldValue IllegalArgumentException");
        } catch (IllegalAccessException e) {
            Log.e(TAG, field.getName() + " getFieldValue IllegalAccessException");
        }
    }
}
