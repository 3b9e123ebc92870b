package norterex;

/**
 * Told when the selection of a RevisionView changes.
 */
public interface ViewCallback {
	void selectionChanged (RevisionView view);
}
