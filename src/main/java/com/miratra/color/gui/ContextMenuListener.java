/*
 * Asked to show a menu for a parent menu at a location.
 */
package com.miratra.color.gui;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Menu;

public interface ContextMenuListener {
  void show( Menu parent, Point location );
}
