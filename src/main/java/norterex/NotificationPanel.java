/*
 * Shows notifications as stacked rows in a vertically scrolling area whose reported height is
 * capped at MAX_HEIGHT. add and setActive edit the active list and then rebuild every row through
 * refresh; when called off the UI thread, onUiThread reposts them there. Each row's StyledText is
 * filled through a StyledTextSink, which records style ranges while the text is built and applies
 * them in finish; clicks map back to link actions through getActionAt. Closing a row stores its id
 * in the settings under DISMISSED, so any later add with that id is ignored.
 */
package norterex;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.GlyphMetrics;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;

import com.miratra.color.gui.TextSink;

/**
 * The main window's notification area: each active notification as a row with its title, its
 * content with working links and, when it may be closed, a close button. A closed notification's
 * id is remembered in the window settings and the notification is not shown again. Above
 * MAX_HEIGHT pixels the rows scroll, so that the views keep their room.
 */
final class NotificationPanel extends ScrolledComposite implements Notifier {
	/**
	 * Settings key whose value holds the dismissed ids, joined by single spaces.
	 */
	private static final String DISMISSED = "notifications.dismissed";
	/**
	 * computeSize never reports more than this height; taller content is reached by scrolling.
	 */
	private static final int MAX_HEIGHT = 200;

	/**
	 * Read by add and written by dismiss, only under the DISMISSED key.
	 */
	private final Properties settings;
	/**
	 * Display order of the rows: a pinned notification is inserted at index 0, others are
	 * appended, and refresh draws rows in this order.
	 */
	private final List<Notification> active = new ArrayList<Notification> ();
	/**
	 * Content of the scrolled area; it holds one bordered child Composite per active notification.
	 */
	private final Composite rows;

	NotificationPanel (Composite parent, Properties settings) {
		super (parent, SWT.V_SCROLL);
		this.settings = settings;
		rows = new Composite (this, SWT.NONE);
		final GridLayout layout = new GridLayout ();
		layout.marginHeight = 0;
		rows.setLayout (layout);
		setContent (rows);
		setExpandHorizontal (true);
		setExpandVertical (true);
		// On resize the minimum size is recomputed at the new width, so wrapped text gets the
		// scroll range it needs.
		addListener (SWT.Resize, e -> setMinSize (rows.computeSize (getClientArea ().width, SWT.DEFAULT)));
	}

	@Override
	public Point computeSize (int wHint, int hHint, boolean changed) {
		// The height comes from the rows, ignoring hHint, and is then capped: rows 350 pixels tall
		// report 200 and scroll, rows 80 pixels tall report 80.
		final Point size = rows.computeSize (wHint, SWT.DEFAULT, changed);
		return new Point (size.x, Math.min (size.y, MAX_HEIGHT));
	}

	@Override
	public void add (Notification notification) {
		// Off the UI thread the same call is queued and this one returns; the queued call
		// re-enters here with the check passing.
		if (!onUiThread (() -> add (notification)))
			return;
		// Skips dismissed ids and ids already shown, so adding the same notification twice gives
		// one row.
		if (getDismissed ().contains (notification.getId ()) || active.stream ().anyMatch (n -> n.getId ().equals (notification.getId ())))
			return;
		// Pinned notifications stay above the others.
		final boolean[] pinned = new boolean[1];
		// accept calls visit with the pinned flag (the base Notification passes false); the
		// one-element array lets the lambda write the flag out.
		notification.accept ((n, p) -> pinned[0] = p);
		// Each new pinned notification goes to index 0, so the most recently added pinned one is
		// topmost.
		active.add (pinned[0] ? 0 : active.size (), notification);
		refresh ();
	}

	@Override
	public void setActive (Notification notification, boolean activate) {
		if (!onUiThread (() -> setActive (notification, activate)))
			return;
		// Deactivation removes by equals; activation appends at the end without the pinned check
		// and without the dismissed or duplicate-id checks that add makes, skipping only an
		// instance already present.
		if (!activate)
			active.remove (notification);
		else if (!active.contains (notification))
			active.add (notification);
		refresh ();
	}

	/**
	 * True on the UI thread; from another thread the call is handed to the UI thread (false).
	 */
	private boolean onUiThread (Runnable call) {
		// Only the display's own thread may touch the widgets.
		if (getDisplay ().getThread () == Thread.currentThread ())
			return true;
		// The queued call runs later, when the panel may already be disposed, so it checks first.
		getDisplay ().asyncExec (() -> {
			if (!isDisposed ())
				call.run ();
		});
		return false;
	}

	List<Notification> getActive () {
		// A copy, so callers cannot change the display order.
		return new ArrayList<Notification> (active);
	}

	private List<String> getDismissed () {
		// Ids are split on single spaces, matching how dismiss joins them.
		return Arrays.asList (settings.getProperty (DISMISSED, "").split (" "));
	}

	private void dismiss (Notification notification) {
		// Appends a space and the id, then trims, so the first id has no leading space: the value
		// "a" becomes "a b" after dismissing b.
		settings.setProperty (DISMISSED, (settings.getProperty (DISMISSED, "") + " " + notification.getId ()).trim ());
		// Row removal goes through setActive, which rebuilds the rows.
		setActive (notification, false);
	}

	private void refresh () {
		// Every row is disposed and recreated from the active list, so the rows always match it
		// exactly.
		for (Control child : rows.getChildren ())
			child.dispose ();
		for (Notification notification : active)
			createRow (notification);
		// Lays out the parent so the panel's height follows computeSize after the number of rows
		// changes.
		getParent ().layout (true, true);
		setMinSize (rows.computeSize (getClientArea ().width, SWT.DEFAULT));
	}

	private void createRow (Notification notification) {
		// Two columns: the text takes the spare width, and the second holds a close button or an
		// empty label.
		final Composite row = new Composite (rows, SWT.BORDER);
		row.setLayoutData (new GridData (SWT.FILL, SWT.TOP, true, false));
		row.setLayout (new GridLayout (2, false));
		final StyledText text = new StyledText (row, SWT.READ_ONLY | SWT.WRAP);
		text.setLayoutData (new GridData (SWT.FILL, SWT.TOP, true, false));
		final StyledTextSink sink = new StyledTextSink (text);
		sink.setBold (true);
		// Title line: severity and title in bold, via a style range that covers exactly this text.
		sink.append (notification.getSeverity () + ": " + notification.getTitle ());
		sink.setBold (false);
		// With a title action an "Open" link is added whose action "open" is matched by the click
		// handler below.
		if (notification.getAction () != null) {
			sink.append (" ");
			sink.appendLink ("Open", "open");
		}
		sink.appendLineBreaks (1);
		// The notification's content follows the title line.
		notification.fillContent (sink);
		// finish must come after all appends, because it sets the text and the ranges built from
		// the offsets.
		sink.finish ();
		text.addListener (SWT.MouseUp, e -> {
			final String action = sink.getActionAt (text, e.x, e.y);
			if (action == null)
				return;
			// "open" reaches the title action only when one exists; every other action, or "open"
			// without a title action, goes to onAction.
			if (notification.getAction () != null && action.equals ("open"))
				notification.getAction ().execute (notification);
			else
				notification.onAction (action);
		});
		// A non-closable row gets an empty label instead, so each row still fills both columns.
		if (notification.isClosable ()) {
			final Button close = new Button (row, SWT.PUSH);
			close.setText ("Close");
			close.setLayoutData (new GridData (SWT.RIGHT, SWT.TOP, false, false));
			close.addListener (SWT.Selection, e -> dismiss (notification));
		} else
			new Label (row, SWT.NONE);
	}

	/**
	 * Writes into a StyledText; links are underlined ranges that carry their action.
	 */
	static final class StyledTextSink implements TextSink {
		private final StyledText text;
		private final StringBuilder builder = new StringBuilder ();
		/**
		 * Style ranges in builder offsets, in insertion order; they never overlap, since each
		 * covers text appended once.
		 */
		private final List<StyleRange> ranges = new ArrayList<StyleRange> ();
		/**
		 * bold and italic apply to later append calls, not to links.
		 */
		private boolean bold;
		private boolean italic;

		StyledTextSink (StyledText text) {
			this.text = text;
		}

		@Override
		public void append (String s) {
			// Plain text adds no range; styled text gets one range over exactly its characters:
			// builder length 10 plus "Error" gives start 10, length 5.
			if (bold || italic) {
				final StyleRange range = new StyleRange ();
				range.start = builder.length ();
				range.length = s.length ();
				range.fontStyle = (bold ? SWT.BOLD : 0) | (italic ? SWT.ITALIC : 0);
				ranges.add (range);
			}
			builder.append (s);
		}

		@Override
		public void appendLineBreaks (int count) {
			// A count of zero or less appends nothing.
			for (int i = 0; i < count; i++)
				builder.append ('\n');
		}

		@Override
		public void appendLink (String linkText, String action) {
			// A text link is an underlined link-style range whose data is the action.
			final StyleRange range = new StyleRange ();
			range.start = builder.length ();
			range.length = linkText.length ();
			range.underline = true;
			range.underlineStyle = SWT.UNDERLINE_LINK;
			range.data = action;
			ranges.add (range);
			builder.append (linkText);
		}

		@Override
		public void appendLink (Image image, String action) {
			// An image link takes one object-replacement character; its data holds the image and
			// the action, and the image is drawn by the listener set in finish.
			final StyleRange range = new StyleRange ();
			range.start = builder.length ();
			range.length = 1;
			range.data = new Object[] {image, action};
			final org.eclipse.swt.graphics.Rectangle bounds = image.getBounds ();
			// GlyphMetrics reserves the image's size: ascent its height, descent 0, width its
			// width.
			range.metrics = new GlyphMetrics (bounds.height, 0, bounds.width);
			ranges.add (range);
			builder.append ('\uFFFC');
		}

		@Override
		public void setBold (boolean bold) {
			this.bold = bold;
		}

		@Override
		public void setItalic (boolean italic) {
			this.italic = italic;
		}

		void finish () {
			// The text is set before the ranges, because the ranges refer to offsets in that text.
			text.setText (builder.toString ());
			for (StyleRange range : ranges)
				text.setStyleRange (range);
			// Draws each image range with its bottom on the baseline: y + line ascent − image
			// height.
			text.addPaintObjectListener (e -> {
				if (e.style.data instanceof Object[])
					e.gc.drawImage ((Image)((Object[])e.style.data)[0], e.x, e.y + e.ascent - e.style.metrics.ascent);
			});
		}

		String getText () {
			return builder.toString ();
		}

		@Override
		public int getPosition () {
			// Offset at which the next append lands.
			return builder.length ();
		}

		String getActionAt (StyledText styledText, int x, int y) {
			// getOffsetAtPoint gives −1 when the point is not over a character, which yields null
			// here.
			final int offset = styledText.getOffsetAtPoint (new org.eclipse.swt.graphics.Point (x, y));
			if (offset < 0)
				return null;
			// The range holding the offset decides; a bold or italic range has null data, so a
			// click on it yields null.
			for (StyleRange range : ranges) {
				if (offset >= range.start && offset < range.start + range.length)
					return range.data instanceof Object[] ? (String)((Object[])range.data)[1] : (String)range.data;
			}
			// The click is on plain text, so there is no action.
			return null;
		}
	}
}
