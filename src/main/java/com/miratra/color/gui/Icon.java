package com.miratra.color.gui;

import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;

/**
 * A small picture drawn at a position, such as a row icon. An icon that is one image also gives
 * that image, for a table item.
 */
public interface Icon {
  void paint( GC gc, int x, int y );

  default Image getImage() {
    return null;
  }
}
