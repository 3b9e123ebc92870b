/*
 * On each lock event, releases every item of the owner unless the owner's lock is already held,
 * and holds that lock while doing so.
 */
package norterex;

import java.util.List;

import com.miratra.color.gui.ChangeListener;

class LockReleaseListener implements ChangeListener<LockEvent>
{
	final LockOwner owner;

	LockReleaseListener( LockOwner owner )
	{
		this.owner = owner;
	}

	@Override
	public void onChange( LockEvent event )
	{
		if( owner.lock.isLocked() )
			return;
		owner.lock.acquire();
		try {
			// Releasing the lock in finally means a failing item release does not leave it held.
			for( LockItem item : (List<LockItem>)owner.getItems() )
				item.release();
		} finally {
			owner.lock.release();
		}
	}
}
