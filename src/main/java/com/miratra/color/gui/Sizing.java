package com.miratra.color.gui;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Control;

public final class Sizing {
  /**
   * Kept for GridBuilder: the width the control is measured at and its least height.
   */
  public static void setPreferredSize( Control control, Point size ) {
    control.setData( "width", size.x );
    control.setData( "height", size.y );
  }
}
