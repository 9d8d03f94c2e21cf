/*
 * Wraps PlaybackControl for ToolFragment and uses the current playback name to report connection
 * state.
 */
package unnamed;

import com.tencent.tvphone.moduletool.fragment.ToolFragment;

public class TvConnectionManager extends BasePresenter {
	private PlaybackControl playbackControl;
	private ToolFragment fragment;
	
	public TvConnectionManager(ToolFragment fragment) {
		super(fragment.getActivity());
		this.fragment = fragment;
		playbackControl = new PlaybackControl(fragment.getActivity());
	}
	
	public void openTvSettings() {
		// Only stops playback; no settings screen is opened here.
		playbackControl.stop();
	}
	
	public boolean isConnected() {
		String currentName = playbackControl.getCurrentName();
		return null != currentName && !"".equals(currentName);
	}
}
