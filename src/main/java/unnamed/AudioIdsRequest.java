/*
 * Gson request body that asks for details of audios by id: callers add one AudioIdItem per id to
 * audioList under the "request" key.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AudioIdsRequest extends BaseRequest{
    @SerializedName("request")
    public AudioIdsRequestBody request = new AudioIdsRequestBody();

    public class AudioIdsRequestBody {
        @SerializedName("ba_audio_list")
        public List<AudioIdItem> audioList = new ArrayList<AudioIdItem>();
    }

    /**
     * Static, so callers can create items with new AudioIdsRequest.AudioIdItem() without an
     * enclosing request instance.
     */
    public static class AudioIdItem{
        @SerializedName("ba_adid")
        public String adId;
    }
}
