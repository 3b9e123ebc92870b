/*
 * Holds the editors' tab width and line-number switch, saved to XML as tabWidth and lineNumbers.
 */
package norterex;

/**
 * How the built-in text editors show text.
 */
public final class TextEditorSettings implements XmlSerializable {
	private int tabWidth = 4;
	private boolean lineNumbers = true;

	public int getTabWidth () {
		return tabWidth;
	}

	public void setTabWidth (int tabWidth) {
		this.tabWidth = tabWidth;
	}

	public boolean isLineNumbers () {
		return lineNumbers;
	}

	public void setLineNumbers (boolean lineNumbers) {
		this.lineNumbers = lineNumbers;
	}

	@Override
	public void write (XmlWriter xml) {
		xml.writeInt ("tabWidth", tabWidth);
		xml.writeBoolean ("lineNumbers", lineNumbers);
	}

	@Override
	public void read (XmlReader xml) {
		// Each field's current value is the fallback, so a missing entry leaves it unchanged.
		tabWidth = xml.readInt ("tabWidth", tabWidth);
		lineNumbers = xml.readBoolean ("lineNumbers", lineNumbers);
	}
}
