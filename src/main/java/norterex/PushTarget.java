package norterex;

/**
 * Where a repository pushes: the remote and the full name of the branch there.
 */
record PushTarget(String remote, String branch) {
}
