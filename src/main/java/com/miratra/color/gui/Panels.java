package com.miratra.color.gui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ToolBar;

/**
 * Plain composites for a page's or view's content.
 */
public final class Panels {
  public static Composite createPanel( Composite parent ) {
    return new Composite( parent, SWT.NONE );
  }

  public static Composite createComposite( Composite parent ) {
    return new Composite( parent, SWT.NONE );
  }

  /**
   * An empty composite that holds a place until its content is set.
   */
  public static Composite createPlaceholder( Composite parent ) {
    return new Composite( parent, SWT.NONE );
  }

  public static ToolBar toolBar( Composite parent ) {
    return new ToolBar( parent, SWT.FLAT | SWT.HORIZONTAL );
  }

  private Panels() {
  }
}
