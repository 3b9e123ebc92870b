package norterex;

/**
 * A row of a RevisionView, holding its entry.
 */
public final class RevisionItem {
	private final Item entry;

	public RevisionItem (Item entry) {
		this.entry = entry;
	}

	public Item getEntry () {
		return entry;
	}
}
