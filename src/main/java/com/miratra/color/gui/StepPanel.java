/*
 * Builds a step's panel as a one-column grid. The subclass's header goes across the top, then a
 * label for the title and a wrapping label for the description, then the subclass's content. The
 * owner is kept for subclasses to report changes to.
 */
package com.miratra.color.gui;

import java.util.Set;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;

/**
 * A step of a wizard page: its header, then its title and description, then its content.
 */
public abstract class StepPanel {
  private final String title;
  private final String description;
  protected final StepOwner owner;

  protected StepPanel( String title, String description, StepOwner owner ) {
    this.title = title;
    this.description = description;
    this.owner = owner;
  }

  protected abstract Control createHeader( Composite parent );

  protected abstract Control createContent( Composite parent );

  protected abstract Set getFocusControls();

  public Composite create( Composite parent ) {
    final Composite panel = new Composite( parent, SWT.NONE );
    // A GridLayout has one column by default, so the header, the labels and the content stack from
    // top to bottom.
    panel.setLayout( new GridLayout() );
    // The header fills the width but keeps its own height.
    createHeader( panel ).setLayoutData( new GridData( SWT.FILL, SWT.TOP, true, false ) );
    new Label( panel, SWT.NONE ).setText( title );
    new Label( panel, SWT.WRAP ).setText( description );
    // Only the content takes extra vertical space, so when the page grows only the content grows.
    createContent( panel ).setLayoutData( new GridData( SWT.FILL, SWT.FILL, true, true ) );
    return panel;
  }
}
