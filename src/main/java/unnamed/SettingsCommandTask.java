/*
 * Runs settings commands passed in by CommandTask: it imports settings from text or from a file,
 * exports a chosen list, and lists the available setting keys. Keys are found by reflection over
 * the key classes that the SettingsManager component returns; each class needs a
 * SettingsCategoryIdentifier annotation, and its SettingKey fields are grouped by category and
 * indexed by key string. Results go back inside the command's FileSelection, which carries both
 * the input and the output.
 */
package unnamed;

import com.quanorix.commoncore.core.settings.SettingsCategories;
import com.quanorix.commoncore.core.settings.SettingsCategoryIdentifier;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Performs settings command operations: import, export and listing of setting keys.
 */
public class SettingsCommandTask extends CommandTask {

  @Override
  protected boolean processItem(Object commandItem) {
    // The raw CommandTask type delivers the item as Object; an item that is not a SettingsCommand
    // throws ClassCastException here, and the runner records that as a failed run.
    return handleCommand((SettingsCommand) commandItem);
  }

  protected boolean handleCommand(SettingsCommand commandItem) {
    // A failed import returns false, so CommandTask sends 1. An unknown
    // operation does nothing.
    switch (commandItem.getOperation()) {
      case IMPORT_SETTINGS:
        return importSettings(commandItem);

      case IMPORT_SETTINGS_FROM_FILE:
        return importSettingsFromFile(commandItem);

      case EXPORT_SETTINGS:
        // The payload, which must be a List of category items, is replaced by the exported text,
        // or by null if the export threw.
        FileSelection data = commandItem.getData();
        data.setData((Object) exportSettings(data));
        commandItem.setResult(data);
        break;

      case GET_SETTINGS_KEY_ITEMS:

        // Only configuration keys are listed, because getSettingsKeyItems leaves out devel
        // settings.
        commandItem.getData().setData(getSettingsKeyItems());
        break;

      default:

    }

    return true;
  }

  protected boolean importSettings(SettingsCommand commandItem) {

    boolean result = false;

    FileSelection data = commandItem.getData();
    if (data != null) {
      // The payload must be a String of settings text; it is parsed against configuration keys
      // only, and the parsed map replaces the text.
      Map importedSettings = SettingsFileIo.importSettings(getSettingsKeyItems(), (String) data.getData());
      data.setData(importedSettings);
      commandItem.setResult(data);
      result = true;
    }

    return result;
  }

  protected boolean importSettingsFromFile(SettingsCommand commandItem) {

    boolean result = false;

    FileSelection data = commandItem.getData();

    // Returns false when there is no data, no file name or no setting read from the file.
    if (data != null) {
      String file = data.getFileName();
      if (file != null) {

        // File imports also accept devel settings, because collectSettings(true) returns both
        // configuration and devel keys.
        Map importedSettings = SettingsFileIo.importSettings(collectSettings(true), Clock.readFile(file));
        data.setData(importedSettings);
        result = !importedSettings.isEmpty();
      }
    }

    return result;
  }

  protected Map<SettingsCategories, Map<String, SettingKey<?>>> getSettingsKeyItems() {
    return collectSettings(false);
  }

  protected Map<SettingsCategories, Map<String, SettingKey<?>>> collectSettings(boolean addDevelSettings) {
    Map<SettingsCategories, Map<String, SettingKey<?>>> result = new HashMap<SettingsCategories, Map<String, SettingKey<?>>>();
    try {

      // Any exception thrown while collecting is swallowed below, so the map holds whatever
      // categories were gathered before the failure.
      for (Class keyClass : ComponentRegistry.getComponent(SettingsManager.class).getSettingKeyClasses()) {
        SettingsCategories keyCategories = getSettingsCategory(keyClass);

        if (keyCategories != null) {

          Map<String, SettingKey<?>> keyItems = collectKeyItems(keyClass, addDevelSettings);

          // Two key classes with the same category merge into one map; when a key string repeats,
          // the class read later wins.
          Map<String, SettingKey<?>> existSettings = result.get(keyCategories);
          if (existSettings != null) {
            existSettings.putAll(keyItems);
          } else {
            result.put(keyCategories, keyItems);
          }

        } else {

          // A key class without a category annotation is logged and skipped.
          Logger.log(LogZones.FLAG_ERROR, SettingsCommandTask.class, "${546}", keyClass.getName());
        }
      }

    } catch (Exception ignore) {
      // ignore exceptions
    }

    return result;
  }

  private SettingsCategories getSettingsCategory(Class<?> keyClass) {

    SettingsCategories settingsCategory = null;
    // The first SettingsCategoryIdentifier found is used; null means the class has none.
    Annotation[] annotations = keyClass.getAnnotations();
    for (Annotation annotation : annotations) {
      if (annotation instanceof SettingsCategoryIdentifier) {
        settingsCategory = ((SettingsCategoryIdentifier) annotation).value();
        break;
      }
    }

    return settingsCategory;
  }

  private Map<String, SettingKey<?>> collectKeyItems(Class keyClass, boolean addDevelSettings) {
    Map<String, SettingKey<?>> result = new HashMap<String, SettingKey<?>>();
    Field[] fields = keyClass.getDeclaredFields();

    for (Field field : fields) {
      Class<?> type = field.getType();
      try {
        if (type == SettingKey.class) {
          // The field is read with a null receiver, so each SettingKey field must be static.
          SettingKey key = (SettingKey) field.get(null);
          // Configuration keys are always kept, devel keys only when addDevelSettings is true, and
          // any other setting type is dropped.
          if (key.getSettingType() == SettingType.CONFIGURATION_SETTING) {
            result.put(key.getKey(), key);

          } else if (addDevelSettings && key.getSettingType() == SettingType.DEVEL_SETTING) {
            result.put(key.getKey(), key);
          }
        }

      } catch (IllegalAccessException ignore) {
        // ignore inaccessible fields
      }
    }
    return result;
  }

  protected String exportSettings(FileSelection data) {
    String result = null;

    try {
      List exportCategorySettingsItems = (List) data.getData();
      result = SettingsFileIo.exportSettings(exportCategorySettingsItems);

    } catch (Exception ignore) {
      // ignore exceptions
    }

    return result;
  }
}
