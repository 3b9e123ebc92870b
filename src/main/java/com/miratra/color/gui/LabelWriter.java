package com.miratra.color.gui;

/**
 * Writes a field label such as "Date:" in bold.
 */
public final class LabelWriter {
  public static void write( String label, TextSink sink ) {
    sink.setBold( true );
    sink.append( label + ":" );
    sink.setBold( false );
  }

  private LabelWriter() {
  }
}
