package com.miratra.markdown;

import java.util.Map;

/**
 * The formatting in force at a node: style counters, header level, whether the list is ordered
 * (null outside lists) and the link references.
 */
final class RenderState implements Cloneable {
  int indentDepth, preDepth, code, italic, bold, strike, headerLevel;
  Boolean ordered;
  final Map references;

  RenderState( Map references ) {
    this.references = references;
  }

  RenderState copy() {
    try {
      return (RenderState)clone();
    } catch( CloneNotSupportedException e ) {
      throw new IllegalStateException( e );
    }
  }
}
