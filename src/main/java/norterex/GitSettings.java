package norterex;

/**
 * Whether a pull rebases the local commits onto the fetched ones instead of merging.
 */
public final class GitSettings implements XmlSerializable {
	private boolean pullRebase;

	public boolean isPullRebase () {
		return pullRebase;
	}

	public void setPullRebase (boolean pullRebase) {
		this.pullRebase = pullRebase;
	}

	@Override
	public void write (XmlWriter xml) {
		xml.writeBoolean ("pullRebase", pullRebase);
	}

	@Override
	public void read (XmlReader xml) {
		pullRebase = xml.readBoolean ("pullRebase", pullRebase);
	}
}
