package com.miratra.color.gui;

import org.eclipse.swt.widgets.Label;

/**
 * Writes the bold "Label: " that starts a line of details; an instance writes text into a label.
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
    sink.append( label + ": " );
    sink.setBold( false );
  }
}
