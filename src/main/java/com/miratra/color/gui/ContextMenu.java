package com.miratra.color.gui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

/**
 * Puts actions into a menu; a separator goes in only between two entries. The flag is not used.
 */
public final class ContextMenu {
  private final Menu menu;
  private boolean separate;

  public ContextMenu( boolean flag, Menu menu ) {
    this.menu = menu;
  }

  public void add( Action action ) {
    if( separate && menu.getItemCount() > 0 ) {
      new MenuItem( menu, SWT.SEPARATOR );
    }
    separate = false;
    final MenuItem item = new MenuItem( menu, SWT.PUSH );
    item.setText( action.getTitle() );
    item.addListener( SWT.Selection, e -> action.run() );
  }

  public void addSeparator() {
    separate = true;
  }

  public boolean isVisible() {
    return menu.getItemCount() > 0;
  }

  public void dispose() {
    menu.dispose();
  }
}
