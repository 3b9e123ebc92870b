/*
 * Connects a TextEditor to a Dialog; implementations decide how the two are tied.
 */
package norterex;

public interface EditorBinder {
	void bind (TextEditor editor, Dialog dialog);
}
