package norterex;

/**
 * Opens the annotate window the task has built.
 */
final class AnnotateLoadResult implements LoadedResult {
	final AnnotateCommandTask owner;
	private final AnnotateView view;

	AnnotateLoadResult (AnnotateCommandTask owner, AnnotateView view) {
		this.owner = owner;
		this.view = view;
	}

	@Override
	public void apply (Session session) {
		view.open ();
	}
}
