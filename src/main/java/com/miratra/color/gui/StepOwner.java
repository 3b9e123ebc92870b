package com.miratra.color.gui;

/**
 * The wizard page a step belongs to; updateButtons checks the page again after a change.
 */
public interface StepOwner {
  void updateButtons();
}
