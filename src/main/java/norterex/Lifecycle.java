/*
 * Something that can be started and then stopped.
 */
package norterex;

public interface Lifecycle {
    void start();

    void stop();
}
