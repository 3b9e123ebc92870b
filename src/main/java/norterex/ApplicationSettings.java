package norterex;

/**
 * The settings in use (not a copy being edited).
 */
public interface ApplicationSettings {
	GitExecutableSetting getGitExecutableSetting ();
}
