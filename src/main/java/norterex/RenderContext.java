package norterex;

/**
 * How a row is being drawn, and what rows need to write their text, such as the date formats.
 */
public interface RenderContext {
	boolean isSelected();

	default DateFormats getDateFormats () {
		return new DateFormats ();
	}

	default DateTextFormatter getDateTextFormatter () {
		return new DateTextFormatter ();
	}
}
