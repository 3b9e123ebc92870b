package com.miratra.color.gui;

/**
 * Writes a field label such as "Date:" in bold; appendLabel adds the space before its value.
 */
public final class LabelWriter {
  public static void write( String label, TextSink sink ) {
    sink.setBold( true );
    sink.append( label + ":" );
    sink.setBold( false );
  }

  public static void appendLabel( String label, TextSink sink ) {
    write( label, sink );
    sink.append( " " );
  }

  private LabelWriter() {
  }
}
