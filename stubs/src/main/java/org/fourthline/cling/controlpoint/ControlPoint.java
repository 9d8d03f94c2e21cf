/*
 * Stand-in for org.fourthline.cling.controlpoint.ControlPoint of Cling (the 4thline repository is
 * not served). No multicast here: search() sends its SSDP M-SEARCH as a unicast request to the
 * SSDP port of this machine, reads the description of each device that answers and adds it to the
 * registry. execute() runs an action on a worker thread.
 */
package org.fourthline.cling.controlpoint;

import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;

import javax.xml.parsers.DocumentBuilderFactory;

import org.fourthline.cling.model.meta.DeviceDetails;
import org.fourthline.cling.model.meta.RemoteDevice;
import org.fourthline.cling.model.meta.RemoteDeviceIdentity;
import org.fourthline.cling.model.meta.RemoteService;
import org.fourthline.cling.model.types.ServiceType;
import org.fourthline.cling.model.types.UDN;
import org.fourthline.cling.registry.Registry;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ControlPoint {
    static final int SSDP_PORT = 1900;
    private static final int SEARCH_MILLIS = 2000;

    private final Registry registry;
    private final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "cling");
            thread.setDaemon(true);
            return thread;
        }
    });

    public ControlPoint(Registry registry) {
        this.registry = registry;
    }

    public Future execute(ActionCallback callback) {
        return executor.submit(callback);
    }

    public void search() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    searchNow();
                } catch (Exception ex) {
                    System.out.println("cling: search failed: " + ex);
                }
            }
        });
    }

    private void searchNow() throws Exception {
        InetAddress host = InetAddress.getLoopbackAddress();
        DatagramSocket socket = new DatagramSocket(0, host);
        try {
            byte[] request = ("M-SEARCH * HTTP/1.1\r\nHOST: " + host.getHostAddress() + ":" + SSDP_PORT
                    + "\r\nMAN: \"ssdp:discover\"\r\nMX: 1\r\nST: ssdp:all\r\n\r\n").getBytes("UTF-8");
            socket.send(new DatagramPacket(request, request.length, host, SSDP_PORT));
            socket.setSoTimeout(SEARCH_MILLIS);
            byte[] buffer = new byte[2048];
            while (true) {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                try {
                    socket.receive(packet);
                } catch (SocketTimeoutException ex) {
                    return;
                }
                String location = header(new String(packet.getData(), 0, packet.getLength(), "UTF-8"), "LOCATION");
                if (location != null) {
                    try {
                        registry.addDevice(readDevice(new URL(location)));
                    } catch (Exception ex) {
                        System.out.println("cling: no device at " + location + ": " + ex);
                    }
                }
            }
        } finally {
            socket.close();
        }
    }

    private static String header(String message, String name) {
        for (String line : message.split("\r\n")) {
            int colon = line.indexOf(':');
            if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase(name)) {
                return line.substring(colon + 1).trim();
            }
        }
        return null;
    }

    private static RemoteDevice readDevice(URL location) throws Exception {
        URLConnection connection = location.openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        Document description;
        InputStream in = connection.getInputStream();
        try {
            description = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
        } finally {
            in.close();
        }
        Element device = (Element) description.getElementsByTagName("device").item(0);
        NodeList serviceList = device.getElementsByTagName("service");
        RemoteService[] services = new RemoteService[serviceList.getLength()];
        for (int i = 0; i < services.length; i++) {
            Element service = (Element) serviceList.item(i);
            services[i] = new RemoteService(ServiceType.valueOf(text(service, "serviceType")),
                    new URL(location, text(service, "controlURL")));
        }
        return new RemoteDevice(new RemoteDeviceIdentity(UDN.valueOf(text(device, "UDN")), location),
                new DeviceDetails(text(device, "friendlyName")), services);
    }

    private static String text(Element parent, String name) {
        return parent.getElementsByTagName(name).item(0).getTextContent().trim();
    }
}
