package norterex;

/**
 * A named category of repositories: a group of the directories view.
 */
public interface RepositoryCategory {
	String getName();
}
