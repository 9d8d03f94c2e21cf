package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the chapter list reply. Each item carries the numeric id, the book and chapter
 * ids, name, duration in whole units, size as a string and the media URL.
 */
public class ChapterResponse extends BaseResponse{
    @SerializedName("response")
    public ChapterResponseBody response;

    public class ChapterResponseBody{
        @SerializedName("ba_chapter_list")
        public List<ChapterItem> chapterList;
    }

    public static class ChapterItem{
        @SerializedName("ba_id")
        public int id;
        @SerializedName("ba_adid")
        public String adId;
        @SerializedName("ba_acid")
        public String acid;
        @SerializedName("ba_name")
        public String name;
        @SerializedName("ba_duration")
        public int duration;
        /**
         * Size arrives as a string while duration is an int, and both are copied unchanged into
         * Chapter.
         */
        @SerializedName("ba_size")
        public String size;
        @SerializedName("ba_url")
        public String url;
    }

}
