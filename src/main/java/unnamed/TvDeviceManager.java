/*
 * Wraps DeviceInfoManager for TvSettingActivity, forwarding device info to the screen and
 * unregistering on release.
 */
package unnamed;

import com.tencent.tvphone.moduletool.activity.TvSettingActivity;

public class TvDeviceManager extends BasePresenter {
	private DeviceInfoManager deviceInfoManager;
	private TvSettingActivity activity;
	
	public TvDeviceManager(TvSettingActivity activity) {
		super(activity);
		this.activity = activity;
		deviceInfoManager = new DeviceInfoManager(activity);
	}
	
	public void requestDeviceInfo() {
		// Installs a listener rather than fetching directly; the activity is updated whenever
		// DeviceInfoManager calls it back.
		deviceInfoManager.setListener(new DeviceInfoManager.DeviceInfoListener() {
			@Override
			public void onDeviceInfo(DeviceInfo deviceInfo) {
				activity.showDeviceInfo(deviceInfo);
			}
		});
	}
	
	public String getScanDevice() {
		return deviceInfoManager.getDeviceInfo();
	}
	
	public boolean isConnected() {
		return deviceInfoManager.isEnabled();
	}
	
	public void release() {
		deviceInfoManager.unregister();
	}
}
