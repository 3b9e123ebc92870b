package norterex;

/**
 * Status sinks made from others.
 */
public final class StatusSinks {
	/**
	 * A sink whose progress fills the part from..to (of total) of the parent's progress.
	 */
	public static StatusSink subRange (StatusSink parent, long from, long to, long total) {
		return new StatusSink () {
			@Override
			public void setMessage (String message) {
				parent.setMessage (message);
			}

			@Override
			public void setProgress (long done, long max) {
				parent.setProgress (from * max + (to - from) * done, total * max);
			}
		};
	}

	private StatusSinks () {
	}
}
