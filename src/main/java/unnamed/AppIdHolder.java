/*
 * Wraps one app id string, set at construction and read-only afterwards.
 */
package unnamed;

public class AppIdHolder {
    private String appId;
    public AppIdHolder(String appId){
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
