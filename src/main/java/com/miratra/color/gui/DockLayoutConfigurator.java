package com.miratra.color.gui;

import org.eclipse.swt.widgets.Composite;
import org.jetbrains.annotations.NotNull;

/**
 * Supplies the title and the content of each view that a DockLayoutPanel shows.
 */
public interface DockLayoutConfigurator {

  String getTitle( @NotNull String viewId );

  /**
   * The parent has a FillLayout; the view's controls are created in it and fill it. Called again
   * each time the layout is rebuilt.
   */
  void createView( @NotNull String viewId, @NotNull Composite parent );
}
