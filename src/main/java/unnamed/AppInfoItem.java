/*
 * One app entry in the upgrade-check request, which Gson writes with the keys as_pname and
 * as_vcode.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class AppInfoItem {
    @SerializedName(value = "as_pname")
    String pkgName;
    @SerializedName(value = "as_vcode")
    int versionCode;

    public AppInfoItem(String pkgName, int versionCode) {
        this.pkgName = pkgName;
        this.versionCode = versionCode;
    }
}
