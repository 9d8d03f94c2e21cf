package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One TV in a ci report: a TV found on the Wi-Fi.
 */
public class TvListItem {
    @SerializedName("ci_ip")
    public String ip;
    @SerializedName("ci_version")
    public String version;
    @SerializedName("ci_path")
    public String path;
    @SerializedName("ci_name")
    public String name;
    @SerializedName("ci_mac")
    public String mac;

    /** The device service hands on the TV's MAC first and its IP last. */
    public TvListItem(String mac, String version, String path, String name, String ip) {
        this.ip = ip;
        this.version = version;
        this.path = path;
        this.name = name;
        this.mac = mac;
    }
}
