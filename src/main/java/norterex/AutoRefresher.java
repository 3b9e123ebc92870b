/*
 * Listens for file status changes and schedules a panel refresh through ThemeColors.exec, merging
 * bursts of changes into few refreshes. refreshPending keeps at most one RefreshTask queued.
 * refreshRequested records that a change arrived, so RefreshTask schedules a deferred follow-up
 * refresh. Both flags are guarded by this instance's monitor, which RefreshTask also locks.
 * install registers the listener and removes it again when the panel's control is disposed.
 */
package norterex;

import java.util.Iterator;

import com.miratra.color.gui.ThemeColors;

public class AutoRefresher implements RefreshListener
{
	// Fields
	
	private final FileStatusProvider provider;
	private final RootRegistry registry;
	
	/**
	 * Shared with RefreshTask and DeferredRefreshTask, which requeues it through its owner.
	 */
	final Runnable refreshTask;
	
	boolean refreshPending;
	boolean refreshRequested;
	
	// Construction
	
	public static void install(
			RootsPanel treePanel,
			FileStatusProvider provider,
			RootRegistry registry)
	{
		if (treePanel == null)
			throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "0"));
		if (provider == null)
			throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "1"));
		if (registry == null)
			throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "2"));
		
		final AutoRefresher impl = new AutoRefresher(treePanel, provider, registry);
		provider.addListener(impl);
		treePanel.getControl().addDisposeListener(
				new AutoRefresherDisposeListener(provider, impl));
	}
	
	private AutoRefresher(
			RootsPanel treePanel,
			FileStatusProvider provider,
			RootRegistry registry)
	{
		if (treePanel == null)
			throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "0"));
		if (provider == null)
			throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "1"));
		if (registry == null)
			throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "2"));
		this.provider = provider;
		this.registry = registry;
		refreshTask = new RefreshTask(this, treePanel);
	}
	
	// Implementation of RefreshListener

	@Override
	public void onChanged()
	{
		// When no root reports a change, clearing refreshRequested stops the next RefreshTask from
		// scheduling a follow-up.
		if (hasChanges(provider, registry)) {
			synchronized (this) {
				refreshRequested = true;
				// A refresh is already queued, so this change only leaves refreshRequested set for
				// that task to see.
				if (refreshPending)
					return;
				refreshPending = true;
			}
			ThemeColors.exec(refreshTask, true);
		} else {
			synchronized (this) {
				refreshRequested = false;
			}
		}
	}
	
	// Helpers
	
	private static boolean hasChanges(
			FileStatusProvider provider,
			RootRegistry registry)
	{
		if (provider == null)
			throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "0"));
		if (registry == null)
			throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "1"));
		boolean hasChanges = false;
		// Every root is queried with no early exit; an empty registry gives false.
		for (Iterator iter = registry.getRoots().iterator(); iter.hasNext();) {
			final RepositoryRoot root = (RepositoryRoot)iter.next();
			hasChanges |= provider.hasChanged(root);
		}
		return hasChanges;
	}
}
