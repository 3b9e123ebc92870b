package norterex;

import java.util.Collections;

/**
 * An external tool: a command and its arguments, which may hold the placeholders of
 * RunToolAction.getOptions. ${file}, ${repository} and ${selection} make it run on one item.
 */
public final class ToolDefinition implements XmlSerializable {
	public static final Option FILE = new Option ("file", "File");
	public static final Option REPOSITORY = new Option ("repository", "Repository");
	public static final Option SELECTION = new Option ("selection", "Selection");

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

	public String getDescription () {
		return command + " " + arguments;
	}

	public ToolConfig getConfig () {
		return new ToolConfig (arguments);
	}

	/**
	 * True when the arguments name no placeholder but ${selection}: it runs on the selection alone.
	 */
	public boolean isSelectionOnly () {
		return getConfig ().getOptionNames ().equals (Collections.singleton (SELECTION.getName ()));
	}

	/**
	 * A tool naming ${repository} works on a repository, not on the files in it.
	 */
	public boolean accepts (String name, boolean file) {
		return !file || !getConfig ().getOptionNames ().contains (REPOSITORY.getName ());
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
