/*
 * Detail part that writes a "Date" label followed by the branch revision's date. Formatting is
 * left to the render context's date text formatter, which gets both configured formats through a
 * DateFormatAdapter.
 */
package norterex;

import java.text.DateFormat;
import java.util.Date;

import com.miratra.color.gui.LabelWriter;
import com.miratra.color.gui.TextSink;
import org.jetbrains.annotations.NotNull;

final class DatePart implements RowPart {

	private final RenderContext context;
	final BranchListItem owner;

	DatePart(BranchListItem branchListItem, RenderContext context) {
		owner = branchListItem;
		this.context = context;
	}

	@Override
	public void renderPart(@NotNull BranchListItem item, @NotNull TextSink sink) {
		Date date = item.getInfo().getDate();
		// No date means no output, so BranchListItem adds no gap after this part.
		if ( date == null )
			return;

		DateFormats dateFormats = context.getDateFormats ();
		DateFormat format = dateFormats.getFormat();
		DateFormat altFormat = dateFormats.getAltFormat();

		DateFormatter dateFormatter = new DateFormatAdapter(this, format, altFormat);
		String formattedDate = context.getDateTextFormatter ().format( date, dateFormatter );
		LabelWriter.write("Date", sink);
		sink.append(" " + formattedDate);
	}

}
