package unnamed;

import com.tencent.tvphone.moduletool.activity.TvSettingActivity;

public class TvSettingPresenter extends BasePresenter {
	private DeviceInfoManager deviceInfoManager;
	private TvSettingActivity activity;
	
	public TvSettingPresenter(TvSettingActivity activity) {
		super(activity);
		this.activity = activity;
		deviceInfoManager = new DeviceInfoManager(activity);
	}
	
	/**
	 * The listener captures the activity; call release when the activity goes away so updates stop
	 * reaching it.
	 */
	public void listenDeviceInfo() {
		deviceInfoManager.setListener(new DeviceInfoManager.DeviceInfoListener() {
			@Override
			public void onDeviceInfo(DeviceInfo deviceInfo) {
				activity.showDeviceInfo(deviceInfo);
			}
		});
	}
	
	public String getDeviceInfo() {
		return deviceInfoManager.getDeviceInfo();
	}
	
	public boolean isEnabled() {
		return deviceInfoManager.isEnabled();
	}
	
	/**
	 * Undoes the registration made by the DeviceInfoManager created in the constructor.
	 */
	public void release() {
		deviceInfoManager.unregister();
	}
}
