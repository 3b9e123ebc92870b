package norterex;

/**
 * Applies a revision chosen in a RevisionView, if the task accepts the chosen item.
 */
abstract class BaseRevisionTask implements Runnable {
	private final RevisionItem item;

	BaseRevisionTask (RevisionItem item) {
		this.item = item;
	}

	@Override
	public void run () {
		if (accepts (item))
			applyRevision (item);
	}

	/**
	 * Every item; tasks narrow it down.
	 */
	protected boolean accepts (RevisionItem item) {
		return true;
	}

	protected abstract void applyRevision (RevisionItem item);
}
