package com.miratra.color.gui;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Display;

/**
 * The colors of the program's display: each RgbColor becomes one Color, made once and disposed
 * with the display.
 */
public final class ThemeColors {
  private static ThemeColors current;

  public static Display createDisplay( String realm ) {
    Display.setAppName( realm );
    Display display = new Display();
    current = new ThemeColors( display );
    return display;
  }

  public static ThemeColors current() {
    if( current == null || current.display.isDisposed() ) {
      current = new ThemeColors( Display.getDefault() );
    }
    return current;
  }

  public static ThemeColors getInstance() {
    return current();
  }

  private final Display display;
  private final Map<RgbColor, Color> colors = new HashMap<RgbColor, Color>();

  private ThemeColors( Display display ) {
    this.display = display;
  }

  public Font getFont() {
    return display.getSystemFont();
  }

  public Color toColor( RgbColor color ) {
    Color result = colors.get( color );
    if( result == null ) {
      result = color.toColor( display );
      colors.put( color, result );
    }
    return result;
  }
}
