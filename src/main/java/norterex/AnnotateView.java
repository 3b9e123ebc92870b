package norterex;

/**
 * A window showing each line of a file with the changeset that last changed it.
 */
public interface AnnotateView {
	void open ();
}
