package norterex;

/**
 * The settings of one repository.
 */
public interface ProjectSettings {
	Features getFeatures ();
}
