package com.miratra.color.gui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;

import norterex.LinkHandler;

/**
 * Texts that wrap at a given width (kept as the control's data "width" for the layout).
 */
public final class Labels {
  public static Label createLabel( Composite parent ) {
    return new Label( parent, SWT.WRAP );
  }

  public static Control createLabel( String text, Font font, int width, Composite parent ) {
    final Label label = createLabel( parent );
    label.setText( text );
    return setup( label, font, width );
  }

  /**
   * The text may hold links as &lt;a href="..."&gt;text&lt;/a&gt;; a click hands the address to the
   * handler.
   */
  public static Control createLabel( String text, Font font, int width, Composite parent, LinkHandler handler ) {
    final Link link = new Link( parent, SWT.WRAP );
    link.setText( text );
    link.addListener( SWT.Selection, e -> handler.open( e.text ) );
    return setup( link, font, width );
  }

  private static Control setup( Control control, Font font, int width ) {
    control.setFont( font );
    control.setData( "width", width );
    return control;
  }

  private Labels() {
  }
}
