/*
 * Carries one CleanInfo value as an event payload, read back through getInfo.
 */
package unnamed;

public class CleanEvent {

    private CleanInfo data;

    public CleanEvent(CleanInfo data) {
        this.data = data;
    }

    public CleanInfo getInfo() {
        return data;
    }
}
