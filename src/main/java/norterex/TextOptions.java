/*
 * Holds the line separator for copied text; DEFAULT uses the system's own.
 */
package norterex;

/**
 * How FileUtils.copyText ends the lines it writes.
 */
public final class TextOptions {
	public static final TextOptions DEFAULT = new TextOptions (System.lineSeparator ());

	private final String lineSeparator;

	public TextOptions (String lineSeparator) {
		this.lineSeparator = lineSeparator;
	}

	public String getLineSeparator () {
		return lineSeparator;
	}
}
