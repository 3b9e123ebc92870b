package norterex;

import java.util.Map;

/**
 * A placeholder a tool's arguments may hold, written ${name}.
 */
public final class Option {
	private final String name;
	private final String label;

	public Option(String name, String label) {
		this.name = name;
		this.label = label;
	}

	public String getName() {
		return name;
	}

	public void putValue(String value, Map map) {
		map.put(name, value);
	}

	@Override
	public String toString() {
		return "${" + name + "} (" + label + ")";
	}
}
