package norterex;

/**
 * Loads something from an SVN URL off the UI thread (load) and hands the result to its view on
 * the UI thread, unless the loader was cancelled or its window closed meanwhile; a failure is shown.
 */
public abstract class SvnLoader implements StatusSink, CancelState {
	private final SvnUrl url;
	private final LoaderHost host;
	private volatile boolean cancelled;

	protected SvnLoader (SvnUrl url, LoaderHost host) {
		this.url = url;
		this.host = host;
	}

	protected abstract LoadedResult load (SvnUrl url, StatusSink statusSink, CancelState cancelCheck) throws GitException;

	public void start () {
		final TaskExecutor executor = TaskExecutor.of (host);
		executor.execute (() -> {
			LoadedResult result;
			try {
				result = load (url, this, this);
			} catch (GitException e) {
				result = session -> ErrorDialogs.show (e, false, session);
			}
			final LoadedResult loaded = result;
			executor.submit (session -> {
				if (!isCancelled ())
					loaded.apply (session);
			});
		});
	}

	public void cancel () {
		cancelled = true;
	}

	@Override
	public boolean isCancelled () {
		return cancelled || host.getShell ().isDisposed ();
	}

	@Override
	public void onPaused (boolean paused) {
	}

	@Override
	public void setMessage (String message) {
	}

	@Override
	public void setProgress (long done, long total) {
	}
}
