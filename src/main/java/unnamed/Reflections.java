package unnamed;

import java.lang.reflect.Method;

/**
 * Reflective calls of methods that the compile-time API does not offer. Failures are logged and
 * give null.
 */
public final class Reflections {

    private Reflections() {
    }

    /**
     * Calls the public method of that name whose parameter count matches the arguments; the
     * result, or null when there is no such method or the call failed.
     */
    public static Object invokeMethod(Object target, String methodName, Object... args) {
        if (target == null) {
            return null;
        }
        for (Method method : target.getClass().getMethods()) {
            if (method.getName().equals(methodName) && method.getParameterTypes().length == args.length) {
                try {
                    method.setAccessible(true);
                    return method.invoke(target, args);
                } catch (Exception e) {
                    Logger.log(LogZones.FLAG_ERROR, Reflections.class, methodName, e);
                }
            }
        }
        return null;
    }

    /**
     * Creates an instance with the constructor of the given parameter types; null on failure.
     */
    public static <T> T newInstance(Class<T> type, Class<?>[] parameterTypes, Object[] args) {
        try {
            return type.getConstructor(parameterTypes).newInstance(args);
        } catch (Exception e) {
            Logger.log(LogZones.FLAG_ERROR, Reflections.class, type.getName(), e);
            return null;
        }
    }
}
