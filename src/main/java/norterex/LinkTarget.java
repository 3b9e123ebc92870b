package norterex;

/**
 * What a link shows and the URI it leads to.
 */
public interface LinkTarget {
	String getText ();

	String getUri ();
}
