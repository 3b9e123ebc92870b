package com.miratra.color.gui;

/**
 * Told of each change, with the changed thing or an event describing it.
 */
public interface ChangeListener<T> {
  void onChange( T event );
}
