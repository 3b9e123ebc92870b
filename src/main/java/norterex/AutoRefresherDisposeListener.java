/*
 * Detaches the AutoRefresher from the status provider when the panel's control is disposed, so
 * change events stop reaching it.
 */
package norterex;

import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;

final class AutoRefresherDisposeListener implements DisposeListener
{
	// Fields
	
	final FileStatusProvider provider;
	final AutoRefresher listener;
	
	// Construction
	
	AutoRefresherDisposeListener(
			FileStatusProvider provider,
			AutoRefresher listener)
	{
		this.provider = provider;
		this.listener = listener;
	}
	
	// Implementation of DisposeListener
	
	public void widgetDisposed(DisposeEvent event)
	{
		provider.removeListener(listener);
	}
}
