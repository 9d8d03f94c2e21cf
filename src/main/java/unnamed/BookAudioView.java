/*
 * Callbacks through which BookAudioController delivers audio pages, load errors and local records
 * to the screen.
 */
package unnamed;

import java.util.List;

public interface BookAudioView {
    void showAudios(List<Book> books);

    void showLoadError();

    void appendAudios(List<Book> books);

    void showEmpty();

    void showLocalAudios(List<Book> books);
}
