/*
 * Finds a method by name and by the runtime types of the arguments, searching the class and then
 * each superclass, and invokes it either statically or on a receiver. The first declared method
 * whose name matches and whose parameters accept the arguments is used. With overloads, the result
 * therefore depends on declaration order.
 */
package device.info;

import java.lang.reflect.Method;

/**
 * Calls methods by name, for platform members not visible at compile time.
 */
public class Reflect {

    public interface ReflectTask<P, R> {
        R run(P param);
    }

    public static Object invokeStatic(String className, String methodName, Object... args) throws Throwable {
        Class<?> cls = Class.forName(className);
        return find(cls, methodName, args).invoke(null, args);
    }

    public static Object invokeMethod(Object receiver, String methodName, Object... args) throws Throwable {
        return find(receiver.getClass(), methodName, args).invoke(receiver, args);
    }

    private static Method find(Class<?> cls, String name, Object[] args) throws NoSuchMethodException {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(name) && fits(m.getParameterTypes(), args)) {
                    // Opens private and protected members so that invoke does not fail the access
                    // check.
                    m.setAccessible(true);
                    return m;
                }
            }
        }
        throw new NoSuchMethodException(cls.getName() + "." + name);
    }

    private static boolean fits(Class<?>[] types, Object[] args) {
        if (types.length != args.length) {
            return false;
        }
        for (int i = 0; i < types.length; i++) {
            // A null argument is accepted for any parameter. A non-null argument must be an
            // instance of the parameter type, with primitive parameters checked as their wrappers.
            if (args[i] != null && !box(types[i]).isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

    /**
     * Argument values arrive boxed, so an int parameter is checked against Integer; for example,
     * passing 5 matches a method that takes int.
     */
    private static Class<?> box(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == boolean.class) return Boolean.class;
        if (type == float.class) return Float.class;
        if (type == double.class) return Double.class;
        if (type == byte.class) return Byte.class;
        if (type == short.class) return Short.class;
        // The only primitive type left at this point is char.
        return Character.class;
    }
}
