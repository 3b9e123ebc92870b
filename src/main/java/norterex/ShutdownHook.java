package norterex;

/**
 * Work done when the program exits (see ShutdownHooks.register).
 */
public abstract class ShutdownHook extends Thread {
	@Override
	public final void run () {
		closeAndDelete ();
	}

	protected abstract void closeAndDelete ();
}
