/*
 * Event wrapper carrying one DeviceInfo, returned unchanged by getInfo.
 */
package unnamed;

public class DeviceInfoEvent {

    private DeviceInfo info;

    public DeviceInfoEvent(DeviceInfo info) {
        this.info = info;
    }

    public DeviceInfo getInfo() {
        return info;
    }
}
