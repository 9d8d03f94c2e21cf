/*
 * Immutable entry made of a name, an icon resource id and a category; only name and icon have
 * getters, and ToolboxAdapter reads both.
 */
package unnamed;

public class ToolboxItem {

    private String name;
    private int iconRes;
    private int category;

    public String getName() {
        return name;
    }

    public int getIconRes() {
        return iconRes;
    }

    public ToolboxItem(String name, int iconRes, int category) {
        this.iconRes = iconRes;
        this.name = name;
        this.category = category;
    }
}
