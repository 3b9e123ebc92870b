/*
 * A callback with a single update method that takes and returns nothing.
 */
package norterex;

public interface Watcher {
	void update();
}
