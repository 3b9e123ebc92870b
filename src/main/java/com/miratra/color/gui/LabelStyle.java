package com.miratra.color.gui;

/**
 * The changeable look of an IconLabel.
 */
public final class LabelStyle {
  Icon icon;

  public void setIcon( Icon icon ) {
    this.icon = icon;
  }
}
