/*
 * Turns a flat JSON object into a PropertyHolder: scalar members become one property each, and
 * array members become one flagged property per element's "value" string. The result is kept for
 * getConfig, which returns null until a parse succeeds.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonConfigSource implements ConfigSource {

    private PropertyHolder config;

    /**
     * Returns false on any exception and leaves the previously parsed config in place, because
     * config is only assigned after every key is read.
     */
    public boolean parseJson(JSONObject jsonObject) {
        boolean ret = false;

        LinkedList<PropertyHolder.Property> items = new LinkedList<PropertyHolder.Property>();

        try {
            Iterator<?> keys = jsonObject.keys();

            while (keys.hasNext()) {
                String keyName = (String) keys.next();

                Object value = jsonObject.get(keyName);

                if (value != null) {
                    if (value instanceof JSONArray) {
                        List<String> values = parseValues((JSONArray) value);
                        for (String val : values) {
                            items.add(new PropertyHolder.Property(keyName, true, val));
                        }
                    } else {
                        items.add(new PropertyHolder.Property(keyName, String.valueOf(value)));
                    }
                }
            }

            config = new PropertyHolder(items);
            ret = true;
        } catch (Exception ex) {
            Logger.log(LogZones.FLAG_ERROR, JsonConfigSource.class, "${456}", ex);
        }

        return ret;
    }

    /**
     * A missing element or "value" is skipped, but an element that is not an object or a value
     * that is not a string throws ClassCastException, which aborts the whole parseJson call.
     */
    private List<String> parseValues(JSONArray values) {
        List<String> ret = new LinkedList<String>();

        for (int index = 0; index < values.length(); index++) {
            try {
                JSONObject item = (JSONObject) values.get(index);
                ret.add((String) item.get("value"));
            } catch (JSONException ex) {
                //return what was successfully parsed
            }
        }

        return ret;
    }

    @Override
    public PropertyHolder getConfig() {
        return config;
    }

    @Override
    public TargetType getType() {
        return TargetType.CONFIG_ENGINE;
    }
}
