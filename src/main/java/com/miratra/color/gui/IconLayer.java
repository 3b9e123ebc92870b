package com.miratra.color.gui;

/**
 * One layer of a CompositeIcon. Setting an icon shows the layer.
 */
public final class IconLayer {
  Icon icon;
  boolean visible;

  public void setIcon( Icon icon ) {
    this.icon = icon;
    visible = true;
  }

  public void setVisible( boolean visible ) {
    this.visible = visible;
  }
}
