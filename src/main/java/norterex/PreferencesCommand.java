package norterex;

/**
 * Opens the preferences, with the Executables page first when runExecutables is set.
 */
public interface PreferencesCommand {
	void execute (boolean runExecutables, Session session);
}
