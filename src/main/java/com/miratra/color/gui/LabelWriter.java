package com.miratra.color.gui;

/**
 * Writes the bold "Label: " that starts a line of details.
 */
public final class LabelWriter {
  public static void write( String label, TextSink sink ) {
    sink.setBold( true );
    sink.append( label + ": " );
    sink.setBold( false );
  }

  private LabelWriter() {
  }
}
