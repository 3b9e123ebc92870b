package com.miratra.color.gui;

import org.eclipse.swt.widgets.Display;

import norterex.Logs;

/**
 * Sets up a new display: an exception thrown by UI code is logged instead of ending the event
 * loop.
 */
public final class DisplayUtils {
  public static void configure( Display display ) {
    display.setRuntimeExceptionHandler( e -> Logs.getLogger( "norterex.ui" ).error( "Unexpected exception", e ) );
    display.setErrorHandler( e -> Logs.getLogger( "norterex.ui" ).error( "Unexpected error", e ) );
  }

  private DisplayUtils() {
  }
}
