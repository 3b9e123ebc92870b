package com.miratra.color.gui;

import org.eclipse.swt.graphics.GC;

/**
 * A small picture drawn at a position, such as a row icon.
 */
public interface Icon {
  void paint( GC gc, int x, int y );
}
