/*
 * Pairs a key and value with a display label and a hint text as four mutable strings. The
 * constructor assigns them through the setters, and nothing is validated or derived.
 */
package kr.co.valnotro.Util.ViewItem;

public class NameItem {
    private String key, value, label, hint;

    /**
     * All four parameters are Strings, so swapping key and value compiles without error.
     */
    public NameItem(String key, String value, String label, String hint) {
        setKey(key);
        setValue(value);
        setLabel(label);
        setHint(hint);
    }

    public String getLabel() {
        return label;
    }

    public String getHint() {
        return hint;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
