package com.miratra.color.gui;

/**
 * How a column's text is styled: PLAIN text takes no styling from its row.
 */
public enum ColumnStyle {
  DEFAULT, PLAIN
}
