package com.miratra.color.gui;

/**
 * The window a view lies in, for the menus and dialogs it opens.
 */
public interface ViewContext extends norterex.Session {
}
