package unnamed;

import android.util.Pair;

import java.util.LinkedList;
import java.util.List;

/**
 * Builds the XML text of a request. Values are written as NODE elements with NAME, VALUE and TYPE
 * attributes; open tags are closed in reverse order.
 */
public class XmlWriter {

    private final StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n");

    private final LinkedList<String> openTags = new LinkedList<String>();

    public void openTag(String name) {
        openTagWithAttributes(name, new LinkedList<Pair<String, String>>());
    }

    public void openTagWithAttribute(String name, String attributeName, String attributeValue) {
        List<Pair<String, String>> attributes = new LinkedList<Pair<String, String>>();
        attributes.add(new Pair<String, String>(attributeName, attributeValue));
        openTagWithAttributes(name, attributes);
    }

    public void openTagWithAttributes(String name, List<Pair<String, String>> attributes) {
        xml.append('<').append(name);
        for (Pair<String, String> attribute : attributes) {
            appendAttribute(attribute.first, attribute.second);
        }
        xml.append(">\n");
        openTags.push(name);
    }

    public void closeTag() {
        if (!openTags.isEmpty()) {
            xml.append("</").append(openTags.pop()).append(">\n");
        }
    }

    public void closeAllTags() {
        while (!openTags.isEmpty()) {
            closeTag();
        }
    }

    public void addStringNode(String name, String value) {
        addNode(name, value, "STRING");
    }

    public void addDwordNode(String name, long value) {
        addNode(name, Long.toString(value), "DWORD");
    }

    public void addHexDwordNode(String name, long value) {
        addNode(name, "0x" + Long.toHexString(value), "DWORD");
    }

    public void addPassNode(String name, String value) {
        addNode(name, value, "PASSWORD");
    }

    /**
     * A report line: the value together with its readable text.
     */
    public void addLine(String name, String value, String text) {
        xml.append("<LINE");
        appendAttribute("NAME", name);
        appendAttribute("VALUE", value);
        appendAttribute("TEXT", text);
        xml.append(" />\n");
    }

    private void addNode(String name, String value, String type) {
        xml.append("<NODE");
        appendAttribute("NAME", name);
        appendAttribute("VALUE", value);
        appendAttribute("TYPE", type);
        xml.append(" />\n");
    }

    private void appendAttribute(String name, String value) {
        xml.append(' ').append(name).append("=\"").append(escape(value)).append('"');
    }

    private static String escape(String value) {
        if (value == null) {
            return "";
        }
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
    }

    @Override
    public String toString() {
        return xml.toString();
    }
}
