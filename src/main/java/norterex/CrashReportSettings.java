package norterex;

/**
 * The consent to send crash footprints, off until the user turns it on; the bug reporter checks
 * it before each send.
 */
public final class CrashReportSettings implements XmlSerializable, ConfigurableSendConsent {
	private boolean sendingAllowed;

	@Override
	public boolean isSendingAllowed () {
		return sendingAllowed;
	}

	@Override
	public void setSendingAllowed (boolean sendingAllowed) {
		this.sendingAllowed = sendingAllowed;
	}

	@Override
	public void write (XmlWriter xml) {
		xml.writeBoolean ("sendingAllowed", sendingAllowed);
	}

	@Override
	public void read (XmlReader xml) {
		sendingAllowed = xml.readBoolean ("sendingAllowed", sendingAllowed);
	}
}
