/*
 * Told of each modification of a TextEditor, with its new text.
 */
package norterex;

public interface TextChangeListener {
	void textChanged (TextChangeEvent event);
}
