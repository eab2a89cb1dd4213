package unnamed;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Reads an XML document (a license file, the strings of a customization package) into a tree of
 * {@link XmlElement}s: an element's attributes become its attribute values, its text its value and
 * its child elements its properties.
 */
public class LicenseParser {

    private LicenseParser() {
    }

    /**
     * The root element of the document; null when the document cannot be read.
     */
    public static XmlElement parse(InputStream stream) {
        XmlElement root = null;
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(stream, null);
            Deque<XmlElement> open = new ArrayDeque<>();
            StringBuilder text = new StringBuilder();
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    XmlElement element = new XmlElement(parser.getName());
                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                        element.addChild(parser.getAttributeName(i), parser.getAttributeValue(i));
                    }
                    if (open.isEmpty()) {
                        root = element;
                    } else {
                        open.peek().appendProperty(element);
                    }
                    open.push(element);
                    text.setLength(0);
                } else if (event == XmlPullParser.TEXT) {
                    text.append(parser.getText());
                } else if (event == XmlPullParser.END_TAG) {
                    XmlElement element = open.pop();
                    if (!element.hasChildren()) {
                        element.setValue(text.toString().trim());
                    }
                    text.setLength(0);
                }
            }
        } catch (Exception e) {
            Logger.log(16, LicenseParser.class, e);
            root = null;
        }
        return root;
    }
}
