/*
 * Stores an integer setting under the given name.
 */
package norterex;

public interface ConfigWriter {
	void putInteger (String name, Integer value);
}
