/*
 * Collects text in one buffer. Each append records a Run that holds a copy of the current style
 * with its start and length, so a setter changes only text added after it. applyTo replays the
 * runs onto a StyledText as StyleRanges, indents and tints quoted lines, gives headers larger
 * fonts and adds one shared listener that opens links. toPlainText returns the text without
 * styles.
 */
package com.miratra.color.gui;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Listener;

import norterex.Browser;

/**
 * Styled text as the Markdown renderer writes it: runs of text with the style set when appended.
 * Line breaks are added up to the count asked for, and not at the start.
 */
public final class MarkdownText implements TextSink {
  private final StringBuilder text = new StringBuilder();
  private final List<Run> runs = new ArrayList<>();
  /**
   * The style used for the next append. Each append stores a copy, so later setter calls leave
   * recorded runs unchanged.
   */
  private Run style = new Run();
  /**
   * The number of the last ordered list item.
   */
  private int listItem;

  private static final class Run implements Cloneable {
    int start, length, fontSize;
    boolean bold, italic, strike;
    ColorSpec background, quote;
    String link;

    Run copy() {
      try {
        // A shallow clone: the ColorSpec and link references are shared, not copied.
        return (Run)clone();
      } catch( CloneNotSupportedException e ) {
        // Run implements Cloneable, so this branch cannot be reached.
        throw new IllegalStateException( e );
      }
    }
  }

  @Override
  public void append( String s ) {
    final Run run = style.copy();
    // The run starts at the current end of the text, before s is added, so its offsets index into
    // the final text.
    run.start = text.length();
    run.length = s.length();
    runs.add( run );
    text.append( s );
  }

  @Override
  public int getPosition() {
    return text.length();
  }

  public void appendLineBreaks( int count ) {
    int breaks = 0;
    // Counts the newlines that already end the text. For example, "abc\n" gives 1.
    while( breaks < text.length() && text.charAt( text.length() - 1 - breaks ) == '\n' ) {
      breaks++;
    }
    // Adds only the newlines still missing to reach count, so "abc\n" with count 2 gets one more.
    // Empty text, or text made only of newlines, gets none. These newlines get no run.
    for( ; breaks < count && breaks < text.length(); breaks++ ) {
      text.append( '\n' );
    }
    // An empty line ends a list, so the numbering starts again.
    if( count > 1 ) {
      listItem = 0;
    }
  }

  @Override
  public void appendLink( String s, String action ) {
    // The link sits in the style for this one append only, so just the link text's run carries it.
    style.link = action;
    append( s );
    style.link = null;
  }

  /**
   * Image links are dropped: nothing is written and the position does not change.
   */
  @Override
  public void appendLink( Image image, String action ) {
  }

  @Override
  public void startListItem( Boolean ordered ) {
    // null writes a three-space indent. true numbers the items upward from 1, so the second item
    // after a reset gets "2. ". false writes a bullet.
    append( ordered == null ? "   " : ordered ? ++listItem + ". " : "\u2022 " );
  }

  @Override
  public void setBold( boolean bold ) {
    style.bold = bold;
  }

  @Override
  public void setItalic( boolean italic ) {
    style.italic = italic;
  }

  @Override
  public void setStrikethrough( boolean strike ) {
    style.strike = strike;
  }

  @Override
  public void setBackground( ColorSpec color ) {
    style.background = color;
  }

  @Override
  public ColorSpec getBackground() {
    return style.background;
  }

  @Override
  public void setQuoteColor( ColorSpec color ) {
    style.quote = color;
  }

  @Override
  public void setFontSizeIncrease( int points ) {
    // The points are added to the widget's font height in applyTo; 0 or less keeps the widget's
    // font.
    style.fontSize = points;
  }

  public String toPlainText() {
    return text.toString();
  }

  /**
   * Shows the styles; quoted lines are indented on the quote colour, headers larger. A click on a
   * link opens it in the browser.
   */
  public void applyTo( StyledText widget ) {
    // Setting the text removes any earlier styles before the runs are applied.
    widget.setText( text.toString() );
    for( Run run : runs ) {
      final StyleRange range = new StyleRange( run.start, run.length, null, ColorSpec.resolve( run.background, widget ) );
      // Bold and italic combine as bit flags, so a run with both gets SWT.BOLD | SWT.ITALIC.
      range.fontStyle = (run.bold ? SWT.BOLD : SWT.NORMAL) | (run.italic ? SWT.ITALIC : SWT.NORMAL);
      range.strikeout = run.strike;
      range.underline = run.link != null;
      range.underlineStyle = SWT.UNDERLINE_LINK;
      // The link action is stored on the range so OPEN_LINK can read it back at the offset that
      // was clicked.
      range.data = run.link;
      if( run.fontSize > 0 ) {
        // A font set on the range overrides fontStyle, so the style is built into the larger font
        // to keep bold or italic.
        range.font = getFont( widget, run.fontSize, range.fontStyle );
      }
      widget.setStyleRange( range );
      if( run.quote != null ) {
        // The lines run from the run's first line to the line that holds the offset just past the
        // run.
        final int first = widget.getLineAtOffset( run.start );
        final int count = widget.getLineAtOffset( run.start + run.length ) - first + 1;
        widget.setLineIndent( first, count, 16 );
        widget.setLineBackground( first, count, ColorSpec.resolve( run.quote, widget ) );
      }
    }
    // Removing the listener first keeps one copy of it when applyTo runs again on the same widget.
    widget.removeListener( SWT.MouseUp, OPEN_LINK );
    widget.addListener( SWT.MouseUp, OPEN_LINK );
  }

  private static final Listener OPEN_LINK = e -> {
    final StyledText widget = (StyledText)e.widget;
    // Only a left click counts, and not one that ends a text selection.
    if( e.button != 1 || widget.getSelectionCount() > 0 ) {
      return;
    }
    // An offset of -1 means the point is not over text, so nothing opens.
    final int offset = widget.getOffsetAtPoint( new Point( e.x, e.y ) );
    final StyleRange range = offset >= 0 ? widget.getStyleRangeAtOffset( offset ) : null;
    if( range != null && range.data != null ) {
      Browser.open( (String)range.data );
    }
  };

  /**
   * The widget's font larger by the points, made once per widget and disposed with it.
   */
  private static Font getFont( StyledText widget, int points, int fontStyle ) {
    // One font per size increase and style. For example, 4 points bold gives the key
    // markdown.font.4.1.
    final String key = "markdown.font." + points + "." + fontStyle;
    if( widget.getData( key ) == null ) {
      final FontData data = widget.getFont().getFontData()[0];
      final Font font = new Font( widget.getDisplay(), data.getName(), data.getHeight() + points, fontStyle );
      widget.setData( key, font );
      // SWT fonts must be disposed explicitly, so the font is freed together with the widget.
      widget.addListener( SWT.Dispose, e -> font.dispose() );
    }
    return (Font)widget.getData( key );
  }
}
