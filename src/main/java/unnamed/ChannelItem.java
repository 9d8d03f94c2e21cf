/*
 * Mutable holder for one channel row. The title is fixed at construction, while subtitle and
 * status can change. Status is null until setStatus is called.
 */
package unnamed;

public class ChannelItem {
    private String title;
    private String subtitle;
    private String status;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ChannelItem(String title, String subtitle) {
        this.title = title;
        this.subtitle = subtitle;
    }
}
