package norterex;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Reads what XmlWriter wrote; each read gives the default when its key is missing.
 */
public final class XmlReader {
	private final Element element;

	XmlReader (Element element) {
		this.element = element;
	}

	/**
	 * Reads the file's root element into the object.
	 */
	public static void load (File file, XmlSerializable object) throws XmlException {
		final Element root;
		try {
			root = DocumentBuilderFactory.newInstance ().newDocumentBuilder ().parse (file).getDocumentElement ();
		} catch (Exception e) {
			throw new XmlException ("Can not read " + file, e);
		}
		object.read (new XmlReader (root));
	}

	public boolean readBoolean (String key, boolean defaultValue) {
		final String value = readString (key, null);
		return value != null ? Boolean.parseBoolean (value.trim ()) : defaultValue;
	}

	public int readInt (String key, int defaultValue) {
		final String value = readString (key, null);
		try {
			return value != null ? Integer.parseInt (value.trim ()) : defaultValue;
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	public String readString (String key, String defaultValue) {
		final Element child = child (key);
		return child != null ? child.getTextContent () : defaultValue;
	}

	/**
	 * A default of the stored class is read in place (so holders of it see the values); otherwise
	 * a new object of the stored class is made.
	 */
	public Object readObject (String key, Object defaultValue) throws XmlException {
		final Element child = child (key);
		return child != null ? readFrom (child, defaultValue) : defaultValue;
	}

	/**
	 * The items as strings or objects, as they were written.
	 */
	public List<Object> readList (String key, List<?> defaultValue) throws XmlException {
		final Element child = child (key);
		if (child == null)
			return new ArrayList<Object> (defaultValue);
		final List<Object> items = new ArrayList<Object> ();
		for (Node node = child.getFirstChild (); node != null; node = node.getNextSibling ()) {
			if (node instanceof Element)
				items.add (((Element)node).hasAttribute ("class") ? readFrom ((Element)node, null) : node.getTextContent ());
		}
		return items;
	}

	private static Object readFrom (Element source, Object target) throws XmlException {
		final String className = source.getAttribute ("class");
		try {
			if (target == null || !target.getClass ().getName ().equals (className))
				target = Class.forName (className, false, XmlReader.class.getClassLoader ()).asSubclass (XmlSerializable.class).getConstructor ().newInstance ();
			((XmlSerializable)target).read (new XmlReader (source));
			return target;
		} catch (ReflectiveOperationException | ClassCastException e) {
			throw new XmlException ("Can not read " + source.getTagName () + " as " + className, e);
		}
	}

	private Element child (String key) {
		for (Node node = element.getFirstChild (); node != null; node = node.getNextSibling ()) {
			if (node instanceof Element && node.getNodeName ().equals (key))
				return (Element)node;
		}
		return null;
	}
}
