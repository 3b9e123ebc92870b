package norterex;

/**
 * How a cell renderer sets its text.
 */
public final class TextStyle {
	public final TextAlignment alignment;

	public TextStyle (TextAlignment alignment) {
		this.alignment = alignment;
	}
}
