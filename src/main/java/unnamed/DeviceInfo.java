package unnamed;

/**
 * Kind 8: the TV's device information; storage and memory in bytes.
 */
public class DeviceInfo extends BaseMessage {
    public String name;
    public String brand;
    public String model;
    public String resolution;
    public String density;
    public long totalStorage;
    public long availableStorage;
    public long totalMemory;
}
