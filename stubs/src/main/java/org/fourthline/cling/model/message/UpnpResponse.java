/*
 * Stand-in for org.fourthline.cling.model.message.UpnpResponse of Cling (the 4thline repository is
 * not served): the HTTP status of a failed action.
 */
package org.fourthline.cling.model.message;

public class UpnpResponse {
    private final int statusCode;
    private final String statusMessage;

    public UpnpResponse(int statusCode, String statusMessage) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
    }

    @Override
    public String toString() {
        return "(HTTP " + statusCode + ") " + statusMessage;
    }
}
