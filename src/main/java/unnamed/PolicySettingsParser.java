/*
 * Converts exported or policy-pushed settings JSON into values keyed by SettingKey. parseSettings
 * picks the layout, readSettingsMap flattens the category/settings nesting into one name-to-list
 * map, and parseCategoryNode looks each name up in the known keys and converts the raw JSON to the
 * key's value type; parseDefaultNode maps names to ResetMarker objects instead. Errors are caught
 * inside: a stage returns whatever it collected before failing.
 */
package unnamed;

import com.quanorix.commoncore.core.settings.SettingsCategories;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PolicySettingsParser {

    /**
     * A null string yields an empty map; a JSONException raised after a category node is parsed
     * still returns those parsed values.
     */
    public Map<SettingKey<?>, Object> parseSettings(String json, Map<SettingsCategories, Map<String, SettingKey<?>>> allSettingKeys) {
        Map<SettingKey<?>, Object> ret = new HashMap<SettingKey<?>, Object>();
        try {
            if (json != null) {
                JSONObject rootConfigurationNode = new JSONObject(json);

                // Policy layout: values under policy.data.eesa, with optional resets under
                // policy.data_to_reset.eesa.
                if (rootConfigurationNode.has("policy")) {
                    JSONObject rootSettingsNode = rootConfigurationNode.getJSONObject("policy");
                    JSONObject settingsCategoriesNode = rootSettingsNode.getJSONObject("data").getJSONObject("eesa");

                    ret = parseCategoryNode(settingsCategoriesNode, allSettingKeys);

                    // get throws when data_to_reset is absent, which skips the resets but keeps
                    // the values already in ret.
                    Object dataToResetNode = rootSettingsNode.get("data_to_reset");
                    if (dataToResetNode instanceof JSONObject) {
                        JSONObject settingsCategoriesToDefaultValueNode = ((JSONObject) dataToResetNode).getJSONObject("eesa");
                        // Added last, so a reset marker replaces a value parsed for the same key.
                        ret.putAll(parseDefaultNode(settingsCategoriesToDefaultValueNode, allSettingKeys));
                    }
                } else if (rootConfigurationNode.has("configuration")) {
                    // Configuration layout, the one exportSettings writes, with no reset section.
                    JSONObject settingsCategoriesNode = rootConfigurationNode.getJSONObject("configuration").getJSONObject("data");
                    ret = parseCategoryNode(settingsCategoriesNode, allSettingKeys);
                }
            }
        } catch (JSONException ex) {
        }
        return ret;
    }

    private Map<SettingKey<?>, Object> parseCategoryNode(JSONObject settingsCategoriesNode, Map<SettingsCategories, Map<String, SettingKey<?>>> allSettingKeys) {
        Map<SettingKey<?>, Object> result = new HashMap<SettingKey<?>, Object>();

        try {
            Map<String, List<Object>> importedSettings = readSettingsMap(settingsCategoriesNode);

            for (Map.Entry<String, List<Object>> keyItem : importedSettings.entrySet()) {

                // The first category holding the name wins, and the break below stops the search
                // there.
                for (Map<String, SettingKey<?>> settingsCategory : allSettingKeys.values()) {
                    SettingKey<?> settingKeyItem = settingsCategory.get(keyItem.getKey());

                    if (settingKeyItem != null) {
                        Object o;
                        List<Object> itemList = keyItem.getValue();

                        // The list check must precede the SourceBinder check because
                        // SettingsListItem extends SourceBinder; lists take the whole array, while
                        // single objects and scalars use only the first element.
                        if (SettingsListItem.class.isAssignableFrom(settingKeyItem.getValueType())) {
                            o = JsonListCodec.parseList((Class) settingKeyItem.getValueType(), itemList);
                        } else if (SourceBinder.class.isAssignableFrom(settingKeyItem.getValueType())) {
                            JSONObject item = (JSONObject) itemList.get(0);
                            o = JsonListCodec.parseObject((Class) settingKeyItem.getValueType(), item);
                        } else {
                            o = itemList.get(0);

                            if (settingKeyItem.getValueType().equals(Boolean.class)) {
                                // Booleans arrive as numeric strings: "1" gives true and any other
                                // integer false, while a non-numeric string or a non-string value
                                // throws and ends parsing of the remaining names.
                                if (Integer.parseInt((String) o) == 1) {
                                    o = Boolean.TRUE;
                                } else {
                                    o = Boolean.FALSE;
                                }
                            } else if (settingKeyItem.getValueType().equals(Integer.class)) {
                                o = Integer.parseInt((String) o);
                            } else if (settingKeyItem.getValueType().equals(Long.class)) {
                                o = Long.parseLong((String) o);
                            }
                        }

                        if (o != null) {
                            result.put(settingKeyItem, o);
                        }
                        break;
                    }

                }
            }
        } catch (Exception ex) {
            // Any failure stops at the current name but keeps the settings already converted.
            Logger.log(LogZones.FLAG_ERROR, SettingsFileIo.class, "${448}", ex);
        }
        return result;
    }
    
    /**
     * Names found in a category are mapped to a ResetMarker instead of a parsed value.
     */
    private Map<SettingKey<?>, Object> parseDefaultNode(JSONObject settingsCategoriesToDefaultValuesNode, Map<SettingsCategories, Map<String, SettingKey<?>>> allSettingKeys) {
        Map<SettingKey<?>, Object> result = new HashMap<SettingKey<?>, Object>();
        SettingKey<?> settingKeyItem = null;
        Map<String, List<Object>> importedSettingsSetToDefault = readSettingsMap(settingsCategoriesToDefaultValuesNode);
        
        for (Map.Entry<String, List<Object>> keyItem : importedSettingsSetToDefault.entrySet()) {
            
            for (Map<String, SettingKey<?>> settingsCategory : allSettingKeys.values()) {
                settingKeyItem = settingsCategory.get(keyItem.getKey());
                if(settingKeyItem != null) {
                    break;
                }
            }
            
            if(settingKeyItem != null) {
                result.put(settingKeyItem, new SettingsManager.ResetMarker());
            }
            
        }
        return result;
    }

    /**
     * Expects categoryName -> {"settings": {name: value}}; names from every category land in one
     * map, so a name repeated in a category read later overwrites the earlier one.
     */
    private Map<String, List<Object>> readSettingsMap(JSONObject categoriesNode) {
        Map<String, List<Object>> ret = new HashMap<String, List<Object>>();

        // A malformed category stops reading but keeps the names collected so far.
        try {
            Iterator<String> categoryIterator = categoriesNode.keys();
            while (categoryIterator.hasNext()) {
                String categoryName = categoryIterator.next();

                JSONObject categoryNode = categoriesNode.getJSONObject(categoryName).getJSONObject("settings");

                Iterator<String> settingKeysIterator = categoryNode.keys();
                while (settingKeysIterator.hasNext()) {
                    String settingKey = settingKeysIterator.next();
                    Object settingValue = categoryNode.get(settingKey);

                    // Scalars are wrapped in a one-element list so callers can always read index
                    // 0.
                    if (settingValue instanceof JSONArray) {
                        ret.put(settingKey, readJsonArray((JSONArray) settingValue));
                    } else {
                        List<Object> listWrapper = new ArrayList<Object>(1);
                        listWrapper.add(settingValue);
                        ret.put(settingKey, listWrapper);
                    }
                }
            }
        } catch (Exception e) {
        }

        return ret;
    }

    /**
     * Copies array elements as raw JSON values, leaving conversion to parseCategoryNode.
     */
    private List<Object> readJsonArray(JSONArray array) throws JSONException {
        List<Object> items = new LinkedList<Object>();

        for (int index = 0; index < array.length(); index++) {
            Object itemValue = array.get(index);
            items.add(itemValue);
        }

        return items;
    }
}
