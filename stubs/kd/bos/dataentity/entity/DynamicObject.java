// Stand-in for the form platform: a data object, property path to value; its key is "id".
package kd.bos.dataentity.entity;

import java.util.LinkedHashMap;
import java.util.Map;

public class DynamicObject {

    /**
     * Any property name is accepted and an unknown one reads as null here, while the platform's
     * object holds only the properties of its type.
     */
    private final Map<String, Object> values = new LinkedHashMap<>();

    public Object get(String property) {
        return values.get(property);
    }

    public void set(String property, Object value) {
        values.put(property, value);
    }

    public Object getPkValue() {
        return values.get("id");
    }

    public String getString(String property) {
        Object value = values.get(property);
        return value == null ? null : value.toString();
    }

    public long getLong(String property) {
        Object value = values.get(property);
        return value == null ? 0L : ((Number) value).longValue();
    }

    public LocaleString getLocaleString(String property) {
        Object value = values.get(property);
        return value == null ? null : new LocaleString(value.toString());
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
