package norterex;

/**
 * An action on the current selection: updateState sets isEnabled from isAvailable; run performs it.
 */
public abstract class ToolAction implements RepositoryModel.Listener {
	private boolean enabled;

	protected boolean isAvailable() {
		return true;
	}

	protected abstract void run();

	protected void updateState() {
		enabled = isAvailable();
	}

	public boolean isEnabled() {
		return enabled;
	}

	@Override
	public void modelChanged(RepositoryModel model) {
		updateState();
	}
}
