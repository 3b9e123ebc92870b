package norterex;

/**
 * How a root's file is taken; DEFAULT is its working tree.
 */
public enum Mode {
	DEFAULT;

	public String getKey() {
		return name().toLowerCase();
	}

	public boolean matches(Mode mode) {
		return this == mode;
	}
}
