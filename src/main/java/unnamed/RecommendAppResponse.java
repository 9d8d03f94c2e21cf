/*
 * Gson model of the hot-list reply, read as response, then appstore, then the as_hotlist array of
 * app entries. AppRecommendPresenter passes that list to the activity, and AppInfo copies eight
 * fields from each entry. All values stay strings, counts and sizes included. If a level is
 * missing from the reply, Gson leaves its field null.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecommendAppResponse extends BaseResponse {

    @SerializedName("response")
    public AppStoreResponse response;

    public class AppStoreResponse{
        @SerializedName("appstore")
        public HotListResponse appStore;
    }

    public class HotListResponse {
        @SerializedName("as_hotlist")
        public List<RecommendAppBean> hotList;
    }

    /**
     * One app in the hot list. The id, version code, hash, title and ad type are parsed but not
     * copied into AppInfo.
     */
    public class RecommendAppBean {
        @SerializedName("as_id")
        public String appId;
        @SerializedName("as_name")
        public String name;
        @SerializedName("as_pname")
        public String pkgName;
        @SerializedName("as_vcode")
        public String vcode;
        @SerializedName("as_vname")
        public String vname;
        @SerializedName("as_pkg_url")
        public String pkgUrl;
        @SerializedName("as_icon_url")
        public String iconUrl;
        @SerializedName("as_filesize")
        public String fileSize;
        @SerializedName("as_hashcode")
        public String hashCode;
        @SerializedName("as_apptitle")
        public String appTitle;
        @SerializedName("as_summary")
        public String summary;
        @SerializedName("as_ad_type")
        public String adType;
        @SerializedName("as_down_num")
        public String downNum;

        /**
         * The labels use m-prefixed names, which differ from both the Java fields and the JSON
         * keys.
         */
        @Override
        public String toString() {
            return "RecommendAppBean{" +
                    "mId='" + appId + '\'' +
                    ", mName='" + name + '\'' +
                    ", mPkgName='" + pkgName + '\'' +
                    ", mVcode='" + vcode + '\'' +
                    ", mVname='" + vname + '\'' +
                    ", mPkgUrl='" + pkgUrl + '\'' +
                    ", mIconUrl='" + iconUrl + '\'' +
                    ", mFileSize='" + fileSize + '\'' +
                    ", mHashCode='" + hashCode + '\'' +
                    ", mAppTitle='" + appTitle + '\'' +
                    ", mSummary='" + summary + '\'' +
                    ", mAdType='" + adType + '\'' +
                    ", mDownNum='" + downNum + '\'' +
                    '}';
        }
    }



}
