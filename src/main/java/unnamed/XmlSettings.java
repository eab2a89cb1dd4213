/*
 * SAX handler that flattens an XML document into a map from the lowercased element name the parser
 * reports to that element's text. parse builds a private instance, turns off external entities
 * where the parser allows it, and runs the parse, which fills values through startElement and
 * characters. getValue and getLong then look names up case-insensitively. Parse failures and
 * repeated names set hasError instead of throwing.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XmlSettings extends DefaultHandler {
	/**
	 * Private, so instances come only from parse.
	 */
	private XmlSettings() {
		super();
	}
	
	public boolean hasError() {
		return hasError;
	}
	
	public static XmlSettings parse(String xmlData) {
		// getBytes() encodes with the platform default charset.
		return parse(new ByteArrayInputStream(xmlData.getBytes()));
	}

	public static XmlSettings parse(InputStream xmlData) {
		XmlSettings result = new XmlSettings();

		SAXParserFactory factory = SAXParserFactory.newInstance();
		try {
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (Exception e) {
			// the parser does not know these features; it is used as it is
		}

		try {
			SAXParser parser = factory.newSAXParser();
			parser.parse(xmlData, result);
		} catch (Exception e) {
			result.hasError = true;
			Logger.log(LogZones.FLAG_ERROR, XmlSettings.class, new Object[]{"${766}" + e});
		}
		return result;
	}


	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		// values is created fresh at each document start.
		values = new HashMap<String, String>();
	}

	@Override
	public void startElement(String uri, String localName, String name,	Attributes attributes) throws SAXException {

		super.startElement(uri, localName, name, attributes);

		currentName = localName;

	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		super.characters(ch, start, length);

		storeValue(currentName, new String(ch, start, length));
		// Clearing the name keeps only the first text chunk after a start tag, so text between a
		// closing tag and the next opening tag, such as indentation, is not stored.
		currentName = null;		
	}

	private void storeValue(String name, String value) {
		if(value != null && name != null) {
			// Names are lowercased before storing, so two elements differing only in case share
			// one key: the later value wins and hasError is set.
			if(values.put(StringUtils.toLowerCase(name), value) != null) {
				hasError = true;
				Logger.log(LogZones.FLAG_ERROR, XmlTreeParser.class, new Object[]{"${767}" + name});
			}
		}
	}

	public String getValue(String nodeName) {
		return getValue(nodeName, null);
	}

	/**
	 * nodeName is lowercased the same way stored names are, so case does not matter, and a missing
	 * name returns defValue.
	 */
	public String getValue(String nodeName, String defValue) {
		String result = defValue;

		String data = values.get(StringUtils.toLowerCase(nodeName));
		if(data != null) {
			result = data;
		}

		return result;
	}
	
	public long getLong(String nodeName, long defValue) {
		long result = defValue;
		
		String nodeValue = getValue(nodeName);
		if(nodeValue != null) {
			try {
				// Long.valueOf accepts no spaces or decimals, so "42" gives 42, but " 42" or "4.2"
				// fall back to defValue.
				result = Long.valueOf(nodeValue);
			} catch (NumberFormatException exp) {
				result = defValue;
			}
		}
		
		return result;
	}	
	
	@Override
	public String toString() {
		StringBuilder buffer = new StringBuilder();
		// HashMap iteration order, so the lines appear in no fixed order.
		for (Map.Entry<String, String> entry : values.entrySet()) {
			buffer.append(" Key: ").append(entry.getKey())
					.append(" Value: ").append(entry.getValue()).append("\n");
		}

		return buffer.toString();
	}


    //Values from xml
	private HashMap<String, String> values;
	//Name of current attribute/element from xml 
	private String currentName;
	private boolean hasError = false;
}
