package com.miratra.color.gui;

import java.util.List;

/**
 * Performs a view's action (such as "open") on the selected items.
 */
public interface ActionHandler {
	void handleAction (String action, List items);
}
