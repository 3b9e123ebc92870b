/*
 * A block of lines: the first line's index and how many follow.
 */
package norterex;

record Viewport (int firstLine, int lineCount) {
}
