/*
 * Makes one borderless composite with a FillLayout inside the parent. Both getters return that
 * same composite, so a table made in it fills the whole root.
 */
package com.miratra.color.gui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;

public final class ContentFactory {
  private final Composite root;

  private ContentFactory( Composite root ) {
    this.root = root;
  }

  public static ContentFactory create( Composite parent ) {
    final Composite root = new Composite( parent, SWT.NONE );
    root.setLayout( new FillLayout() );
    return new ContentFactory( root );
  }

  public Composite getTableParent() {
    return root;
  }

  public Composite getRoot() {
    return root;
  }
}
