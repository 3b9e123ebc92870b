/*
 * Carries the commit message text from the Commit button to the panel's change handler.
 */
package norterex;

record Change (String message) {
}
