/*
 * Asks a PicFolderLoader for the folder-to-paths map. If the map has no entries, the view is told
 * to show its empty state; otherwise it receives the map through showFolders. onFailure is empty,
 * so on failure the view gets no call from here.
 */
package unnamed;

import com.tencent.tvphone.moduletool.pic.PicFoldersActivity;

import java.util.HashMap;
import java.util.List;

public class PicFoldersPresenter extends BasePresenter {

    private PicFoldersActivity view;
    private PicFolderLoader loader;
    public PicFoldersPresenter(PicFoldersActivity activity) {
        super(activity);
        this.view = activity;
        loader = new PicFolderLoader(view);
    }

    public void loadFolders() {
        loader.loadFolders(new ApiSubscriber<HashMap<String, List<String>>>() {
            @Override
            protected void onSuccess(HashMap<String, List<String>> data) {
                if(data.isEmpty()) {
                    view.showEmpty();
                } else {
                    view.showFolders(data);
                }
            }

            @Override
            protected void onFailure(int code, String msg) {

            }
        });
    }
}
