/*
 * Builds a markdown editing panel: a titled text editor next to a label holding a syntax
 * cheat-sheet, plus a read-only, wrapping preview added to the outer panel. A
 * MarkdownRenderListener registered on the editor re-renders the preview on every text change,
 * reading the package-private editor and previewText fields. create must run first because it is
 * the only place those fields are assigned; the other methods forward to the editor and would fail
 * on a null editor before then.
 */
package com.miratra.markdown;

import com.miratra.color.gui.LabelWriter;
import com.miratra.color.gui.Labels;
import com.miratra.color.gui.MarkdownText;
import com.miratra.color.gui.PanelHandle;
import com.miratra.color.gui.Panels;
import com.miratra.color.gui.Sizing;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.jetbrains.annotations.NotNull;

import norterex.Dialog;
import norterex.EditorBinder;
import norterex.TextEditor;
import norterex.GridBuilder;
import norterex.TextEditorSettings;

public final class MarkdownPanel {
  StyledText previewText;
  TextEditor editor;

  public Control create( @NotNull Composite parent, @NotNull String title ) {
    PanelHandle outer = Panels.createPanel( parent );
    Composite composite = Panels.createBody( outer );

    editor = new TextEditor( title, true, composite );
    // Same preferred size as the preview, 200 by 100.
    editor.setPreferredSize( new Point( 200, 100 ) );

    Label hint = Labels.createLabel( composite );
    // The cheat-sheet is built as MarkdownText and written into the hint label by LabelWriter.
    // Single breaks separate lines and double breaks separate groups.
    MarkdownText helpText = new MarkdownText();
    helpText.append( "*italic*, **bold**, ~~stroken~~, `code`" );
    helpText.appendLineBreaks( 1 );
    helpText.append( "periods: ... or . . ." );
    helpText.appendLineBreaks( 1 );
    helpText.append( "dashes: -- or ---" );
    helpText.appendLineBreaks( 1 );
    helpText.append( "> quote (until empty line)" );
    helpText.appendLineBreaks( 1 );
    helpText.append( "# title 1" );
    helpText.appendLineBreaks( 1 );
    helpText.append( "## title 2" );
    helpText.appendLineBreaks( 2 );
    helpText.append( "* item 1 (* + or -)" );
    helpText.appendLineBreaks( 1 );
    helpText.append( "* item 2" );
    helpText.appendLineBreaks( 2 );
    helpText.append( "1. ordered list item 1" );
    helpText.appendLineBreaks( 1 );
    helpText.append( "2. ordered list item 2" );
    helpText.appendLineBreaks( 2 );
    helpText.append( "@username to refer to a user" );
    helpText.appendLineBreaks( 2 );
    helpText.append( "[linkname][1]" );
    helpText.appendLineBreaks( 1 );
    helpText.append( "  [1]: http://linkURL" );
    new LabelWriter( hint ).write( helpText );

    // Created in the outer panel rather than in the body composite, so it stays out of the grid
    // built below.
    previewText = new StyledText( outer, SWT.MULTI | SWT.READ_ONLY | SWT.WRAP | SWT.V_SCROLL );
    // Removing the caret keeps the read-only preview from showing a text cursor.
    previewText.setCaret( null );

    Sizing.setPreferredSize( previewText, new Point( 200, 100 ) );

    editor.initialize();
    // Registered only after previewText exists, because the listener writes into it on each
    // change.
    editor.addTextChangeListener( new MarkdownRenderListener( this ) );

    // Three columns (fill, gap, preferred) and three rows (preferred, gap, fill). The
    // editor control spans three cells.
    GridBuilder layout = GridBuilder.create( composite );
    layout.addFillColumn();
    layout.addGapColumn();
    layout.addColumn();
    layout.addRow();
    layout.addGap();
    layout.addFillRow();

    layout.add( editor.getLabel(), 0, 0 );
    layout.add( hint, 0, 2, 1, 1, false, false, false, true );
    layout.addSpanned( editor.getControl(), 2, 0, 1, 3 );

    return outer;
  }

  public void setSettings( TextEditorSettings settings ) {
    editor.applySettings( settings );
  }

  public void bindTo( EditorBinder binder, Dialog dialog ) {
    binder.bind( editor, dialog );
  }

  public String getText() {
    return editor.getText();
  }

  public void setText( String text ) {
    editor.setText( text );
  }

  public void refresh() {
    editor.refresh();
  }
}
