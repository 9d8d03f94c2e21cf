package unnamed;

/**
 * One cell of the audio book grid. type 0 is the "recently heard" title, 1 the "recommended"
 * title, 2 a split line and 3 a book; a book whose id is "-1" is an empty placeholder cell.
 */
public class Book {
    public int type;
    public String id;
    public String name;
    public String coverUrl;

    public Book(int type, String id, String name, String coverUrl) {
        this.type = type;
        this.id = id;
        this.name = name;
        this.coverUrl = coverUrl;
    }
}
