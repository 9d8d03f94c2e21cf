package unnamed;

/**
 * One chapter of an audio book as the chapter list returns it. id is its serial number in the book,
 * counted from 0, acid the chapter's own id and duration its length in seconds. playing marks the
 * chapter shown as playing.
 */
public class Chapter {
    public String adId;
    public String acid;
    public int id;
    public String name;
    public int duration;
    public String size;
    public String url;
    public boolean playing;
}
