/*
 * Holds a vertical and a horizontal gap; margins builds one.
 */
package com.miratra.color.gui;

public record Spacing( int vertical, int horizontal ) {
  public static Spacing margins( int vertical, int horizontal ) {
    return new Spacing( vertical, horizontal );
  }
}
