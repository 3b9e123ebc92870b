package norterex;

/**
 * Settings written as XML elements, one per key; read keeps the current value for a missing key.
 * Implementations need a public no-argument constructor.
 */
public interface XmlSerializable {
	void write (XmlWriter xml) throws XmlException;

	void read (XmlReader xml) throws XmlException;
}
