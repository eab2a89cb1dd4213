package unnamed;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * XML tree of a configuration or a server response. A value is found by its key: the element whose
 * NAME attribute (or, failing that, tag name) equals the key; its value is the VALUE attribute or
 * else the element's text. A document that could not be parsed gives an empty tree that
 * reports hasFailed.
 */
public class XmlTreeParser {

    private final Document document;

    private XmlTreeParser(Document document) {
        this.document = document;
    }

    public static XmlTreeParser parseString(String xml) {
        if (xml == null) {
            return new XmlTreeParser(null);
        }
        return parseStream(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
    }

    public static XmlTreeParser parseStream(InputStream stream) {
        Document document = null;
        try {
            document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(stream);
        } catch (Exception e) {
            Logger.log(LogZones.FLAG_ERROR, XmlTreeParser.class, e);
        } finally {
            IoTools.closeQuietly(stream);
        }
        return new XmlTreeParser(document);
    }

    public boolean hasFailed() {
        return document == null;
    }

    /**
     * The node with that key anywhere in the tree; null when there is none.
     */
    public Node findNode(String key) {
        Element element = document == null ? null : find(document.getDocumentElement(), key);
        return element == null ? null : new Node(element);
    }

    public String getString(String key) {
        Node node = findNode(key);
        return node == null ? null : node.getValue();
    }

    public String getStringOrDefault(String key, String defaultValue) {
        String value = getString(key);
        return value == null ? defaultValue : value;
    }

    public long getLongOrDefault(String key, long defaultValue) {
        return parseLong(getString(key), defaultValue);
    }

    public boolean getBooleanOrDefault(String key, boolean defaultValue) {
        return parseBoolean(getString(key), defaultValue);
    }

    /**
     * Adds the keyed nodes of the other tree that this tree lacks; values this tree already holds
     * are kept. Returns this tree.
     */
    public XmlTreeParser mergeFrom(XmlTreeParser other) {
        if (document == null) {
            return other;
        }
        if (other == null || other.document == null) {
            return this;
        }
        NodeList elements = other.document.getElementsByTagName("*");
        for (int i = 0; i < elements.getLength(); i++) {
            Element element = (Element) elements.item(i);
            String key = element.getAttribute("NAME");
            if (key.length() > 0 && find(document.getDocumentElement(), key) == null) {
                document.getDocumentElement().appendChild(document.importNode(element, true));
            }
        }
        return this;
    }

    private static Element find(Element root, String key) {
        if (root == null || key == null) {
            return null;
        }
        if (key.equals(root.getAttribute("NAME")) || key.equals(root.getTagName())) {
            return root;
        }
        NodeList elements = root.getElementsByTagName("*");
        Element byTag = null;
        for (int i = 0; i < elements.getLength(); i++) {
            Element element = (Element) elements.item(i);
            if (key.equals(element.getAttribute("NAME"))) {
                return element;
            }
            if (byTag == null && key.equals(element.getTagName())) {
                byTag = element;
            }
        }
        return byTag;
    }

    private static long parseLong(String value, long defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        try {
            String text = value.trim();
            return text.startsWith("0x") || text.startsWith("0X") ? Long.parseLong(text.substring(2), 16) : Long.parseLong(text);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    private static boolean parseBoolean(String value, boolean defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        String text = value.trim();
        return "true".equalsIgnoreCase(text) || "1".equals(text) || (!"false".equalsIgnoreCase(text) && !"0".equals(text) && defaultValue);
    }

    /**
     * One keyed element of the tree; its children are looked up by their keys.
     */
    public static class Node {

        private final Element element;

        Node(Element element) {
            this.element = element;
        }

        public String getValue() {
            return element.hasAttribute("VALUE") ? element.getAttribute("VALUE") : element.getTextContent();
        }

        public String getChildString(String key) {
            Element child = findChild(key);
            return child == null ? null : new Node(child).getValue();
        }

        public Long getChildLong(String key) {
            String value = getChildString(key);
            return value == null ? null : parseLong(value, 0L);
        }

        public long getChildLongOrDefault(String key, long defaultValue) {
            return parseLong(getChildString(key), defaultValue);
        }

        private Element findChild(String key) {
            NodeList elements = element.getElementsByTagName("*");
            for (int i = 0; i < elements.getLength(); i++) {
                Element child = (Element) elements.item(i);
                if (key.equals(child.getAttribute("NAME")) || key.equals(child.getTagName())) {
                    return child;
                }
            }
            return null;
        }
    }
}
