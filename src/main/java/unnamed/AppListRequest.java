/*
 * Gson body for the upgrade check. It nests the items as
 * {"request":{"appstore":{"as_applist":[...]}}}, next to any fields that BaseRequest contributes.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AppListRequest extends BaseRequest {

    @SerializedName("request")
    public AppStoreRequest request;

    public class AppStoreRequest {
        @SerializedName("appstore")
        public AppListHolder appStore;

        public AppStoreRequest(AppListHolder holder) {
            this.appStore = holder;
        }
    }

    public class AppListHolder {
        @SerializedName("as_applist")
        public List<AppInfoItem> appList = new ArrayList<>();

        public AppListHolder(List<AppInfoItem> list) {
            // Copies the entries into a new list, so later changes to the caller's list do not
            // change the request. A null list throws here.
            this.appList.addAll(list);
        }
    }

    public AppListRequest(List<AppInfoItem> list) {
        AppListHolder holder = new AppListHolder(list);
        this.request = new AppStoreRequest(holder);
    }
}
