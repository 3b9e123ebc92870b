/*
 * Adds one rule to pegdown's inline syntax, returned as the plugin's only rule; the parser runs
 * with all extensions and a 1000 ms parse limit.
 */
package com.miratra.markdown;

import org.parboiled.Rule;
import org.pegdown.Parser;
import org.pegdown.plugins.InlinePluginParser;

/**
 * Parses "@name" (letters, digits, "_" and "-") into a ScMarkdownPluginRefNode.
 */
public class ScMarkdownPluginParser extends Parser implements InlinePluginParser {
  public ScMarkdownPluginParser() {
    super( ALL, 1000L, DefaultParseRunnerProvider );
  }

  @Override
  public Rule[] inlinePluginRules() {
    return new Rule[] { Reference() };
  }

  public Rule Reference() {
    // match() gives only the text after the at sign, so it is prefixed again; for example, @ann-b
    // yields a node whose text is @ann-b.
    return NodeSequence( '@', OneOrMore( FirstOf( Alphanumeric(), '_', '-' ) ), push( new ScMarkdownPluginRefNode( "@" + match() ) ) );
  }
}
