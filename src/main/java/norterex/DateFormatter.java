package norterex;

import java.util.Date;

/**
 * Formats a date in a main and an alternative form.
 */
public interface DateFormatter {
	String format (Date date);

	String formatAlt (Date date);
}
