/*
 * Plain holder of book and chapter fields that BookDetailController fills for
 * BookDetailView.showBookInfo.
 */
package unnamed;

public class BookInfo {
    public String bookId;           // 书的唯一ID
    public String author;
    public String bookName;
    public String cover;
    public String chapterId;
    public int chapterSerialNo;
    public String chapterName;
}
