package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/** A JSON object; keys starting with "_" are the server's own bookkeeping and are never sent. */
@SuppressWarnings("serial")
final class Row extends LinkedHashMap<String, Object> {
    /** The value as text: "" for none, whole numbers without a fraction. */
    String text(String key) {
        return Store.text(get(key));
    }

    /** The value as a number (or the epoch ms of a date text), 0 for none. */
    long number(String key) {
        return Store.number(get(key));
    }

    /** Whether the value reads the same as the given one (both as text). */
    boolean is(String key, Object value) {
        return text(key).equals(Store.text(value));
    }

    /** Whether the deletion mark under the key is set ("*"). */
    boolean isDeleted(String key) {
        return "*".equals(get(key));
    }

    /** The list under the key, made if missing. */
    List<Object> list(String key) {
        return Store.cast(computeIfAbsent(key, missing -> new ArrayList<>()));
    }

    /** The JSON object under the key, made if missing. */
    Row object(String key) {
        return (Row) computeIfAbsent(key, missing -> new Row());
    }

    /** Puts the key-value pairs (key, value, key, value, ...) and returns this row. */
    Row with(Object... keysAndValues) {
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return this;
    }
}
