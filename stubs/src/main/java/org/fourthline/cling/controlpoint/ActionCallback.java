/*
 * Stand-in for org.fourthline.cling.controlpoint.ActionCallback of Cling (the 4thline repository
 * is not served): sends its action to the service's control URL as a SOAP request, fills the
 * invocation's output from the answer, and then calls success() or failure().
 */
package org.fourthline.cling.controlpoint;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Action;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract class ActionCallback implements Runnable {
    protected final ActionInvocation actionInvocation;

    protected ActionCallback(ActionInvocation actionInvocation) {
        this.actionInvocation = actionInvocation;
    }

    public abstract void success(ActionInvocation invocation);

    public abstract void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg);

    @Override
    public void run() {
        Action action = actionInvocation.getAction();
        String type = action.getService().getServiceType().toString();
        try {
            StringBuilder body = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                    + "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\""
                    + " s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><s:Body><u:"
                    + action.getName() + " xmlns:u=\"" + type + "\">");
            for (Map.Entry<String, String> input : actionInvocation.getInputMap().entrySet()) {
                body.append('<').append(input.getKey()).append('>').append(escape(input.getValue()))
                        .append("</").append(input.getKey()).append('>');
            }
            body.append("</u:").append(action.getName()).append("></s:Body></s:Envelope>");

            HttpURLConnection connection = (HttpURLConnection) action.getService().getControlURI().openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "text/xml; charset=\"utf-8\"");
            connection.setRequestProperty("SOAPACTION", "\"" + type + "#" + action.getName() + "\"");
            connection.getOutputStream().write(body.toString().getBytes("UTF-8"));
            int code = connection.getResponseCode();
            InputStream in = code == 200 ? connection.getInputStream() : connection.getErrorStream();
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Document answer;
            try {
                answer = factory.newDocumentBuilder().parse(in);
            } finally {
                in.close();
            }
            NodeList response = answer.getElementsByTagNameNS(type, action.getName() + "Response");
            if (code == 200 && response.getLength() > 0) {
                for (Node out = response.item(0).getFirstChild(); out != null; out = out.getNextSibling()) {
                    if (out.getNodeType() == Node.ELEMENT_NODE) {
                        actionInvocation.setOutput(out.getLocalName(), out.getTextContent());
                    }
                }
                success(actionInvocation);
                return;
            }
            NodeList error = answer.getElementsByTagNameNS("*", "errorDescription");
            failure(actionInvocation, new UpnpResponse(code, connection.getResponseMessage()),
                    "Error: " + (error.getLength() > 0 ? error.item(0).getTextContent() : "HTTP " + code));
        } catch (Exception ex) {
            failure(actionInvocation, null, "Error: " + ex);
        }
    }

    private static String escape(String value) {
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
