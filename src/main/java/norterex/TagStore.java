package norterex;

/**
 * Where tags are deleted.
 */
public interface TagStore {
	TagDeletion prepare (TagRef tag);
}
