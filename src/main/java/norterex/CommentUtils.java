/*
 * Static helpers for comments. They build a one-line summary from a Markdown body, format
 * date/author labels and ask the user to confirm deletion. runWithColors pairs applyColors with
 * restoreColors, so a render sees gradient colors and the sink gets its old background back
 * afterwards.
 */
package norterex;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import com.miratra.color.gui.ColorSpec;
import com.miratra.color.gui.TextSink;
import com.miratra.markdown.MarkdownRenderer;

public class CommentUtils
{
	@NotNull
	public static String getText( @NotNull Comment item )
	{
		return trimSummary( item.getBody() );
	}

	@NotNull
	public static String trimSummary( @NotNull String summary )
	{
		String result = MarkdownRenderer.renderPlain( summary );
		int indexOfNewline = TextUtils.indexOfAny( result, "\t\r\n" );
		if( indexOfNewline >= 0 ) {
			result = result.substring( 0, indexOfNewline );
		} else {
			// Searching from index 1 ignores a period at the very start. Only this first period is
			// tested, so "v1.2 done. More" stays whole because the period is followed by a digit.
			int indexOfPeriod = result.indexOf( ".", 1 );
			if( indexOfPeriod > 0 && result.charAt( indexOfPeriod - 1 ) == ' ' )
				indexOfPeriod = -1;
			if( indexOfPeriod >= 0 && indexOfPeriod+1 < result.length() && result.charAt( indexOfPeriod + 1 ) != ' ' )
				indexOfPeriod = -1;
			if( indexOfPeriod >= 0 )
				result = result.substring( 0, indexOfPeriod );
		}
		// Longer results are capped at 1000 characters: 997 are kept plus "...".
		if( result.length() > 1000 )
			result = result.substring( 0, 1000-3 ) + "...";
		return result;
	}

	public static String formatLabel( @NotNull Comment item, @NotNull DateFormats formats )
	{
		return formatDateLabel( item.getDate(), item.getAuthor(), formats );
	}

	public static String formatDateLabel( Date date, String author, @NotNull DateFormats formats )
	{
		return formats.shortFormat().format( date ) + "/" + author;
	}

	public static void confirmDelete( @NotNull List comments, @NotNull DateFormats formats, @NotNull DialogListener callback, @NotNull Session session )
	{
		// An empty list fails this check. A list holding only deleted comments gets the message
		// dialog below instead.
		Check.require( comments.size() > 0 );

		// Filter out deleted comments
		comments = new ArrayList( comments );
		// Works on a copy, so dropping deleted comments leaves the caller's list untouched.
		for( final Iterator it = comments.iterator(); it.hasNext(); ) {
			final Comment item = (Comment)it.next();
			if( item.isDeleted() ) {
				it.remove();
			}
		}

		// If there are no more comments, leave
		if( comments.isEmpty() ) {
			MessageDialogs.show( "Delete Comment", "Comments are deleted already.", "There are no more comments which can be deleted.", false, session );
			return;
		}

		String message;
		if( comments.size()==1 ) {
			// A single comment is named by its date/author label; several are only counted.
			message = "Do you really want to delete comment '" + formatLabel( (Comment)comments.get( 0 ), formats ) + "'?";
		} else {
			message = "Do you really want to delete " + comments.size() + " comments?";
		}
		new Dialog( "Delete Comment", message, "Comments can't be restored after deletion.", "Delete Comment", true, null, session ).open( callback );
	}

	public static boolean runWithColors( ScrollableRender render, TextSink sink, Viewport viewport, int id, int mark )
	{
		// The render's boolean result is returned unchanged after the saved background is put
		// back.
		final ColorSpec saveBackground = applyColors( sink, id, mark );
		final boolean result = render.render( sink, viewport );
		restoreColors( sink, saveBackground );
		return result;
	}

	// Returns the previous value so that restoreColors can put it back
	public static ColorSpec applyColors( TextSink sink, int id, int mark )
	{
		final ColorSpec saveBackground = sink.getBackground();
		sink.setHighlight( -1 );
		// Background and fill come from the same id and mark, differing only in the last gradient
		// argument.
		sink.setBackground( ColorSpec.gradient( id, mark, 0.05 ) );
		sink.setFill( ColorSpec.gradient( id, mark, 0.7 ) );
		return saveBackground;
	}

	public static void restoreColors( TextSink sink, ColorSpec saveBackground )
	{
		// Puts back the background applyColors returned and clears the highlight and fill it set.
		sink.setBackground( saveBackground );
		sink.setHighlight( 0 );
		sink.setFill( null );
	}
}
