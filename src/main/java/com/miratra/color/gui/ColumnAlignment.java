package com.miratra.color.gui;

/**
 * Where a column's cells put their content.
 */
public enum ColumnAlignment {
  LEFT, RIGHT
}
