/*
 * Stand-in for org.fourthline.cling.registry.DefaultRegistryListener of Cling (the 4thline
 * repository is not served): a listener whose callbacks do nothing until a subclass overrides them.
 */
package org.fourthline.cling.registry;

import org.fourthline.cling.model.meta.RemoteDevice;

public class DefaultRegistryListener implements RegistryListener {
    @Override
    public void remoteDeviceAdded(Registry registry, RemoteDevice device) {
    }
}
