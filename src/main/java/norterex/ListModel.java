/*
 * Minimal model contract: callers can only ask whether it is empty.
 */
package norterex;

public interface ListModel {
	boolean isEmpty ();
}
