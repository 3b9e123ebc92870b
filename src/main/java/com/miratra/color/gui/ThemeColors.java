package com.miratra.color.gui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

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

  public static ThemeColors getCurrent() {
    return current();
  }

  /**
   * Throws unless called on the UI thread, where the colors can be made.
   */
  public static void checkInitialized() {
    if( Display.getCurrent() == null ) {
      throw new IllegalStateException( "not on the UI thread" );
    }
  }

  /**
   * Runs the runnable on the UI thread later; nothing runs once the display is gone.
   */
  public static void invokeLater( Runnable runnable ) {
    asyncExec( runnable );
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

  /**
   * Runs at once on the UI thread; from another thread it waits for the run only if wait is set.
   */
  public static void runOnUiThread( Runnable runnable, boolean wait ) {
    if( isSwtThread( Thread.currentThread() ) ) {
      runnable.run();
    }
    else {
      exec( runnable, !wait );
    }
  }

  public static boolean isSwtThread( Thread thread ) {
    return current().display.getThread() == thread;
  }

  /**
   * The active window, to show dialogs over; null if none is active.
   */
  public Shell getShell() {
    return display.getActiveShell();
  }

  public Font getFont() {
    return display.getSystemFont();
  }

  public Color getHintColor() {
    return display.getSystemColor( SWT.COLOR_DARK_GRAY );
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
