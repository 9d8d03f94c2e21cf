/*
 * Wraps one title string, set at construction and read-only afterwards.
 */
package unnamed;

public class TitleHolder2 {
    private String title;

    public TitleHolder2(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
