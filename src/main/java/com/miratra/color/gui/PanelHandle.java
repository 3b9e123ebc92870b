/*
 * A plain borderless composite that only code in this package can construct.
 */
package com.miratra.color.gui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

public final class PanelHandle extends Composite {
  PanelHandle( Composite parent ) {
    super( parent, SWT.NONE );
  }
}
