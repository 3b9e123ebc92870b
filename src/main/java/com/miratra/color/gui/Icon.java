package com.miratra.color.gui;

import org.eclipse.swt.graphics.Image;

/**
 * An icon of a row, its image made when first drawn.
 */
public interface Icon {
  Image getImage();
}
