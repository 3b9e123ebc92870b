/*
 * Keeps the list of tools, writes and reads it as XML under the name "tools", and hands out an
 * XmlCopy as its copy strategy.
 */
package norterex;

import java.util.ArrayList;
import java.util.List;

/**
 * The external tools (ToolDefinition) the Tools page defines.
 */
public final class DebugSettings implements XmlSerializable {
	private List<Object> tools = new ArrayList<Object> ();

	public List<Object> getTools () {
		return tools;
	}

	/**
	 * Each call gives a new XmlCopy.
	 */
	public static CopyStrategy copier () {
		return new XmlCopy ();
	}

	@Override
	public void write (XmlWriter xml) throws XmlException {
		xml.writeList ("tools", tools);
	}

	@Override
	public void read (XmlReader xml) throws XmlException {
		tools = xml.readList ("tools", tools);
	}
}
