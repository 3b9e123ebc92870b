package norterex;

/**
 * Gives the settings repositories are opened with.
 */
public interface ConfigurationSource {
	Settings getConfiguration();
}
