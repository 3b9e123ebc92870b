package com.miratra.color.gui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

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
   * An empty composite, filled in later.
   */
  public static Composite createPlaceholder( Composite parent ) {
    final Composite composite = new Composite( parent, SWT.NONE );
    composite.setLayout( new org.eclipse.swt.layout.FillLayout() );
    return composite;
  }

  private Panels() {
  }
}
