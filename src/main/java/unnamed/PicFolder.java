/*
 * Serializable bean for one picture folder: a cover path, a display name, a picture count and a
 * selected flag that starts false. Fields are filled through the setters after construction; until
 * then the count is 0 and the strings are null.
 */
package unnamed;

import java.io.Serializable;

public class PicFolder implements Serializable{
    private String coverPath;
    private String name;
    private boolean selected = false;
    private int count;

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
