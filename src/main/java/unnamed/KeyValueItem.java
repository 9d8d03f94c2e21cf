/*
 * Holds a key and a value string, set only through the constructor; the empty constructor leaves
 * both null.
 */
package unnamed;

public class KeyValueItem {
    private String key;
    private String value;

    public String getValue() {
        return value;
    }

    public String getKey() {
        return key;
    }

    public KeyValueItem(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public KeyValueItem(){}
}
