package norterex;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;

/**
 * Writes dates of today in the alternative (time only) form, other dates in the main form.
 */
public final class DateTextFormatter {
	public String format (Date date, DateFormatter formatter) {
		return date.toInstant ().atZone (ZoneId.systemDefault ()).toLocalDate ().equals (LocalDate.now ()) ? formatter.formatAlt (date) : formatter.format (date);
	}
}
