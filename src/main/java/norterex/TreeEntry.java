package norterex;

/**
 * What a row of a tree stands for, such as a repository.
 */
public interface TreeEntry {
}
