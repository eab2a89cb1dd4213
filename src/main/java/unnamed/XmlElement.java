/*
 * One XML node with a name, a text value, attributes kept in a local children list, and nested
 * nodes held by PropertyBase. addChild and findChild work on the local list, which formatXml
 * writes as name="value" attributes. getChildren() supplies the nested elements, which are written
 * one level deeper. toXml renders the tree as tab-indented text with escaped values.
 */
package unnamed;

import java.util.LinkedList;
import java.util.List;

/**
 * Single XML node.
 * Simplest implementation of {@link PropertyBase}
 */
public class XmlElement extends PropertyBase implements Property {
    /**
     * Shared node that findChild returns when no match exists; its value is empty, so lookups of
     * missing names read as empty.
     */
    public static final XmlElement EMPTY = new XmlElement("", "");

    private XmlElement parent;
    /**
     * Created lazily by the first addChild, so it may be null.
     */
    private LinkedList<Property> children;
    private String name;
    private String value;


    @Override
    public PropertyContainer addProperty(Property property) {
        return appendProperty(property);
    }

    @Override
    public PropertyContainer setAttribute(String name, String value) {
        return putAttribute(name, value);
    }

    /**
     * Create new node without a value
     *
     * @param name node name
     */
    public XmlElement(String name) {
        this.name = name;
        value = "";
    }

    /**
     * Create new node with name and value
     *
     * @param name  node name
     * @param value node value
     */
    public XmlElement(String name, String value) {
        this.name = name;
        this.value = StringUtils.emptyIfNull(value);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public Property getParent() {
        // The parent can be read only through getParentElement.
        throw new UnsupportedOperationException();
    }

    @Override
    public String getAttributeValue(String name) {
        String result = null;
        if(children != null) {
            // findChild never returns null and falls back to EMPTY, so a missing name yields an
            // empty value.
            result = findChild(name).getValue();
        }
        if(result == null){
            result = "";
        }

        return result;
    }

    @Override
    public List<Property> copyChildren() {
        List result;
        // Always a fresh list, so callers may change it without touching this node.
        if(children == null){
            result = new LinkedList<Property>();
        } else {
            result = new LinkedList<Property>(children);
        }
        return result;
    }

    private Property findChild(String name){
        Property result = null;
        if(children != null) {
            for (Property attr : children) {
                if (attr.getName().equals(name)) {
                    result = attr;
                    break;
                }
            }
        }
        if(result ==  null){
            result = EMPTY;
        }

        return result;
    }

    public XmlElement addChild(String name, String value) {
        if (children == null) {
            children = new LinkedList<Property>();
        }
        children.add(new XmlElement(name, value));
        return this;
    }


    /**
     * Set attribute, returning this node's class
     */
    public XmlElement putAttribute(String name, String value) {
        // Casts the base result to XmlElement so that calls can be chained on this type.
        return (XmlElement) super.setAttribute(name, value);
    }

    /**
     * Add child property
     *
     * @param property - property to be added
     */
    public XmlElement appendProperty(Property property) {
        return (XmlElement) super.addProperty(property);
    }

    public XmlElement putAttributeIfSet(String name, String value) {
        XmlElement result = this;
        // Blank or null values add no attribute; this node is returned either way.
        if (!StringUtils.isBlank(value)) {
            result = (XmlElement) super.setAttribute(name, value);
        }
        return result;
    }

    @Override
    public boolean hasChildren() {
        // Checks the nested nodes from getChildren(), not the attribute list filled by addChild.
        return !getChildren().isEmpty();
    }

    void setParent(XmlElement parent) {
        this.parent = parent;
    }

    XmlElement getParentElement(){
        return parent;
    }

    @Override
    public String toString() {
        return toXml();
    }

    @Override
    public String toXml() {
        return formatXml(0);
    }

    private String formatXml(int level){
        StringBuilder builder = new StringBuilder();

        appendIndent(level, builder);
        builder.append("<").append(name);
        // Attribute values are escaped before they are written, so a quote in a value stays inside
        // the attribute.
        for (Property property : copyChildren()) {
            builder.append(" ").append(property.getName()).append("=\"").append(escapeXml(property.getValue())).append("\"");
        }
        // Nested nodes take precedence over the value, so when there are any, the value is not
        // written. Only XmlElement children are rendered, and others are skipped.
        if(!getChildren().isEmpty()){
            builder.append(">").append("\n");
            for (Property property : getChildren()) {
                if(property instanceof XmlElement) {
                    builder.append(((XmlElement) property).formatXml(level + 1));
                }
            }
            appendIndent(level, builder);
            builder.append("</").append(name).append(">\n");
        } else if(!StringUtils.isBlank(value)){
            builder.append(">");
            builder.append(escapeXml(value));
            builder.append("</").append(name).append(">\n");
        } else {
            // No nested nodes and a blank value give a self-closing tag such as <a/>.
            builder.append("/>\n");
        }
        return builder.toString();
    }

    private static String escapeXml(String text) {
        // A null value stays null, so it is written as before.
        return text == null ? null : EcpMessage.escape(text);
    }

    private void appendIndent(int level, StringBuilder builder) {
        // One tab per nesting level.
        for (int i=0; i < level; i++){
            builder.append('\t');
        }
    }
}
