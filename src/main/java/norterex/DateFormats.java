package norterex;

import java.text.DateFormat;
import java.util.TimeZone;

/**
 * The date formats of the program's lists: date and time, time only, and date only. DateFormat is
 * not thread-safe: use an instance on one thread.
 */
public final class DateFormats {
	private final DateFormat format = DateFormat.getDateTimeInstance (DateFormat.MEDIUM, DateFormat.SHORT);
	private final DateFormat altFormat = DateFormat.getTimeInstance (DateFormat.SHORT);
	private final DateFormat shortFormat = DateFormat.getDateInstance (DateFormat.SHORT);

	public static DateFormat toUtc (DateFormat format) {
		format.setTimeZone (TimeZone.getTimeZone ("UTC"));
		return format;
	}

	public DateFormat getFormat () {
		return format;
	}

	public DateFormat getAltFormat () {
		return altFormat;
	}

	public DateFormat shortFormat () {
		return shortFormat;
	}

	public DateFormat longFormat () {
		return format;
	}
}
