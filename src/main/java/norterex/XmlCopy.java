package norterex;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

/**
 * Copies XmlSerializable settings by writing them and reading them into the target; parts of the
 * target are read in place, so whoever holds them sees the new values.
 */
public final class XmlCopy implements CopyStrategy {
	@Override
	public Object copy (Object original) {
		try {
			final Object copy = original.getClass ().getConstructor ().newInstance ();
			apply (original, copy);
			return copy;
		} catch (ReflectiveOperationException e) {
			throw new UnexpectedException (e);
		}
	}

	@Override
	public void apply (Object source, Object target) {
		try {
			final Element element = DocumentBuilderFactory.newInstance ().newDocumentBuilder ().newDocument ().createElement ("copy");
			((XmlSerializable)source).write (new XmlWriter (element));
			((XmlSerializable)target).read (new XmlReader (element));
		} catch (Exception e) {
			throw new UnexpectedException (e);
		}
	}
}
