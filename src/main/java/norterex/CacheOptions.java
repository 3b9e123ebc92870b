package norterex;

/**
 * How many megabytes the repository caches may take on disk.
 */
public final class CacheOptions implements XmlSerializable {
	private int maxSize = 100;

	public int getMaxSize () {
		return maxSize;
	}

	public void setMaxSize (int maxSize) {
		this.maxSize = maxSize;
	}

	@Override
	public void write (XmlWriter xml) {
		xml.writeInt ("maxSize", maxSize);
	}

	@Override
	public void read (XmlReader xml) {
		maxSize = xml.readInt ("maxSize", maxSize);
	}
}
