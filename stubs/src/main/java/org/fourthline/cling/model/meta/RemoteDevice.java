/*
 * Stand-in for org.fourthline.cling.model.meta.RemoteDevice of Cling (the 4thline repository is
 * not served): a device found on the network, read from its description.
 */
package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.types.ServiceType;

public class RemoteDevice {
    private final RemoteDeviceIdentity identity;
    private final DeviceDetails details;
    private final RemoteService[] services;

    public RemoteDevice(RemoteDeviceIdentity identity, DeviceDetails details, RemoteService[] services) {
        this.identity = identity;
        this.details = details;
        this.services = services;
    }

    public RemoteDeviceIdentity getIdentity() {
        return identity;
    }

    public DeviceDetails getDetails() {
        return details;
    }

    public RemoteService[] getServices() {
        return services;
    }

    /**
     * null when the device has no service of that type.
     */
    public RemoteService findService(ServiceType serviceType) {
        for (RemoteService service : services) {
            if (service.getServiceType().equals(serviceType)) {
                return service;
            }
        }
        return null;
    }
}
