package com.miratra.color.gui;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;

/**
 * Receives styled text: plain and bold runs, line breaks and links whose action is reported when
 * clicked.
 */
public interface TextSink {
  void append( String text );

  void appendLineBreaks( int count );

  default void newLines( int count ) {
    appendLineBreaks( count );
  }

  void appendLink( String text, String action );

  void appendLink( Image image, String action );

  void setBold( boolean bold );

  void setItalic( boolean italic );

  default void newLine( int count ) {
    appendLineBreaks( count );
  }

  default void appendBold( String text ) {
    setBold( true );
    append( text );
    setBold( false );
  }

  default void appendStrong( String text ) {
    appendBold( text );
  }

  default void appendHighlighted( String text ) {
    append( text );
  }

  default void appendEmphasized( String text ) {
    append( text );
  }

  /**
   * Styles are a sink's own numbers; a sink without styles writes plain text.
   */
  default void setStyle( int style ) {
  }

  /**
   * Colors are SWT system colors; a sink without colors writes plain text.
   */
  default void setColor( int color ) {
  }

  default void appendStyled( String text, int style ) {
    append( text );
  }

  default void appendSpacing( int pixels ) {
  }

  default void startParagraph( int lines ) {
    appendLineBreaks( lines );
  }

  /**
   * A sink without underlines ignores this.
   */
  default void setUnderline( boolean underline ) {
  }

  /**
   * A sink without colors ignores this; null is the default color.
   */
  default void setColor( Color color ) {
  }

  /**
   * The length of the text written so far.
   */
  int getPosition();

  default void addGap( int width ) {
    append( " ".repeat( width ) );
  }

  default void setCode( boolean code ) {
  }

  default void setStrikethrough( boolean strike ) {
  }

  default void setBackground( ColorSpec color ) {
  }

  default ColorSpec getBackground() {
    return null;
  }

  default void setFill( ColorSpec color ) {
  }

  default void setHighlight( int highlight ) {
  }

  default void setQuoteColor( ColorSpec color ) {
  }

  default void setFontSizeIncrease( int points ) {
  }

  /**
   * Starts an item of an ordered (true) or bullet (false) list, or with null a further line of it.
   */
  default void startListItem( Boolean ordered ) {
  }
}
