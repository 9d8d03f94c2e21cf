/*
 * Gson model of the book detail reply: a body holding a list of audio books, each with its id,
 * name, author, category, summary, cover link and episode count.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BookDetailResponse extends BaseResponse{
    @SerializedName("response")
    public BookDetailResponseBody response;

    public class BookDetailResponseBody{
        @SerializedName("ba_audio_list")
        public List<BookItem> audioList;
    }

    /**
     * Inner, non-static class; BookDetailController reads these only from a parsed response.
     */
    public class BookItem{
        @SerializedName("ba_adid")
        public String adId;
        @SerializedName("ba_name")
        public String name;
        @SerializedName("ba_author")
        public String author;
        @SerializedName("ba_category")
        public String category;
        @SerializedName("ba_summary")
        public String summary;
        @SerializedName("ba_cover_url")
        public String coverUrl;
        @SerializedName("ba_audio_num")
        public int audioNum;
    }
}
