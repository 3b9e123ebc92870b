/*
 * Event record carrying the repository that a selection change is about.
 */
package norterex;

record SelectionEvent (Repository repository) {
}
