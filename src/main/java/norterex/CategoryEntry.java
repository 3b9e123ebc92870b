package norterex;

/**
 * A category as the repository list holds it.
 */
public interface CategoryEntry extends RepositoryCategory {
}
