/*
 * Thin model over UnifiedTvController: stop cancels all of its tasks, and getCurrentName returns
 * its account.
 */
package unnamed;

import android.content.Context;

public class PlaybackControl extends BaseModel2 {
  public PlaybackControl(Context context) {
    super(context);
  }

  public void stop() {
    UnifiedTvController.getInstance().cancelAllTasks();
  }

  public String getCurrentName() {
    return UnifiedTvController.getInstance().getAccount();
  }
}
