/*
 * Stand-in for org.fourthline.cling.registry.RegistryListener of Cling (the 4thline repository is
 * not served): told of each device that a search finds.
 */
package org.fourthline.cling.registry;

import org.fourthline.cling.model.meta.RemoteDevice;

public interface RegistryListener {
    void remoteDeviceAdded(Registry registry, RemoteDevice device);
}
