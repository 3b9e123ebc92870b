/*
 * Date column for the comments table. It reads each comment's date and formats it with the short
 * and long formats taken from the settings, leaving the rest to DateColumnBase.
 */
package norterex;

import java.text.DateFormat;
import java.util.Date;

import org.jetbrains.annotations.NotNull;

import com.miratra.color.gui.TextSink;

final class DateColumn extends DateColumnBase<Comment>
{
	/**
	 * CommentsTab also uses this to name the default sort column, so it must stay equal to the
	 * label passed to super.
	 */
	public static String DATE_LABEL = "Date";

	private final DateFormat shortFormat;
	private final DateFormat longFormat;

	public DateColumn( @NotNull Settings settings )
	{
		super( DATE_LABEL, settings.getColumnSettings() );

		final DateFormats formats = settings.getFormats();
		// Both formats are read once here and kept in fields for every later call.
		shortFormat = formats.shortFormat();
		longFormat = formats.longFormat();
	}

	@Override
	protected void render( @NotNull String text, @NotNull Comment item, @NotNull TextSink sink )
	{
		TextRenderer.draw( text, item, sink );
	}

	@Override
	protected Date getDate( @NotNull Comment item )
	{
		return item.getDate();
	}

	@Override
	public String formatShort( Date date )
	{
		return shortFormat.format( date );
	}

	@Override
	public String formatLong( Date date )
	{
		return longFormat.format( date );
	}
}
