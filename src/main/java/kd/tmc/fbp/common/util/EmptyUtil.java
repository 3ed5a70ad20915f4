// Emptiness checks for values, texts, collections and arrays.
package kd.tmc.fbp.common.util;

import java.lang.reflect.Array;
import java.util.Collection;

public class EmptyUtil {

    /**
     * Null, blank or whitespace-only text, an empty collection and a zero-length array count as
     * empty; any other value, such as a map or the number 0, does not.
     */
    public static boolean isEmpty(Object value) {
        if (value == null) {
            return true;
        }
        if (value instanceof CharSequence) {
            return value.toString().trim().isEmpty();
        }
        if (value instanceof Collection) {
            return ((Collection<?>) value).isEmpty();
        }
        return value.getClass().isArray() && Array.getLength(value) == 0;
    }

    public static boolean isNoEmpty(Object value) {
        return !isEmpty(value);
    }
}
