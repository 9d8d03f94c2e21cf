/*
 * Stand-in for org.fourthline.cling.registry.Registry of Cling (the 4thline repository is not
 * served): the devices found so far, by unique name, and the listeners told of new ones.
 */
package org.fourthline.cling.registry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.fourthline.cling.model.meta.RemoteDevice;

public class Registry {
    private final List<RegistryListener> listeners = new ArrayList<RegistryListener>();
    private final Map<String, RemoteDevice> devices = new HashMap<String, RemoteDevice>();

    public synchronized void addListener(RegistryListener listener) {
        listeners.add(listener);
    }

    /**
     * A device already known is kept as it is and not announced again.
     */
    public void addDevice(RemoteDevice device) {
        List<RegistryListener> told;
        synchronized (this) {
            String udn = device.getIdentity().getUdn().getIdentifierString();
            if (devices.containsKey(udn)) {
                return;
            }
            devices.put(udn, device);
            told = new ArrayList<RegistryListener>(listeners);
        }
        for (RegistryListener listener : told) {
            listener.remoteDeviceAdded(this, device);
        }
    }

    public synchronized void removeAllRemoteDevices() {
        devices.clear();
    }
}
