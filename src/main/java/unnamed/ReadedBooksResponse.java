/*
 * Gson model of the audio list reply, holding for each audio its id, name and cover URL.
 * BookAudioPresenter turns each item into a Book row.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReadedBooksResponse extends BaseResponse{
    @SerializedName("response")
    public ReadedBooksResponseBody response;

    public class ReadedBooksResponseBody{
        @SerializedName("ba_audio_list")
        public List<ReadedBookItem> audioList;
    }

    public class ReadedBookItem{
        @SerializedName("ba_adid")
        public String adId;
        @SerializedName("ba_name")
        public String name;
        @SerializedName("ba_cover_url")
        public String coverUrl;
    }
}
