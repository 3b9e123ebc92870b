package com.miratra.color.gui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ToolBar;

/**
 * Plain composites for a page's or view's content.
 */
public final class Panels {
  public static PanelHandle createPanel( Composite parent ) {
    return new PanelHandle( parent );
  }

  /**
   * The body of the panel; what is made in the panel after it lies beside it.
   */
  public static Composite createBody( PanelHandle panel ) {
    panel.setLayout( new FillLayout() );
    return createComposite( panel );
  }

  public static ToolBar toolBar( Composite parent ) {
    return new ToolBar( parent, SWT.FLAT );
  }

  public static Composite createComposite( Composite parent ) {
    return new Composite( parent, SWT.NONE );
  }

  /**
   * An empty composite, filled in later.
   */
  public static Composite createPlaceholder( Composite parent ) {
    final Composite composite = new Composite( parent, SWT.NONE );
    composite.setLayout( new FillLayout() );
    return composite;
  }

  private Panels() {
  }
}
