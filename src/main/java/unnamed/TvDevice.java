/*
 * Value object for one discovered TV, delivered to MainActivity through DeviceConnector. It
 * implements Serializable so it can be put into an Intent or Bundle as a serializable extra. MAC,
 * manufacturer, version and type are set only at construction and have no getters, so other code
 * sees them only through toString. Name, control and connected can change later.
 */
package unnamed;

import java.io.Serializable;

public class TvDevice implements Serializable {
    private String deviceMac;
    private String deviceIp;
    private String deviceName;
    private String manufacturer;
    private String version;
    private int type;
    private boolean control;
    private boolean connected;

    public TvDevice(String deviceMac, String deviceIp, String deviceName, String manufacturer, String version, boolean isControl, int type) {
        // The seven-argument form defaults connected to false. In both signatures isControl comes
        // before type.
        this(deviceMac, deviceIp, deviceName, manufacturer, version, isControl, type, false);
    }

    public TvDevice(String deviceMac, String deviceIp, String deviceName, String manufacturer, String version, boolean isControl, int type, boolean isConnected) {
        this.deviceMac = deviceMac;
        this.deviceIp = deviceIp;
        this.deviceName = deviceName;
        this.manufacturer = manufacturer;
        this.version = version;
        this.type = type;
        this.control = isControl;
        this.connected = isConnected;
    }

    public String getDeviceIp() {
        return deviceIp;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public boolean isControl() {
        return control;
    }

    public void setControl(boolean control) {
        this.control = control;
    }

    @Override
    public String toString() {
        // Dumps every field for logging, including those that have no getter.
        return "TvDevice{" +
                "mDeviceMac='" + deviceMac + '\'' +
                ", mDeviceIp='" + deviceIp + '\'' +
                ", mDeviceName='" + deviceName + '\'' +
                ", mManufacturer='" + manufacturer + '\'' +
                ", mVersion='" + version + '\'' +
                ", isControl=" + control +
                ", isConnected=" + connected +
                ", mType=" + type +
                '}';
    }
}
