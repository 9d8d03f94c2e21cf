/*
 * Callback that receives the full reading history from BookReadedController.
 */
package unnamed;

import java.util.List;

public interface BookReadedView {
    void showReadedBooks(List<Book> books);
}
