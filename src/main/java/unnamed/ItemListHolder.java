/*
 * Wraps a list of TvDevice objects; the list reference is stored as given, not copied.
 */
package unnamed;

import java.util.List;

public class ItemListHolder {
    private List<TvDevice> items;

    public ItemListHolder(List<TvDevice> items) {
        this.items = items;
    }

    public List<TvDevice> getItems() {
        return items;
    }
}
