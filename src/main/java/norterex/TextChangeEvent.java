/*
 * Carries an editor's whole text, read at the moment it changed.
 */
package norterex;

public record TextChangeEvent (String text) {
}
