/*
 * Wraps one key string, set at construction and read-only afterwards.
 */
package unnamed;

public class KeyHolder {
    private String key;
    public KeyHolder(String key){
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
