/*
 * Turns JSON text into plain Java values and back without a library. parse walks the text once
 * with a Reader whose position only moves forward, giving a Row for each object, a List for each
 * array, a Long for a number made only of an optional minus and digits, and a Double for any other
 * number. write recurses through maps, collections and scalars, escaping quotes, backslashes and
 * control characters, and drops keys that begin with "_" unless withBookkeeping is set.
 */
package stubserver;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/** JSON text for the state file and the answers, read and written without a library. */
final class Json {
    private Json() {
    }

    /** The value of a JSON text: objects as Row, arrays as List, then String, Long, Double, Boolean or null. */
    static Object parse(String text) {
        return new Reader(text).value();
    }

    /** JSON text of a value; keys starting with "_" are left out unless withBookkeeping. */
    static String write(Object value, boolean withBookkeeping) {
        StringBuilder out = new StringBuilder();
        writeValue(out, value, withBookkeeping);
        return out.toString();
    }

    private static void writeValue(StringBuilder out, Object value, boolean withBookkeeping) {
        String separator = "";
        if (value instanceof Map<?, ?> map) {
            out.append('{');
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                String key = Store.text(entry.getKey());
                if (!withBookkeeping && key.startsWith("_")) continue;
                writeString(out.append(separator), key);
                writeValue(out.append(':'), entry.getValue(), withBookkeeping);
                separator = ",";
            }
            out.append('}');
        } else if (value instanceof Collection<?> items) {
            out.append('[');
            for (Object item : items) {
                writeValue(out.append(separator), item, withBookkeeping);
                separator = ",";
            }
            out.append(']');
        } else if (value == null || value instanceof Number || value instanceof Boolean) {
            out.append(value);
        } else {
            writeString(out, Store.text(value));
        }
    }

    private static void writeString(StringBuilder out, String text) {
        out.append('"');
        for (char ch : text.toCharArray()) {
            if (ch == '"' || ch == '\\') {
                out.append('\\').append(ch);
            } else if (ch < 0x20) {
                out.append(String.format("\\u%04x", (int) ch));
            } else {
                out.append(ch);
            }
        }
        out.append('"');
    }

    /** Reads one JSON text from the start. */
    private static final class Reader {
        private final String text;
        private int position;

        Reader(String text) {
            this.text = text;
        }

        Object value() {
            skipWhitespace();
            char first = text.charAt(position);
            if (first == '{' || first == '[') return container(first == '{');
            if (first == '"') return string();
            for (String word : new String[]{"true", "false", "null"}) {
                if (text.startsWith(word, position)) {
                    position += word.length();
                    return word.equals("null") ? null : Boolean.valueOf(word);
                }
            }
            int start = position;
            while (position < text.length() && "+-0123456789.eE".indexOf(text.charAt(position)) >= 0) {
                position++;
            }
            String number = text.substring(start, position);
            return number.matches("-?\\d+") ? (Object) Long.parseLong(number) : Double.parseDouble(number);
        }

        /** An object (as a Row) or an array (as a List). */
        private Object container(boolean isObject) {
            Row object = new Row();
            List<Object> array = new ArrayList<>();
            position++;
            skipWhitespace();
            if (text.charAt(position) == (isObject ? '}' : ']')) {
                position++;
                return isObject ? object : array;
            }
            while (true) {
                if (isObject) {
                    String key = (String) value();
                    skipWhitespace();
                    position++; // the colon
                    object.put(key, value());
                } else {
                    array.add(value());
                }
                skipWhitespace();
                if (text.charAt(position++) != ',') return isObject ? object : array;
            }
        }

        private String string() {
            StringBuilder out = new StringBuilder();
            position++;
            while (true) {
                char ch = text.charAt(position++);
                if (ch == '"') return out.toString();
                if (ch != '\\') {
                    out.append(ch);
                    continue;
                }
                char escaped = text.charAt(position++);
                if (escaped == 'u') {
                    out.append((char) Integer.parseInt(text.substring(position, position + 4), 16));
                    position += 4;
                } else {
                    out.append(unescaped(escaped));
                }
            }
        }

        private static char unescaped(char escaped) {
            return switch (escaped) {
                case 'n' -> '\n';
                case 't' -> '\t';
                case 'r' -> '\r';
                case 'b' -> '\b';
                case 'f' -> '\f';
                default -> escaped;
            };
        }

        private void skipWhitespace() {
            while (position < text.length() && Character.isWhitespace(text.charAt(position))) {
                position++;
            }
        }
    }
}
