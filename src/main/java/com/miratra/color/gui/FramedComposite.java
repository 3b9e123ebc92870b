/*
 * Makes one bordered composite with a FillLayout inside the parent. getContent and getComposite
 * return that same frame, so the single child made in it fills the border.
 */
package com.miratra.color.gui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * A composite in a border, filled by its one child.
 */
public final class FramedComposite {
  private final Composite frame;

  public static FramedComposite create( Composite parent ) {
    return new FramedComposite( parent );
  }

  private FramedComposite( Composite parent ) {
    // The border is drawn by the content widget itself; there is no separate frame widget.
    frame = new Composite( parent, SWT.BORDER );
    frame.setLayout( new FillLayout() );
  }

  public Composite getContent() {
    return frame;
  }

  public Composite getComposite() {
    return frame;
  }
}
