package com.miratra.color.gui;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.graphics.Color;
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

  /**
   * Runs the task on the display's thread: queued when async, else waiting for it. Nothing runs
   * once the display is disposed.
   */
  public static void exec( Runnable task, boolean async ) {
    final Display display = current().display;
    if( display.isDisposed() )
      return;
    if( async )
      display.asyncExec( task );
    else
      display.syncExec( task );
  }

  public static void asyncExec( Runnable task ) {
    exec( task, true );
  }

  public static void timerExec( int milliseconds, Runnable task ) {
    final Display display = current().display;
    if( !display.isDisposed() )
      display.timerExec( milliseconds, task );
  }

  private final Display display;
  private final Map<RgbColor, Color> colors = new HashMap<RgbColor, Color>();

  private ThemeColors( Display display ) {
    this.display = display;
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
