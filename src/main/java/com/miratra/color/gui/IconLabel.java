/*
 * Paints the icon that its style holds now, moved by a fixed offset. create sets the first icon,
 * and callers can swap it through getStyle; the new icon shows at the next paint.
 */
package com.miratra.color.gui;

import org.eclipse.swt.graphics.GC;

/**
 * An icon whose picture is set through its style, at an offset.
 */
public final class IconLabel implements Icon {
  private final LabelStyle style = new LabelStyle();
  private final int offsetX;
  private final int offsetY;

  public static IconLabel create( Icon icon, int offsetX, int offsetY ) {
    final IconLabel label = new IconLabel( offsetX, offsetY );
    label.style.setIcon( icon );
    return label;
  }

  private IconLabel( int offsetX, int offsetY ) {
    this.offsetX = offsetX;
    this.offsetY = offsetY;
  }

  public LabelStyle getStyle() {
    return style;
  }

  @Override
  public void paint( GC gc, int x, int y ) {
    // The style must hold an icon, because a null icon makes this throw.
    style.icon.paint( gc, x + offsetX, y + offsetY );
  }
}
