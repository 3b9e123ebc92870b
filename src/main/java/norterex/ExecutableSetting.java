package norterex;

import java.io.File;

/**
 * The path of a command line program; at first it is the one found on the PATH, if any. A cleared
 * path is kept as cleared.
 */
public abstract class ExecutableSetting implements XmlSerializable {
	private File executable;

	protected ExecutableSetting (String name) {
		for (String dir : System.getenv ().getOrDefault ("PATH", "").split (File.pathSeparator)) {
			final File file = new File (dir, OperatingSystem.isWindows () ? name + ".exe" : name);
			if (executable == null && !dir.isEmpty () && file.canExecute ())
				executable = file;
		}
	}

	/**
	 * The saved git or hg executable to run, else its name, found on the PATH.
	 */
	public static String getPath (String name) {
		final SettingsModel settings = ApplicationData.getCurrent ();
		final File file = (name.equals ("git") ? settings.getGitExecutableSetting () : settings.getHgExecutableSetting ()).getExecutable ();
		return file != null ? file.getPath () : name;
	}

	public File getExecutable () {
		return executable;
	}

	public void setExecutable (File executable) {
		this.executable = executable;
	}

	@Override
	public void write (XmlWriter xml) {
		xml.writeString ("executable", executable != null ? executable.getPath () : "");
	}

	@Override
	public void read (XmlReader xml) {
		final String path = xml.readString ("executable", null);
		if (path != null)
			executable = path.isEmpty () ? null : new File (path);
	}
}
