/*
 * Gives access to an object's name through getName.
 */
package norterex;

public interface Named {
	String getName();
}
