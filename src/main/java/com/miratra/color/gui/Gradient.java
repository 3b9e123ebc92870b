/*
 * Reads two system colors from the control's display, blends them by k and returns the Color that
 * ThemeColors holds for that mix. Equality is decided by the two color ids and the factor.
 */
package com.miratra.color.gui;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Control;

/**
 * A blend of two system colors (SWT.COLOR_ ids) at k, from 0 (start) to 1 (end).
 */
final class Gradient implements ColorProvider {
  private final int start;
  private final int end;
  private final double k;

  Gradient( int start, int end, double k ) {
    this.start = start;
    this.end = end;
    this.k = k;
  }

  public Color colorFor( Control control ) {
    // The blend is computed again on each call. Only the resulting Color is made once, because
    // ThemeColors caches it by its RgbColor.
    return ThemeColors.current().toColor( RgbColor.blend( control.getDisplay().getSystemColor( start ), control.getDisplay().getSystemColor( end ), k ) );
  }

  public int hashCode() {
    return start * 31 + end + Double.hashCode( k );
  }

  /**
   * Two gradients are equal when both system color ids and the blend factor match.
   */
  public boolean equals( Object o ) {
    if( !(o instanceof Gradient) ) {
      return false;
    }
    Gradient that = (Gradient)o;
    return start == that.start && end == that.end && k == that.k;
  }
}
