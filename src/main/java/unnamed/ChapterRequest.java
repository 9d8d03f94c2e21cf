/*
 * Gson request body for a range of one book's chapters: adId picks the book, start the first
 * chapter index and num the count.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class ChapterRequest extends BaseRequest{
    @SerializedName("request")
    public ChapterRequestBody request = new ChapterRequestBody();

    public class ChapterRequestBody{
        @SerializedName("ba_adid")
        public String adId;
        @SerializedName("ba_start")
        public int start;
        @SerializedName("ba_num")
        public int num;
    }
}
