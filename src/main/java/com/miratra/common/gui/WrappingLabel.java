package com.miratra.common.gui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * A label in the given color whose text wraps at the given width (its data "width").
 */
public final class WrappingLabel {
  public static Label create( String text, Color color, int width, Composite parent ) {
    final Label label = new Label( parent, SWT.WRAP );
    label.setText( text );
    label.setForeground( color );
    label.setData( "width", width );
    return label;
  }

  private WrappingLabel() {
  }
}
