/*
 * Gson-serializable snapshot of a book and its current chapter, keyed by the JSON names shown,
 * with a readable toString for logging.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class BookGlobalInfo{
    @SerializedName("bookId")
    public String bookId;           // 书的唯一ID
    @SerializedName("author")
    public String author;           // 书的作者
    @SerializedName("bookName")
    public String bookName;         // 书的名字
    @SerializedName("cover")
    public String cover;            // 书的封面

    @SerializedName("chapterId")
    public String chapterId;        // 章节的ID
    @SerializedName("chapterSerialNo")
    public int chapterSerialNo;     // 章节号
    @SerializedName("chapterName")
    public String chapterName;      // 章节的名字
    @SerializedName("chapterUrl")
    public String chapterUrl;

    /**
     * audioNum and duration are serialized but left out of toString, so logged output does not
     * show them.
     */
    @SerializedName("audioNum")
    public int audioNum;
    @SerializedName("duration")
    public int duration;

    @Override
    public String toString(){
        return "BookGlobalInfo{" +
                "bookId='" + bookId + '\'' +
                ", author='" + author + '\'' +
                ", bookName='" + bookName + '\'' +
                ", cover='" + cover + '\'' +
                ", chapterId='" + chapterId + '\'' +
                ", chapterSerialNo=" + chapterSerialNo +
                ", chapterName='" + chapterName + '\'' +
                ", chapterUrl='" + chapterUrl + '\'' +
                '}';
    }
}
