/*
 * Callbacks through which BookChapterController shows, appends or reports failed chapter loads.
 */
package unnamed;

import java.util.List;

public interface BookChapterView {
    void onLoadFailed();

    void showChapters(List<Chapter> chapters);

    void appendChapters(List<Chapter> chapters);
}
