/*
 * Stand-in for org.fourthline.cling.model.meta.DeviceDetails of Cling (the 4thline repository is
 * not served): what a device's description tells about it.
 */
package org.fourthline.cling.model.meta;

public class DeviceDetails {
    private final String friendlyName;

    public DeviceDetails(String friendlyName) {
        this.friendlyName = friendlyName;
    }

    public String getFriendlyName() {
        return friendlyName;
    }
}
