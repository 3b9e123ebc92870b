package com.miratra.color.gui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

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

  /**
   * Runs the runnable on the UI thread later; nothing runs once the display is gone.
   */
  public static void invokeLater( Runnable runnable ) {
    final Display display = current().display;
    if( !display.isDisposed() ) {
      display.asyncExec( runnable );
    }
  }

  /**
   * Runs the supplier on the UI thread, waiting for it, and returns its result.
   */
  public static <T> T invokeAndGet( Supplier<T> supplier ) {
    final List<T> result = new ArrayList<T>( 1 );
    current().display.syncExec( () -> result.add( supplier.get() ) );
    return result.get( 0 );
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
