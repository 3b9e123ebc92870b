package com.miratra.color.gui;

/**
 * How a list row is drawn: its text color, an SWT system color.
 */
public final class RowStyle {
  private final int color;

  public RowStyle( int color ) {
    this.color = color;
  }

  public int getColor() {
    return color;
  }
}
