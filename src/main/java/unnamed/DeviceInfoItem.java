package unnamed;

/**
 * One row of the device info screen: what is shown and its value.
 */
public class DeviceInfoItem {

    private String name;
    private String value;

    public DeviceInfoItem(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
