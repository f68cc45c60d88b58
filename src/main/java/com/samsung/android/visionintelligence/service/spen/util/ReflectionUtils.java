/*
 * Wraps Java reflection to load classes by name, create instances, read public fields and call
 * public methods by name. invokeMethod and invokeStaticMethod share one private lookup that
 * derives parameter types from the arguments, tries an exact getMethod match, and otherwise scans
 * the public methods for one whose parameters accept the given values. Reflection exceptions are
 * passed to the caller rather than handled here.
 */
package com.samsung.android.visionintelligence.service.spen.util;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectionUtils {

    /**
     * Needs an accessible no-argument constructor; Class.forName also initializes the class on
     * first load.
     */
    public static Object createInstanceByClassName(String className)
            throws ClassNotFoundException, InstantiationException, IllegalAccessException {


        Class<?> objectClass = getClassByName(className);

        return objectClass.newInstance();
    }

    public static Class<?> getClassByName(String className) throws ClassNotFoundException {

        Class<?> genericClass = null;
        genericClass = Class.forName(className);

        return genericClass;
    }

    /**
     * getField finds only public fields, inherited ones included, on the target's runtime class,
     * so the target must be non-null.
     */
    public static Object getObjectField(Object targetObject, String fieldName)
            throws NoSuchFieldException, IllegalAccessException,
            IllegalArgumentException {

        Class<?> objectClass = targetObject.getClass();
        Field field = null;

        field = objectClass.getField(fieldName);

        return field.get(targetObject);
    }

    public static Object getStaticObjectField(String className, String fieldName)
            throws ClassNotFoundException, NoSuchFieldException,
            IllegalAccessException {

        Class<?> objectClass = getClassByName(className);

        return getStaticObjectField(objectClass, fieldName);
    }

    /**
     * Passing null to Field.get reads the static value; a primitive field comes back boxed, such
     * as an Integer for an int.
     */
    public static Object getStaticObjectField(Class<?> objectClass, String fieldName)
            throws ClassNotFoundException, NoSuchFieldException,
            IllegalAccessException {
        Field field = null;

        field = objectClass.getField(fieldName);

        return field.get(null);
    }

    /**
     * With a null target the class comes from className and a static method is sought; otherwise
     * the target's runtime class is used and className is ignored.
     */
    private static Object invokeMethod(Object targetObject, String className, String methodName, Object... params) throws ClassNotFoundException, NoSuchMethodException, IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        Method method = null;

        Class<?> objectClass;
        if (targetObject == null) {
            objectClass = getClassByName(className);
        } else {
            objectClass = targetObject.getClass();
        }

        // Boxed arguments are mapped to primitive types, so passing 5 looks for an int parameter
        // first.
        Class<?>[] paramTypes = new Class[params.length];
        for (int i = 0; i < params.length; i++) {
            if (params[i] instanceof Integer) {
                paramTypes[i] = int.class;
            } else if (params[i] instanceof Long) {
                paramTypes[i] = long.class;
            } else if (params[i] instanceof Short) {
                paramTypes[i] = short.class;
            } else if (params[i] instanceof Byte) {
                paramTypes[i] = byte.class;
            } else if (params[i] instanceof Character) {
                paramTypes[i] = char.class;
            } else if (params[i] instanceof Boolean) {
                paramTypes[i] = boolean.class;
            } else if (params[i] instanceof Float) {
                paramTypes[i] = float.class;
            } else if (params[i] instanceof Double) {
                paramTypes[i] = double.class;
            } else {
                // A null argument has no type; the lookup below matches it against any reference parameter
                paramTypes[i] = params[i] == null ? null : params[i].getClass();
            }
        }

        try {
            method = objectClass.getMethod(methodName, paramTypes);
        } catch (NoSuchMethodException e) {
            // getMethod needs exact types, so a method taking Integer or a supertype such as List
            // is found only by this scan; the first public method with the right name and count
            // whose parameters accept the arguments wins.
            for (Method listMethod : objectClass.getMethods()) {
                if (methodName.equals(listMethod.getName())) {
                    boolean equalsMethod = true;
                    Class<?>[] types = listMethod.getParameterTypes();

                    if (types.length == params.length) {
                        for (int i = 0; i < types.length; i++) {
                            if (types[i].isPrimitive()) {
                                // Primitive parameters must equal the type derived above, so a
                                // long argument does not match an int parameter.
                                if (!types[i].getName().equals(paramTypes[i].getName()))
                                    equalsMethod = false;
                            } else {
                                if (params[i] == null)
                                    continue;
                                if (!types[i].isInstance(params[i]))
                                    equalsMethod = false;
                            }
                            if (!equalsMethod) {
                                break;
                            }
                        }
                        if (equalsMethod) {
                            method = listMethod;
                            break;
                        }
                    }
                }
            }
        }

        if (method == null) {
            throw new NoSuchMethodException(
                    "Could not find " + objectClass.getName() + "." + methodName + "() method");
        }

        // Primitive results come back boxed and void methods give null; an exception thrown by the
        // called method arrives wrapped in InvocationTargetException.
        return method.invoke(targetObject, params);
    }

    /**
     * Passes no class name, so the target must be non-null.
     */
    public static Object invokeMethod(Object targetObject, String method, Object... params) throws ClassNotFoundException, NoSuchMethodException, IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        return invokeMethod(targetObject, null, method, params);
    }

    public static Object invokeStaticMethod(String className, String method, Object... params) throws ClassNotFoundException, NoSuchMethodException, IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        return invokeMethod(null, className, method, params);
    }
}
