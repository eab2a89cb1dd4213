package unnamed;

import java.io.StringReader;
import java.util.LinkedList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class XmlPropertyReader implements ConfigSource {
	/**
	 * Builder of XML properties
	 */
	private DocumentBuilder builder;
	/**
	 * Internal storage of properties obtained from XML.
	 */
	private PropertyHolder properties;

	/**
	 * Constructs new instance of {@link XmlPropertyReader}
	 */
	public XmlPropertyReader() {
		// If configuration fails, builder stays null, and every later parse fails and returns
		// false.
		DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();

		try {
			builder = documentBuilderFactory.newDocumentBuilder();
		} catch (ParserConfigurationException ex) {
			Logger.log(LogZones.FLAG_ERROR, XmlPropertyReader.class, new Object[]{"${464}"});
		}
	}

	/**
	 * Parses XML string into properties
	 * 
	 * @param source
	 *            XML as string
	 * 
	 * @return {@code true} If XML was parsed successfully; {@code false}
	 *         otherwise
	 */
	public boolean parse(String source) {
		boolean result = false;

		try {
			LinkedList<PropertyHolder.Property> items = new LinkedList<PropertyHolder.Property>();

			// The input must have a single root element; RecordCodec wraps each record in <r>. On
			// any failure, properties is set to null.
			Document doc = builder.parse(new InputSource(new StringReader(source)));
			// Matches NODE elements at any depth, in document order.
			NodeList nodes = doc.getElementsByTagName("NODE");

			for (int i = 0; i < nodes.getLength(); i++) {
				Element element = (Element) nodes.item(i);

				// DOM getAttribute returns "" for a missing attribute, so a node without ID is
				// still kept, with id "".
				String nodeId = element.getAttribute("ID");

				String isListItemString = element.getAttribute("TYPE");

				boolean isListItem = false;

				if (!StringUtils.isBlank(isListItemString)) {
					// A non-numeric TYPE throws here. The exception reaches the outer catch, and
					// the whole parse fails.
					if (Integer.parseInt(isListItemString) == RecordCodec.TRUE_FLAG) {
						isListItem = true;
					} else {
						isListItem = false;
					}
				}

				String value = element.getAttribute("VALUE");

				if (nodeId != null) {
					try {
						items.add(new PropertyHolder.Property(nodeId, isListItem, value));
					} catch (NumberFormatException nx) {
						Logger.log(LogZones.FLAG_ERROR, XmlPropertyReader.class, new Object[]{"${465}", nx});
					}
				}
			}

			// properties is replaced only after every node has been read.
			properties = new PropertyHolder(items);

			result = true;
		} catch (Exception ex) {
			properties = null;
			Logger.log(LogZones.FLAG_ERROR, XmlPropertyReader.class, new Object[]{"${466}", ex});
		}

		return result;
	}

	@Override
	public PropertyHolder getConfig() {
		return properties;
	}

	@Override
	public TargetType getType() {
		return TargetType.APPLICATION;
	}
}
