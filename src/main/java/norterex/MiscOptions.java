/*
 * Holds one flag, confirmToolRun, and writes it to and reads it from XML under that key.
 */
package norterex;

/**
 * Whether a tool asks before it runs.
 */
public final class MiscOptions implements XmlSerializable {
	private boolean confirmToolRun;

	public boolean isConfirmToolRun () {
		return confirmToolRun;
	}

	public void setConfirmToolRun (boolean confirmToolRun) {
		this.confirmToolRun = confirmToolRun;
	}

	@Override
	public void write (XmlWriter xml) {
		xml.writeBoolean ("confirmToolRun", confirmToolRun);
	}

	@Override
	public void read (XmlReader xml) {
		// The current field value is passed as the second argument, which is false on a new
		// object.
		confirmToolRun = xml.readBoolean ("confirmToolRun", confirmToolRun);
	}
}
