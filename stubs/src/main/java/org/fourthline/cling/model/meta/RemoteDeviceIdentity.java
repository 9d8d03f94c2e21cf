/*
 * Stand-in for org.fourthline.cling.model.meta.RemoteDeviceIdentity of Cling (the 4thline
 * repository is not served): a device's unique name and the URL of its description.
 */
package org.fourthline.cling.model.meta;

import java.net.URL;

import org.fourthline.cling.model.types.UDN;

public class RemoteDeviceIdentity {
    private final UDN udn;
    private final URL descriptorURL;

    public RemoteDeviceIdentity(UDN udn, URL descriptorURL) {
        this.udn = udn;
        this.descriptorURL = descriptorURL;
    }

    public UDN getUdn() {
        return udn;
    }

    public URL getDescriptorURL() {
        return descriptorURL;
    }
}
