/*
 * A test on a file's state: accept tells whether the state passes.
 */
package norterex;

public interface FileStateFilter {
	boolean accept(FileState state);
}
