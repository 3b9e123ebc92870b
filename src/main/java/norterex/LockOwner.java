package norterex;

import java.util.List;

/**
 * Holds lock items; lock guards giving them all up.
 */
public abstract class LockOwner {
	final Lock lock = new Lock();

	public abstract List getItems();

	/**
	 * Not reentrant and for one thread at a time: acquire marks it held, release frees it.
	 */
	static final class Lock {
		private boolean locked;

		boolean isLocked() {
			return locked;
		}

		void acquire() {
			locked = true;
		}

		void release() {
			locked = false;
		}
	}
}
