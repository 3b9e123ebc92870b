/*
 * A root and file source that knows its repository and derives modes.
 */
package norterex;

public interface RootItem extends Root, FileSource {
    Repository getRepository();

    Mode withMode(Mode mode);
}
