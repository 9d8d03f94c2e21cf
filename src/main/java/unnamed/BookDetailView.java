/*
 * Callbacks through which BookDetailController shows book info and chapters or reports that either
 * load failed.
 */
package unnamed;

import java.util.List;

public interface BookDetailView {
    void showBookInfo(BookInfo bookInfo);

    void showChapters(List<Chapter> chapters);

    void onChaptersFailed();

    void onDetailFailed();
}
