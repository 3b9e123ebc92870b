/*
 * A checked failure to read or write XML, with a message and cause.
 */
package norterex;

public class XmlException extends Exception {
	public XmlException (String message, Throwable cause) {
		super (message, cause);
	}
}
