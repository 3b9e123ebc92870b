/*
 * Re-renders the owning panel's editor text as markdown into its preview on each text change, and
 * keeps the preview's scroll position.
 */
package com.miratra.markdown;

import com.miratra.color.gui.MarkdownText;

import org.jetbrains.annotations.NotNull;

import norterex.TextChangeEvent;
import norterex.TextChangeListener;

class MarkdownRenderListener implements TextChangeListener {
  final MarkdownPanel owner;

  MarkdownRenderListener( MarkdownPanel owner ) {
    this.owner = owner;
  }

  @Override
  public void textChanged( @NotNull TextChangeEvent event ) {
    // A fresh MarkdownText is used for each event, so nothing from the previous render carries
    // over.
    MarkdownText markdownText = new MarkdownText();

    MarkdownRenderer.renderTo( owner.editor.getCurrentText(), markdownText, MarkdownStyle.DEFAULT );

    int topPixel = owner.previewText.getTopPixel();
    markdownText.applyTo( owner.previewText );
    owner.previewText.setTopPixel( topPixel );
  }
}
