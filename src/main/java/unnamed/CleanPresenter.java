/*
 * Connects CleanActivity to a CleanManager it creates. registerListener forwards each clean result
 * to view.setScanResult, while the state, enabled and unregister calls pass straight through to
 * the manager.
 */
package unnamed;

import com.tencent.tvphone.moduletool.activity.CleanActivity;

public class CleanPresenter extends BasePresenter{

	private CleanActivity view;
	private CleanManager model;
	

	public CleanPresenter(CleanActivity activity) {
		super(activity);
		this.view = activity;
		model = new CleanManager(view);

	}

	public void registerListener() {
		model.setListener(new CleanManager.CleanListener() {

			@Override
			public void onCleanResult(CleanInfo info) {
				view.setScanResult(info);
			}
		});

	}

	public String getCleanState() {
		return model.getCurrentName();
	}

	public boolean isEnabled() {
		return model.isEnabled();
	}

	public void unregister() {
		model.unregister();
	}
}
