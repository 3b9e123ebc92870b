/*
 * Subclasses implement load. BackgroundRunner runs it on another thread, with the loader itself as
 * the status sink and the cancel check. The result, or an error dialog, is wrapped in a UI action
 * that tests cancellation again before it runs.
 */
package norterex;

/**
 * Loads off the UI thread, then hands the result to its view unless cancelled or its window closed.
 */
public abstract class BackgroundLoader implements StatusSink, CancelState {
	private final LoaderOwner owner;
	private volatile boolean cancelled;

	protected BackgroundLoader(LoaderOwner owner) {
		this.owner = owner;
	}

	protected abstract LoadedResult load(StatusSink statusSink, CancelState cancelCheck, Session session) throws GitException;

	public void start() {
		BackgroundRunner.start(new BackgroundTask(null) {
			@Override
			protected UiAction run(ProgressReporter monitor, UserInteraction ui, Session session) {
				try {
					final LoadedResult result = load(BackgroundLoader.this, BackgroundLoader.this, session);
					// Tested again on the UI thread, because cancel() or closing the window may
					// happen while load runs.
					return s -> {
						if (!isCancelled())
							result.apply(s);
					};
				} catch (GitException e) {
					return s -> {
						if (!isCancelled())
							MessageDialogs.showError("Load", e.getMessage(), null, false, s);
					};
				}
			}
		}, null, "Loading", false, false, null, owner);
	}

	public void cancel() {
		cancelled = true;
	}

	@Override
	public boolean isCancelled() {
		// A disposed owner shell counts as cancelled, so nothing is applied to a closed window.
		return cancelled || owner.getShell().isDisposed();
	}

	/**
	 * Pause and progress reports are ignored.
	 */
	@Override
	public void onPaused(boolean paused) {
	}

	@Override
	public void setMessage(String message) {
	}

	@Override
	public void setProgress(long done, long total) {
	}
}
