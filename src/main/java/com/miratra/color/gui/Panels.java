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

  private Panels() {
  }
}
