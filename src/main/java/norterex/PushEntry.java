package norterex;

/**
 * One repository's part of a push; force allows a non-fast-forward update, tags pushes the tags too.
 */
record PushEntry(RepositoryId repository, PushTarget target, PushCommits commits, boolean force, boolean tags) {
}
