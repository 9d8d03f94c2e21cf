package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the upgrade check: response.appstore.as_applist holds the apps that have a newer
 * version than the one sent, with the keys of RecommendAppResponse.RecommendAppBean.
 */
public class UpdateResponse extends BaseResponse {

    @SerializedName("response")
    public AppStoreResponse response;

    public class AppStoreResponse {
        @SerializedName("appstore")
        public AppListResponse appStore;
    }

    public class AppListResponse {
        @SerializedName("as_applist")
        public List<UpdateAppItem> appList;
    }

    public class UpdateAppItem {
        @SerializedName("as_name")
        String name;
        @SerializedName("as_filesize")
        String size;
        @SerializedName("as_vname")
        String version;
        @SerializedName("as_pname")
        String packageName;
        /**
         * The package's download URL, which UpdateFragment hands to the TV as the install path.
         */
        @SerializedName("as_pkg_url")
        String label;
        @SerializedName("as_icon_url")
        String iconUrl;

        public String getName() {
            return name;
        }

        public String getSize() {
            return size;
        }

        public String getVersion() {
            return version;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getLabel() {
            return label;
        }

        public String getIconUrl() {
            return iconUrl;
        }
    }
}
