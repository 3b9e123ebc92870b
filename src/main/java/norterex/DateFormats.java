package norterex;

import java.text.DateFormat;
import java.util.TimeZone;

/**
 * Date formats of the program.
 */
public final class DateFormats {
	/**
	 * The format, set to write and read UTC times.
	 */
	public static DateFormat toUtc (DateFormat format) {
		format.setTimeZone (TimeZone.getTimeZone ("UTC"));
		return format;
	}

	public DateFormat shortFormat () {
		return DateFormat.getDateTimeInstance (DateFormat.SHORT, DateFormat.SHORT);
	}

	public DateFormat longFormat () {
		return DateFormat.getDateTimeInstance (DateFormat.LONG, DateFormat.MEDIUM);
	}
}
