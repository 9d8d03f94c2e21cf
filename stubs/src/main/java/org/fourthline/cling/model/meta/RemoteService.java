/*
 * Stand-in for org.fourthline.cling.model.meta.RemoteService of Cling (the 4thline repository is
 * not served): a service of a device found on the network, with the URL its actions are sent to.
 * The service's own description is not read, so any action name is taken; one the device lacks
 * fails when it is sent.
 */
package org.fourthline.cling.model.meta;

import java.net.URL;

import org.fourthline.cling.model.types.ServiceType;

public class RemoteService {
    private final ServiceType serviceType;
    private final URL controlURI;

    public RemoteService(ServiceType serviceType, URL controlURI) {
        this.serviceType = serviceType;
        this.controlURI = controlURI;
    }

    public ServiceType getServiceType() {
        return serviceType;
    }

    public URL getControlURI() {
        return controlURI;
    }

    public Action getAction(String name) {
        return new Action(name, this);
    }
}
