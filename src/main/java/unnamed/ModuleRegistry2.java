package unnamed;

import java.lang.reflect.Constructor;
import java.util.Hashtable;

/**
 * Registry of lazily created task instances, keyed by their class.
 */
public class ModuleRegistry2 {

  private static Hashtable<Class<?>, Object> modules = new Hashtable<Class<?>, Object>();

  private ModuleRegistry2() {
    // private constructor to prevent instantiation
  }

  /**
   * Needs a public no-argument constructor. On any failure it logs and returns null without
   * caching, so the next call tries again.
   */
  private static <T extends Task2> T createModule(Class<T> clazz) {
    Task2 module = null;

    try {
      Constructor<T> constructor = clazz.getConstructor();
      module = constructor.newInstance();
      modules.put(clazz, module);

    } catch (Exception e) {
      Logger.log(LogZones.FLAG_ERROR, ModuleRegistry2.class, "${545}", clazz);
    }

    return (T) module;
  }

  /**
   * After removal, the next getModule call builds a fresh instance.
   */
  public static <T extends Task2> void removeModule(Class<T> clazz) {
    if (clazz != null) {
      modules.remove(clazz);
    }
  }

  /**
   * Each module is created only once any call to the same module returns same instance
   */
  public static <T extends Task2> T getModule(Class<T> clazz) {
    // clazz must not be null, because Hashtable rejects null keys.
    Object module = modules.get(clazz);

    if (module == null) {
      module = createModule(clazz);
    }

    if (module == null) {
      module = null;
    } else {
      module = (Task2) module;
    }

    return (T) module;
  }

}
