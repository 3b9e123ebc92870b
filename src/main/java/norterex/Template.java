/*
 * Holds the text that TextEditor.setTemplate puts into a still-empty editor.
 */
package norterex;

public record Template (String text) {
}
