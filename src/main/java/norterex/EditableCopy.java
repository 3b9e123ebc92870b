package norterex;

/**
 * A copy of settings to edit; dispose puts the edits into the original. A copy dropped without
 * dispose leaves the original as it was.
 */
public final class EditableCopy {
	private final Object original;
	private final CopyStrategy copier;
	private final Object copy;

	public EditableCopy (Object original, CopyStrategy copier) {
		this.original = original;
		this.copier = copier;
		this.copy = copier.copy (original);
	}

	public Object get () {
		return copy;
	}

	public void dispose () {
		copier.apply (copy, original);
	}
}
