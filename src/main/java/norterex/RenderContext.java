package norterex;

/**
 * What rows need to write their text, such as the date formats.
 */
public interface RenderContext {
	DateFormats getDateFormats ();

	DateTextFormatter getDateTextFormatter ();
}
