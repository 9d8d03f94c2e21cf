/*
 * Gson target for the short-video list reply. The list sits under response.sv_list, and each entry
 * maps the sv_* keys to MovieBean fields. Any key missing from the JSON leaves its field null.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MovieListResponse extends BaseResponse {

    @SerializedName("response")
    public ResponseBody response;

    public class ResponseBody {
        @SerializedName("sv_list")
        public List<MovieBean> svList;
    }

    public class MovieBean {
        @SerializedName("sv_title")
        public String svTitle;
        @SerializedName("sv_img_url")
        public String svImgUrl;
        @SerializedName("sv_id")
        public String svId;
        @SerializedName("sv_url")
        public String svUrl;
        @SerializedName("sv_duration")
        public String svDuration;

        @Override
        public String toString() {
            // Used to log each received item in MoviePresenter.
            return "LiuMovieBean{" +
                    "id='" + svId + '\'' +
                    ", title='" + svTitle + '\'' +
                    ", imgUrl='" + svImgUrl + '\'' +
                    ", url='" + svUrl + '\'' +
                    ", duration='" + svDuration + '\'' +
                    '}';
        }
    }
}
