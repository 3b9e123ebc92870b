package norterex;

/**
 * What a repository pushes: its commits up to this one.
 */
record PushCommits(Commit upTo) {
}
