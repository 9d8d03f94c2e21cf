package unnamed;

import org.fourthline.cling.model.meta.RemoteDevice;
import org.fourthline.cling.registry.Registry;
import org.fourthline.cling.registry.DefaultRegistryListener;

public class DlnaRegistryListener extends DefaultRegistryListener
{
	private DlnaProjection projection;

	public DlnaRegistryListener(DlnaProjection projection)
	{
		this.projection = projection;
	}

	// 搜索到设备
	@Override
	public void remoteDeviceAdded(Registry registry, RemoteDevice device)
	{
		projection.addDevice(device);
	}
}
