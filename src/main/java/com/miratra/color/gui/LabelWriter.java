package com.miratra.color.gui;

import org.eclipse.swt.widgets.Label;

/**
 * Writes a field label such as "Date:" in bold; appendLabel adds the space before its value. An
 * instance writes text into a label.
 */
public final class LabelWriter {
  private final Label label;

  public LabelWriter( Label label ) {
    this.label = label;
  }

  public void write( MarkdownText text ) {
    label.setText( text.toPlainText() );
  }

  public static void write( String label, TextSink sink ) {
    sink.setBold( true );
    sink.append( label + ":" );
    sink.setBold( false );
  }

  public static void appendLabel( String label, TextSink sink ) {
    write( label, sink );
    sink.append( " " );
  }
}
