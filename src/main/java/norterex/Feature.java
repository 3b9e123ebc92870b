package norterex;

/**
 * A part of the program a repository's configuration can switch off, as "[norterex] key = False".
 */
public enum Feature {
	SHOW_TAGS ("show-tags");

	final String key;

	Feature (String key) {
		this.key = key;
	}
}
