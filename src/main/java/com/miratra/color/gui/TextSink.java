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
}
