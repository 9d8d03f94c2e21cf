/*
 * Holds one row of the uninstall list, copied from a TvAppInfo, along with a changeable state, a
 * deep-clean flag and an action callback. state starts at 0, which the adapter shows as the action
 * button; 1 switches the row to the uninstalling label. The size is kept as text, and the adapter
 * parses it back to a number for display.
 */
package unnamed;

public class UninstallAppBean {

    String name;
    String pkgName;
    String iconUrl;
    String version;
    String size;
    int state;
    boolean deepClean;
    /**
     * Public and read directly by the adapter, which checks it for null before calling it.
     */
    public UninstallCallback callback;

    public UninstallAppBean(TvAppInfo appInfo){
        this.name = appInfo.getName();
        // String concatenation stores whatever getSize returns as text; for example, 2048 becomes
        // "2048".
        this.size = appInfo.getSize() + "";
        this.version = appInfo.getVersion();
        this.pkgName = appInfo.getPackageName();
        this.iconUrl = appInfo.getIconUrl();
        state = 0;
        deepClean = false;
    }


    public interface UninstallCallback{
        void onAction();

    }
    /**
     * A null argument is ignored, so this setter cannot clear a callback once one is set.
     */
    public void setCallback(UninstallCallback c){
        if(c!=null){
            this.callback = c;
        }
    }
    public String getName() {
        return name;
    }

    public String getSize() {
        return size;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getVersion() {
        return version;
    }

    public int getState(){
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getPkgName() {
        return pkgName;
    }

    public boolean isDeepClean(){
        return deepClean;
    }

    public void setDeepClean(boolean isDeepClean){
        this.deepClean = isDeepClean;
    }


    @Override
    public String toString() {
        return "AppUninstallBean{" +
                "mState=" + state +
                ", isDeepClean=" + deepClean +
                ", mPkgName='" + pkgName + '\'' +
                ", mAppVersion='" + version + '\'' +
                ", mIconUrl='" + iconUrl + '\'' +
                ", mAppSize='" + size + '\'' +
                ", mAppName='" + name + '\'' +
                '}';
    }
}
