package unnamed;

import android.util.Pair;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONStringer;

/**
 * Writes a PropertyHolder into a JSONStringer that the caller has already opened. Opening and
 * closing the enclosing object stays with the caller.
 */
public class JsonPropertyWriter implements UpdatableConfigSource {

	private JSONStringer stringer;

	public JsonPropertyWriter(JSONStringer jsonBuilder) {
		this.stringer = jsonBuilder;
	}
	
	private void writeValue(String nodeId, Object value) throws JSONException {
		// A blank id writes a bare value, which is the form needed inside an array.
		if (StringUtils.isBlank(nodeId)) {
			stringer.value(value);
		} else {
			stringer.key(nodeId).value(value);
		}
	}
	
	@Override
	public void setConfig(PropertyHolder propertiesHolder) {
		// Any exception stops writing silently, and the remaining properties are skipped.
		try {
			for (Pair<String, Object> property : collectProperties(propertiesHolder)) {
				// A list becomes an array with one {"value": ...} object per element. For example,
				// id "x" with ["a","b"] gives "x":[{"value":"a"},{"value":"b"}].
				if (property.second instanceof List) {
					stringer.key(property.first).array();
					List values = (List)property.second; 
					for (String value : (List<String>)values) {
						stringer.object();
						writeValue("value", value);
						stringer.endObject();
					}
					stringer.endArray();
				} else {
					writeValue(property.first, property.second);
				}
			}
		} catch (Exception ex) {}
	}

	@Override
	public TargetType getType() {
		return TargetType.CONFIG_ENGINE;
	}
	
	/**
	 * Keeps only the first occurrence of each id, in order of first appearance. For a list item,
	 * the whole list for that id is fetched at once, so later items with the same id are skipped.
	 */
	private List<Pair<String, Object>> collectProperties(PropertyHolder propertiesHolder) {
		List<Pair<String, Object>> result = new LinkedList<Pair<String, Object>>();
		List<String> uniqueEntries = new LinkedList<String>();

		for (PropertyHolder.Property entry : propertiesHolder.getProperties()) {
			if (!uniqueEntries.contains(entry.getId())) {
				if (entry.isListItem()) {
					result.add(new Pair<String, Object>(entry.getId(), propertiesHolder.getList(entry.getId())));
				} else {
					result.add(new Pair<String, Object>(entry.getId(), entry.getValue()));	
				}
				uniqueEntries.add(entry.getId());
			}
		}
		return result;
	}
}
