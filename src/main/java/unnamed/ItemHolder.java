/*
 * Wraps one TvDevice, set at construction and read-only afterwards.
 */
package unnamed;

public class ItemHolder {
    private TvDevice item;

    public ItemHolder(TvDevice item) {
        this.item = item;
    }

    public TvDevice getItem() {
        return item;
    }
}
