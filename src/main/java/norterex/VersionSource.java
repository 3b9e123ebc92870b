/*
 * Describes something that supplies a display label and version data.
 */
package norterex;

public interface VersionSource {
    String getLabel ();

    VersionData getData ();
}
