package norterex;

/**
 * Whether repositories of hosting accounts are cloned by their SSH address (else HTTPS).
 */
public final class HostingOptions implements XmlSerializable {
	private boolean sshUrls;

	public boolean isSshUrls () {
		return sshUrls;
	}

	public void setSshUrls (boolean sshUrls) {
		this.sshUrls = sshUrls;
	}

	@Override
	public void write (XmlWriter xml) {
		xml.writeBoolean ("sshUrls", sshUrls);
	}

	@Override
	public void read (XmlReader xml) {
		sshUrls = xml.readBoolean ("sshUrls", sshUrls);
	}
}
