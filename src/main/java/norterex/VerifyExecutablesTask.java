/*
 * Background task started by ExecutablesPage.verifyAndRun. It verifies git first and then hg, each
 * only when its flag is set. The first failure returns a failure action for that field; if every
 * requested check passes it returns OnVerifiedAction, which runs onDone.
 */
package norterex;

import java.io.File;

class VerifyExecutablesTask extends BackgroundTask {
    final boolean checkGit;
    final File gitFile;
    final boolean checkHg;
    final File hgFile;
    final Runnable onDone;
    /**
     * Gives the failure actions access to the page's path fields and gives run access to the page
     * owner.
     */
    final ExecutablesPage page;

    VerifyExecutablesTask(ExecutablesPage page, ProgressContext progressMonitor, boolean checkGit, File gitFile, boolean checkHg, File hgFile, Runnable onDone) {
        super(progressMonitor);
        this.page = page;
        this.checkGit = checkGit;
        this.gitFile = gitFile;
        this.checkHg = checkHg;
        this.hgFile = hgFile;
        this.onDone = onDone;
    }

    @Override
    protected UiAction run(ProgressReporter monitor, UserInteraction ui, Session session) {
        if(monitor == null) {
            throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "0"));
        } else if(ui == null) {
            throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "1"));
        } else if(session == null) {
            throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "2"));
        } else {
            // A git failure returns immediately, so hg is not checked in that run.
            if(this.checkGit) {
                try {
                    ExecutableVerifier.verifyGit(this.gitFile, this.page.owner, session);
                } catch (GitException e) {
                    return new GitVerifyFailure(this, e);
                }
            }

            if(this.checkHg) {
                try {
                    ExecutableVerifier.verifyHg(this.hgFile, this.page.owner, session);
                } catch (GitException e) {
                    return new HgVerifyFailure(this, e);
                }
            }

            // Reached only when every flagged check passed; onDone runs when the returned action
            // is performed.
            return new OnVerifiedAction(this);
        }
    }
}
