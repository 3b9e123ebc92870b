package norterex;

/**
 * The parsed data behind a VersionSource's label.
 */
public interface VersionData {
}
