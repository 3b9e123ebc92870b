/*
 * Repository task that pushes every commit up to a selected commit, across the repositories in
 * branchCommits (repository id to commit). Steps, in order: each commit must still be pushable,
 * and the first failure returns NotPushable; push targets are resolved, and a null map stops the
 * task; the commits to push are computed; push preconditions are checked; the user is asked to
 * confirm; a PushRequest with one entry per repository in commitsToPush is scheduled as a PushJob.
 * Every path except the non-pushable one returns null.
 */
package norterex;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

class PushOperation implements RepositoryTask {
    /**
     * Raw map whose keys are RepositoryId and values are Commit, as the casts below require.
     */
    final Map branchCommits;
    final CommitNode commitNode;
    final PushUpToCommitAction action;

    PushOperation(PushUpToCommitAction action, Map branchCommits, CommitNode commitNode) {
        this.action = action;
        this.branchCommits = branchCommits;
        this.commitNode = commitNode;
    }

    public UiAction run(RepositoryModel repo, ProgressReporter progress, UserInteraction handler, Session session) {
        if(repo == null) {
            throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "0"));
        } else if(progress == null) {
            throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "1"));
        } else if(handler == null) {
            throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "2"));
        } else if(session == null) {
            throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "3"));
        } else {
            Iterator repositories = this.branchCommits.keySet().iterator();

            while(repositories.hasNext()) {
                RepositoryId repository = (RepositoryId)repositories.next();
                Commit commit = (Commit)this.branchCommits.get(repository);
                // Stops at the first non-pushable commit; commits from later repositories are not
                // checked.
                if(!PushUpToCommitAction.isPushable(repository, commit, repo, handler)) {
                    return new NotPushable(this, commit);
                }
            }

            // Receives a new set of the keys, so whatever the resolver does with it does not alter
            // branchCommits.
            Map targets = PushTargetResolver.resolve(new HashSet(this.branchCommits.keySet()), Shells.getActiveShell(), session);
            if(targets == null) {
                return null;
            } else {
                Map commitsToPush = PushUpToCommitAction.getCommitsToPush(this.action, this.branchCommits, targets);
                // Runs after targets are resolved and commits computed, so a failed precondition
                // discards that work and returns without pushing.
                if(!PushPreconditions.check(this.branchCommits.keySet(), Shells.getActiveShell(), session)) {
                    return null;
                } else if(!Dialogs.confirm(Shells.getActiveShell(), "Do you want to push changes up to " + CommitFormatter.format(this.commitNode.getCommit(), this.action.idLength) + "?", "All commits up to the selected commit will be pushed to the corresponding repositories.", "Push", false, session)) {
                    return null;
                } else {
                    Iterator it = (new HashSet(targets.keySet())).iterator();

                    while(it.hasNext()) {
                        RepositoryId repository = (RepositoryId)it.next();
                        targets.put(repository, targets.get(repository));
                    }

                    PushRequest request = new PushRequest();
                    it = commitsToPush.keySet().iterator();

                    // Entries come from commitsToPush, so a repository with no computed commits
                    // gets no entry even if it has a target.
                    while(it.hasNext()) {
                        RepositoryId repository = (RepositoryId)it.next();
                        request.add(new PushEntry(repository, (PushTarget)targets.get(repository), (PushCommits)commitsToPush.get(repository), false, false));
                    }

                    // Scheduling only queues the job; the push runs later, and this method returns
                    // at once with no UI action.
                    this.action.application.getJobQueue().schedule(new PushJob(request), PushUpToCommitAction.getJobTitle("Push"));
                    return null;
                }
            }
        }
    }

    @Override
    public UiAction run(Object repo, ProgressReporter progress, UserInteraction handler, Session session) {
        // Bridge for the untyped interface method; a repo that is not a RepositoryModel fails the
        // cast with ClassCastException.
        return run((RepositoryModel)repo, progress, handler, session);
    }
}
