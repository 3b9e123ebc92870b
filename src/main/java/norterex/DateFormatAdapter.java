/*
 * Adapts a pair of DateFormat instances to DateFormatter: format uses the primary one and
 * formatAlt the alternative, and the caller that receives this adapter decides which one is used.
 */
package norterex;

import java.text.DateFormat;
import java.util.Date;

class DateFormatAdapter implements DateFormatter {

	final DateFormat format;
	final DateFormat altFormat;
	final DatePart owner;

	DateFormatAdapter(DatePart datePart, DateFormat format, DateFormat altFormat) {
		owner = datePart;
		this.format = format;
		this.altFormat = altFormat;
	}

	@Override
	public String format(Date date) {
		return format.format( date );
	}

	@Override
	public String formatAlt(Date date) {
		return altFormat.format( date );
	}

}
