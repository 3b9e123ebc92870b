package com.miratra.color.gui;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Control;

/**
 * Gives a color that depends on the control it is used for.
 */
public interface ColorProvider {
  Color colorFor( Control control );
}
