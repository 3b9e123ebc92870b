package norterex;

/**
 * Gives the access SVN operations run with.
 */
public interface SvnAccessProvider {
	SvnAccess getAccess ();
}
