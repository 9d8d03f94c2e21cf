package unnamed;

/**
 * One listened book in the history kept by BookReadedStore: the last chapter played and the
 * position in it, keyed by bookId.
 */
public class BookReadedModel {
    public String bookId;
    public String bookName;
    public String cover;
    public int audioNum;
    public String chapterId;
    public int chapterSerialNo;
    public String chapterName;
    public int duration;
    public int progress;
    public long timestamp;
    public String reserve1;
    public String reserve2;

    public String getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public String getCover() {
        return cover;
    }

    public int getAudioNum() {
        return audioNum;
    }

    public String getChapterId() {
        return chapterId;
    }

    public int getChapterSerialNo() {
        return chapterSerialNo;
    }

    public String getChapterName() {
        return chapterName;
    }

    public int getDuration() {
        return duration;
    }

    public int getProgress() {
        return progress;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getReserve1() {
        return reserve1;
    }

    public String getReserve2() {
        return reserve2;
    }

    public BookReadedModel(String bookId, String bookName, String cover, int audioNum, String chapterId, int chapterSerialNo, String chapterName, int duration, int progress, long timestamp, String reserve1, String reserve2) {
        this.bookId = bookId;
        this.bookName = bookName;
        this.cover = cover;
        this.audioNum = audioNum;
        this.chapterId = chapterId;
        this.chapterSerialNo = chapterSerialNo;
        this.chapterName = chapterName;
        this.duration = duration;
        this.progress = progress;
        this.timestamp = timestamp;
        this.reserve1 = reserve1;
        this.reserve2 = reserve2;
    }

    public BookReadedModel() {
    }
}
