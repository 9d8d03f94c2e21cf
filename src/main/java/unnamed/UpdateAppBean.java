/*
 * Holds one row of the update list, copied from an UpdateResponse item, with a state starting at 0
 * and an optional action callback. The adapter reads state to choose between the update button,
 * the progress label and the open button. It calls callback when the button is tapped. The size is
 * turned to text once here and shown unchanged.
 */
package unnamed;

public class UpdateAppBean {

    String pkgName;
    String name;
    String iconUrl;
    String label;
    String version;
    String size;
    int state;
    public UpdateCallback callback;

    public UpdateAppBean(UpdateResponse.UpdateAppItem appInfo){
        this.name = appInfo.getName();
        // Concatenation stores whatever getSize returns as text; for example, 512 becomes "512".
        this.size = appInfo.getSize() + "";
        this.version = appInfo.getVersion();
        this.pkgName = appInfo.getPackageName();
        this.label = appInfo.getLabel();
        this.iconUrl = appInfo.getIconUrl();
        state = 0;
    }


    public interface UpdateCallback{
        void onAction();

    }
    /**
     * A null callback is ignored, so once a callback is set it cannot be cleared here.
     */
    public void setCallback(UpdateCallback c){
        if(c!=null){
            this.callback = c;
        }
    }
    public String getLabel() {
        return label;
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

    /**
     * After changing the state, the row shows it only when the adapter rebinds that row.
     */
    public void setState(int state) {
        this.state = state;
    }

    public String getPkgName() {
        return pkgName;
    }

    @Override
    public String toString() {
        return "AppUninstallBean{" +
                "mState=" + state +
                ", mPkgName='" + pkgName + '\'' +
                ", mAppVersion='" + version + '\'' +
                ", mIconUrl='" + iconUrl + '\'' +
                ", mAppSize='" + size + '\'' +
                ", mAppName='" + name + '\'' +
                '}';
    }
}
