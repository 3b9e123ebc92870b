/*
 * Paints a 12-pixel square of one color, inset 2 pixels from the given corner.
 */
package com.miratra.color.gui;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;

/**
 * A square filled with one color.
 */
public final class ColorIcon implements Icon {
  private final Color color;

  public ColorIcon( Color color ) {
    this.color = color;
  }

  @Override
  public void paint( GC gc, int x, int y ) {
    final Color old = gc.getBackground();
    gc.setBackground( color );
    gc.fillRectangle( x + 2, y + 2, 12, 12 );
    // Puts the old background back so later drawing with this GC keeps its color.
    gc.setBackground( old );
  }
}
