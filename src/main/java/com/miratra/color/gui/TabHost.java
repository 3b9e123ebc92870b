/*
 * Owns a tab folder with its tabs at the top. add appends an item with a title and a control,
 * which may be null and set later.
 */
package com.miratra.color.gui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;

public final class TabHost {
  private final TabFolder folder;

  public TabHost( Composite parent ) {
    folder = new TabFolder( parent, SWT.TOP );
  }

  public TabFolder getFolder() {
    return folder;
  }

  public TabItem add( String title, Control control ) {
    final TabItem item = new TabItem( folder, SWT.NONE );
    item.setText( title );
    // A non-null control must have the folder as its parent.
    item.setControl( control );
    return item;
  }
}
