/*
 * Creates objects reflectively from a class, and declares two factory callback interfaces.
 */
package unnamed;

public class ObjectFactory {
    public interface Factory<T> {
        T create();
    }

    /**
     * Creates a handler module when its scope starts (ModuleBuilder.addModule).
     */
    public interface ObjectCreator {
        HandlerOwner createModule();
    }

    public static <T> T createInstance(Class<T> baseType, Class<?> concreteType) {
        T instance = null;
        // This needs an accessible no-argument constructor; any failure is logged and null is
        // returned. The cast is unchecked, so concreteType is not checked against baseType here.
        try {
            @SuppressWarnings("unchecked")
            T tempInstance = (T) concreteType.newInstance();
            instance = tempInstance;
        }
        catch (Exception e) { Logger.log(LogZones.FLAG_ERROR, ObjectFactory.class, "${808}", baseType, "${809}", concreteType, "${810}", e); }
        return instance;
    }
}
