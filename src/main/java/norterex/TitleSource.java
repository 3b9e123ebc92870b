package norterex;

/**
 * Gives a view its title.
 */
public interface TitleSource {
	String getTitle ();
}
