package com.miratra.color.gui;

import java.util.function.Consumer;

import org.eclipse.swt.widgets.Display;

import norterex.Logs;

/**
 * Sets up a new display: an exception thrown by UI code is logged and handed to the reporter (the
 * bug reporter, once set) instead of ending the event loop.
 */
public final class DisplayUtils {
  private static volatile Consumer<Throwable> reporter = e -> {
  };

  public static void configure( Display display ) {
    display.setRuntimeExceptionHandler( e -> report( "Unexpected exception", e ) );
    display.setErrorHandler( e -> report( "Unexpected error", e ) );
  }

  public static void setReporter( Consumer<Throwable> reporter ) {
    DisplayUtils.reporter = reporter;
  }

  private static void report( String message, Throwable e ) {
    Logs.getLogger( "norterex.ui" ).error( message, e );
    reporter.accept( e );
  }

  private DisplayUtils() {
  }
}
