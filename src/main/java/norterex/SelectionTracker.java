/*
 * Reports the repository root of the panel's selected item to a subclass through
 * onSelectionChanged. This happens when the panel selection changes and when a repository changes.
 * attachListeners must be called to start tracking. Repository change events are forwarded through
 * ThemeColors.asyncExec and dropped if the panel is disposed by then. The other repository events
 * only check their arguments.
 */
package norterex;

import com.miratra.color.gui.ThemeColors;

public abstract class SelectionTracker
{
	// Fields
	
	final RootsPanel panel;
	
	// Construction
	
	protected SelectionTracker(RootsPanel tree)
	{
		panel = tree;
	}
	
	// Basic operations
	
	protected void attachListeners(RepositoryEventSource listenerManager)
	{
		panel.addSelectionListener(new PanelSelectionListener() {
			@Override
			public void selectionChanged()
			{
				refreshSelection(false);
			}
		});
		listenerManager.addRepositoryListener(new RepositoryListener() {
			@Override
			public void repositoryOpened(Repository event)
			{
				if (event == null)
					throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "0"));
			}
			@Override
			public void repositoryChanged(RepositoryChangeEvent event)
			{
				if (event == null)
					throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "0"));
				// By the time this runs the panel may be gone, which is why run checks isDisposed
				// before reading the selection.
				ThemeColors.asyncExec(new Runnable()
				{
					@Override
					public void run()
					{
						if (panel.isDisposed())
							return;
						refreshSelection(true);
					}
				});
			}
			@Override
			public void stateChanged(RepositoryStateEvent repositoryEvent)
			{
				if (repositoryEvent == null)
					throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "0"));
			}
			@Override
			public void repositoryClosing(
					Repository disposalEvent,
					RepositoryCache cachedState)
			{
				if (disposalEvent == null)
					throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "0"));
				if (cachedState == null)
					throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "1"));
			}
		});
	}
	/**
	 * Passes null when nothing is selected or the item has no root; repositoryModified is true
	 * only on the repository change path, not on selection changes.
	 */
	private void refreshSelection(boolean repositoryModified)
	{
		final SingleItem item =  panel.getSelectedItem();
		if (item == null) {
			onSelectionChanged(null, repositoryModified);
			return;
		}
		final RootItem root = item.getRoot();
		if (root == null) {
			onSelectionChanged(null, repositoryModified);
			return;
		}
		onSelectionChanged(root, repositoryModified);
	}
	
	// Template methods
	
	protected abstract void onSelectionChanged(RootItem enclosingRoot,boolean repositoryModified);
}
