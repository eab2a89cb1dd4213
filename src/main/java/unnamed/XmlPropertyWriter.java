package unnamed;

import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Builds a record as bare NODE fragments with no root and no declaration, matching the <r>
 * wrapping done by RecordCodec.
 */
public class XmlPropertyWriter implements UpdatableConfigSource {
	private StringBuilder buffer;
	private Document document;
	private Transformer transformer;

	public XmlPropertyWriter() {
		buffer = new StringBuilder();

		DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();

		try {
			DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
			document = documentBuilder.newDocument();

			TransformerFactory transFactory = TransformerFactory.newInstance();
			transformer = transFactory.newTransformer();
			// The declaration is left out so that the fragments can be concatenated.
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
		} catch (Exception ex) {
			Logger.log(LogZones.FLAG_ERROR, XmlPropertyWriter.class, new Object[]{"${470}"});
		}
	}

	public String getOutput() {
		String result = buffer.toString();
		// Clears the buffer so the same writer can collect the next record.
		buffer.replace(0, buffer.length(), "");
		return result;
	}

	private void appendNode(String nodeId, boolean isListItem, String value) {
		// The element is never attached to the document; each node is serialized on its own.
		Element node = document.createElement("NODE");

		node.setAttribute("ID", nodeId);
		node.setAttribute("VALUE", value);
		// TYPE is "1" or "0", which XmlPropertyReader compares against TRUE_FLAG.
		node.setAttribute("TYPE", String.valueOf(isListItem ? RecordCodec.TRUE_FLAG : RecordCodec.FALSE_FLAG));

		StringWriter writer = new StringWriter();

		try {
			transformer.transform(new DOMSource(node), new StreamResult(writer));
		} catch (TransformerException ex) {
			Logger.log(LogZones.FLAG_ERROR, XmlPropertyWriter.class, new Object[]{"${471}", ex});
		}

		// If transformation fails, whatever the writer holds, possibly nothing, is still appended.
		buffer.append(writer.toString());
	}

	@Override
	public void setConfig(PropertyHolder propertieHolder) {
		for (PropertyHolder.Property entry : propertieHolder.getProperties()) {
			appendNode(entry.getId(), entry.isListItem(), entry.getValue().toString());
		}
	}

	@Override
	public TargetType getType() {
		return TargetType.APPLICATION;
	}
}
