/*
 * Gson request body for one page of the audio list, where start is the index of the first item and
 * num is how many items to return.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class AudioPageRequest extends BaseRequest{
    @SerializedName("request")
    public AudioPageRequestBody request = new AudioPageRequestBody();

    public class AudioPageRequestBody{
        @SerializedName("ba_start")
        public int start;
        @SerializedName("ba_num")
        public int num;
    }
}
