package unnamed;

import org.fourthline.cling.registry.RegistryListener;

public class DlnaRegistryListener implements RegistryListener
{
}
