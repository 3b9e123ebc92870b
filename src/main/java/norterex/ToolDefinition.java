package norterex;

/**
 * An external tool: a command and its arguments.
 */
public final class ToolDefinition implements XmlSerializable {
	private String name = "";
	private String command = "";
	private String arguments = "";

	public String getName () {
		return name;
	}

	public String getCommand () {
		return command;
	}

	public String getArguments () {
		return arguments;
	}

	public void set (String name, String command, String arguments) {
		this.name = name;
		this.command = command;
		this.arguments = arguments;
	}

	@Override
	public void write (XmlWriter xml) {
		xml.writeString ("name", name);
		xml.writeString ("command", command);
		xml.writeString ("arguments", arguments);
	}

	@Override
	public void read (XmlReader xml) {
		name = xml.readString ("name", name);
		command = xml.readString ("command", command);
		arguments = xml.readString ("arguments", arguments);
	}
}
