package unnamed;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * An ECP message: containers of commands, properties and resources, written as XML and posted to
 * the ECP server that {@link EcpServer} names. A reply is read back into a message of the same shape;
 * a top-level error element in it becomes the message's error response.
 */
public class EcpMessage {
    private final List<EcpContainer> containers = new ArrayList<>();
    private EcpErrorResponse errorResponse = new EcpErrorResponse("0", "");

    public EcpMessage addContainer(EcpContainer container) {
        containers.add(container);
        return this;
    }

    public List<EcpContainer> getContainers() {
        return containers;
    }

    private EcpContainer findContainer(String name, String namespace) {
        for (EcpContainer container : containers) {
            if (container.getName().equals(name) && container.getNamespace().equals(namespace)) {
                return container;
            }
        }
        return null;
    }

    /**
     * @return the container of that name and namespace, or an empty one that is not added.
     */
    public EcpContainer getContainer(String name, String namespace) {
        EcpContainer container = findContainer(name, namespace);
        return container != null ? container : new EcpContainer(name, namespace);
    }

    public EcpContainer getOrCreateContainer(String name, String namespace) {
        EcpContainer container = findContainer(name, namespace);
        if (container == null) {
            container = new EcpContainer(name, namespace);
            addContainer(container);
        }
        return container;
    }

    public EcpErrorResponse getErrorResponse() {
        return errorResponse;
    }

    public String getBody() {
        return toXml();
    }

    public String toXml() {
        StringBuilder builder = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<ecp>\n");
        if (errorResponse.isError()) {
            builder.append(errorResponse.toXml());
        }
        for (EcpContainer container : containers) {
            builder.append(container.toXml());
        }
        builder.append("</ecp>\n");
        return builder.toString();
    }

    /**
     * Posts the message to the configured server.
     *
     * @return the reply, or null when no server is configured, the server cannot be reached or
     * its reply cannot be read.
     */
    public EcpMessage send() {
        String url = EcpServer.getUrl();
        if (url == null) {
            Logger.log(LogZones.FLAG_ERROR, EcpMessage.class, "ECP server not configured");
            return null;
        }
        HttpURLConnection connection = null;
        try {
            connection = EcpClient.openConnection(url);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            try (OutputStream stream = connection.getOutputStream()) {
                stream.write(getBody().getBytes(StandardCharsets.UTF_8));
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            try (InputStream stream = connection.getInputStream()) {
                byte[] chunk = new byte[8192];
                int read;
                while ((read = stream.read(chunk)) > 0) {
                    buffer.write(chunk, 0, read);
                }
            }
            return parse(buffer.toByteArray());
        } catch (Exception e) {
            Logger.log(LogZones.FLAG_ERROR, EcpMessage.class, e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Reads a message written as {@link #toXml()} writes it.
     */
    public static EcpMessage parse(byte[] xml) throws Exception {
        Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(xml));
        EcpMessage message = new EcpMessage();
        for (Element element : elements(document.getDocumentElement())) {
            if ("error".equals(element.getTagName())) {
                message.errorResponse = new EcpErrorResponse(element.getAttribute("code"), element.getAttribute("message"));
            } else if ("container".equals(element.getTagName())) {
                EcpContainer container = new EcpContainer(element.getAttribute("name"), element.getAttribute("namespace"));
                for (Element child : elements(element)) {
                    if ("command".equals(child.getTagName())) {
                        NativeCommand command = new NativeCommand(child.getAttribute("name"), child.getAttribute("version"));
                        for (Element parameter : elements(child)) {
                            command.addProperty(toProperty(parameter));
                        }
                        container.addCommand(command);
                    } else {
                        container.addProperty(toProperty(child));
                    }
                }
                message.addContainer(container);
            }
        }
        return message;
    }

    private static List<Element> elements(Element parent) {
        List<Element> result = new ArrayList<>();
        NodeList nodes = parent.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            if (nodes.item(i).getNodeType() == Node.ELEMENT_NODE) {
                result.add((Element) nodes.item(i));
            }
        }
        return result;
    }

    private static XmlElement toProperty(Element element) {
        StringBuilder text = new StringBuilder();
        NodeList nodes = element.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            if (nodes.item(i).getNodeType() == Node.TEXT_NODE || nodes.item(i).getNodeType() == Node.CDATA_SECTION_NODE) {
                text.append(nodes.item(i).getNodeValue());
            }
        }
        XmlElement property = new XmlElement(element.getTagName(), text.toString().trim());
        NamedNodeMap attributes = element.getAttributes();
        for (int i = 0; i < attributes.getLength(); i++) {
            property.putAttribute(attributes.item(i).getNodeName(), attributes.item(i).getNodeValue());
        }
        for (Element child : elements(element)) {
            property.appendProperty(toProperty(child));
        }
        return property;
    }

    public void release() {
        for (EcpContainer container : containers) {
            container.release();
        }
    }

    static String escape(String text) {
        return StringUtils.emptyIfNull(text).replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
