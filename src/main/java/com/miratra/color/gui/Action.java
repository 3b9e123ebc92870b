/*
 * A titled command whose run is called when its menu item is chosen.
 */
package com.miratra.color.gui;

public abstract class Action {
  private String title;

  public String getTitle() {
    return title;
  }

  public void setTitle( String title ) {
    this.title = title;
  }

  protected abstract void run();
}
