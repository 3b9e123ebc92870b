package com.miratra.color.gui;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Button;

/**
 * Option buttons of which one is selected: selecting one deselects the others.
 */
public final class ButtonGroup {
  private final List<Button> buttons = new ArrayList<Button>();

  public void add( Button button ) {
    buttons.add( button );
  }

  public void select( Button selected ) {
    for ( Button button : buttons )
      button.setSelection( button == selected );
  }
}
