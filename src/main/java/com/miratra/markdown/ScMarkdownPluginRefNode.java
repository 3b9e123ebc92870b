/*
 * A text node that marks an @name reference found by the plugin parser.
 */
package com.miratra.markdown;

import org.pegdown.ast.TextNode;

public class ScMarkdownPluginRefNode extends TextNode {
  public ScMarkdownPluginRefNode( String text ) {
    super( text );
  }
}
