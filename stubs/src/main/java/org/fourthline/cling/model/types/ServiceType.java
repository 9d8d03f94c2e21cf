/*
 * Stand-in for org.fourthline.cling.model.types.ServiceType of Cling (the 4thline repository is not
 * served): a UPnP service type such as urn:schemas-upnp-org:service:AVTransport:1.
 */
package org.fourthline.cling.model.types;

public class ServiceType {
    private final String type;

    private ServiceType(String type) {
        this.type = type;
    }

    public static ServiceType valueOf(String s) {
        if (!s.startsWith("urn:") || !s.contains(":service:")) {
            throw new IllegalArgumentException("not a service type: " + s);
        }
        return new ServiceType(s);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ServiceType && ((ServiceType) o).type.equals(type);
    }

    @Override
    public int hashCode() {
        return type.hashCode();
    }

    @Override
    public String toString() {
        return type;
    }
}
