package norterex;

/**
 * Where a clone from SVN stands: the history is being fetched beside the detached head revision,
 * or it is fetched and the detached HEAD waits to join it.
 */
public enum SvnCloneState {
	DETACHED_FETCH, DETACHED_JOIN
}
