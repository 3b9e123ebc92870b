/*
 * A Named type that adds no members of its own.
 */
package norterex;

public interface NamedRepository extends Named {
}
