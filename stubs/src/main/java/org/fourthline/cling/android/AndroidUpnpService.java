/*
 * Stand-in for org.fourthline.cling.android.AndroidUpnpService of Cling (the 4thline repository is
 * not served): what the bound UPnP service hands its clients.
 */
package org.fourthline.cling.android;

import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.registry.Registry;

public interface AndroidUpnpService {
    Registry getRegistry();

    ControlPoint getControlPoint();
}
