package com.miratra.color.gui;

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
}
