/*
 * Adds a tab item to the host when constructed, tagged with its id as item data and with no
 * control yet. create later builds a one-column grid composite in the folder, with the subclass's
 * tool bar across the top and its content filling the rest, and attaches it to the item.
 */
package com.miratra.color.gui;

import java.util.Set;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.TabItem;

/**
 * A tab of a TabHost; create() makes its tool bar above its content.
 */
public abstract class Tab {
  private final TabItem item;

  protected Tab( String id, String title, TabHost host ) {
    // The item shows in the folder at once, in construction order, and stays empty until create
    // runs.
    item = host.add( title, null );
    item.setData( id );
  }

  public Control create() {
    // The composite is made a child of the folder because SWT accepts only such a control as a tab
    // item's control.
    final Composite composite = new Composite( item.getParent(), SWT.NONE );
    composite.setLayout( new GridLayout() );
    createToolBar( composite ).setLayoutData( new GridData( SWT.FILL, SWT.TOP, true, false ) );
    createContent( composite ).setLayoutData( new GridData( SWT.FILL, SWT.FILL, true, true ) );
    item.setControl( composite );
    return composite;
  }

  public void setTitle( String title ) {
    item.setText( title );
  }

  protected abstract Control createContent( Composite parent );

  protected abstract Control createToolBar( Composite parent );

  protected abstract Set getSelectedItems();
}
