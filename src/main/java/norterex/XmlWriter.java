/*
 * Builds a DOM tree beneath one element, with each write appending a new child. Writing the same
 * key twice therefore gives two children instead of replacing one. save creates the document and
 * its root element, lets the object write into it, then writes the document indented to the file.
 * Nested objects carry a class attribute with their class name, which XmlReader uses to recreate
 * them.
 */
package norterex;

import java.io.File;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Writes values as child elements of one element: &lt;key&gt;value&lt;/key&gt;; an object as an element
 * with its class and its own children, a list as "item" elements. Null values are left out.
 */
public final class XmlWriter {
	private final Element element;

	XmlWriter (Element element) {
		this.element = element;
	}

	/**
	 * Writes the object as the root element of the file.
	 */
	public static void save (File file, String rootName, XmlSerializable object) throws XmlException {
		try {
			final Document document = DocumentBuilderFactory.newInstance ().newDocumentBuilder ().newDocument ();
			final Element root = document.createElement (rootName);
			document.appendChild (root);
			object.write (new XmlWriter (root));
			final Transformer transformer = TransformerFactory.newInstance ().newTransformer ();
			transformer.setOutputProperty (OutputKeys.INDENT, "yes");
			transformer.transform (new DOMSource (document), new StreamResult (file));
		} catch (Exception e) {
			// An XmlException thrown by the object's write passes through unchanged, and any other
			// failure is wrapped with the file name.
			throw e instanceof XmlException ? (XmlException)e : new XmlException ("Can not write " + file, e);
		}
	}

	public void writeBoolean (String key, boolean value) {
		writeString (key, String.valueOf (value));
	}

	public void writeInt (String key, int value) {
		writeString (key, String.valueOf (value));
	}

	public void writeString (String key, String value) {
		if (value != null)
			add (key).setTextContent (value);
	}

	public void writeObject (String key, XmlSerializable value) throws XmlException {
		if (value != null)
			writeInto (add (key), value);
	}

	/**
	 * Items are strings or XmlSerializable objects.
	 */
	public void writeList (String key, List<?> items) throws XmlException {
		// Unlike the other writes, a list always adds its element, even when it is empty.
		final Element list = add (key);
		for (Object item : items) {
			// Items are created by the owning document, because DOM only appends nodes made by the
			// same document.
			final Element child = element.getOwnerDocument ().createElement ("item");
			list.appendChild (child);
			// Any other item, null included, is written as its String.valueOf text.
			if (item instanceof XmlSerializable)
				writeInto (child, (XmlSerializable)item);
			else
				child.setTextContent (String.valueOf (item));
		}
	}

	private static void writeInto (Element target, XmlSerializable value) throws XmlException {
		// The class name is stored as an attribute, next to the children that the object writes
		// itself.
		target.setAttribute ("class", value.getClass ().getName ());
		value.write (new XmlWriter (target));
	}

	private Element add (String key) {
		final Element child = element.getOwnerDocument ().createElement (key);
		element.appendChild (child);
		return child;
	}
}
