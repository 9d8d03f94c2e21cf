/*
 * Stand-in for org.fourthline.cling.model.types.UDN of Cling (the 4thline repository is not
 * served): a device's unique name, uuid:<identifier>.
 */
package org.fourthline.cling.model.types;

public class UDN {
    private final String identifierString;

    public UDN(String identifierString) {
        this.identifierString = identifierString;
    }

    public static UDN valueOf(String udn) {
        return new UDN(udn.startsWith("uuid:") ? udn.substring(5) : udn);
    }

    public String getIdentifierString() {
        return identifierString;
    }
}
