package com.miratra.markdown;

import norterex.Settings;

/**
 * How rendered Markdown links "@name": to the setting markdown.userUrl followed by the name, or,
 * without that setting, to nothing.
 */
public final class MarkdownStyle {
  public static final MarkdownStyle DEFAULT = new MarkdownStyle();

  public String getReferenceUrl( String name ) {
    final String base = Settings.getString( "markdown.userUrl", null );
    return base != null ? base + name.substring( 1 ) : null;
  }
}
