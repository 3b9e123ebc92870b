package norterex;

/**
 * A tag and its date (milliseconds since the epoch).
 */
public final class TagRef {
	private final String name;
	private final long timestamp;

	public TagRef (String name, long timestamp) {
		this.name = name;
		this.timestamp = timestamp;
	}

	public String getName () {
		return name;
	}

	public long getTimestamp () {
		return timestamp;
	}
}
