/*
 * Preferences page for choosing the git and hg executables. setTargets must run first: it records
 * the current executables as a baseline and fills the paths panel. validate then copies the
 * panel's paths into the settings, and rejects only the case where both paths are empty.
 * verifyAndRun then checks, on a background task, only paths that are set and differ from the
 * baseline; if none need checking, it runs the callback at once. The owner and paths fields are
 * package-visible because the verify task and its failure actions read them.
 */
package norterex;

import java.io.File;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

import com.miratra.color.gui.Panels;
import com.miratra.color.gui.ThemeColors;
import com.miratra.common.gui.WrappingLabel;

public final class ExecutablesPage implements PreferencesPage {
    /**
     * Package-visible so VerifyExecutablesTask can pass it to the executable verifier.
     */
    final WindowOwner owner;
    private final int width;
    private final Session session;
    final ExecutablePathsPanel paths = new ExecutablePathsPanel();
    /**
     * Null until setTargets runs; validate and verifyAndRun dereference these targets, so
     * setTargets must be called before either.
     */
    private GitExecutableSetting gitTarget;
    private HgExecutableSetting hgTarget;
    /**
     * Baseline values captured in setTargets; verifyAndRun compares against them so that unchanged
     * paths are not verified again.
     */
    private File initialGit;
    private File initialHg;

    public ExecutablesPage(WindowOwner context, int width, Session session) {
        this.owner = context;
        this.width = width;
        this.session = session;
    }

    @Override
    public String getName() {
        return "Executables";
    }

    @Override
    public Control createControl(Composite parent) {
        // Null-check guard for the annotated parameter; index "0" names the first argument.
        if(parent == null) {
            throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "0"));
        } else {
            Composite result = Panels.createComposite(parent);
            // The group is built inside result before the layout is created, so the layout can
            // place it alongside the hint label.
            LayoutBuilder pathsGroup = this.paths.createGroup("Executables", this.session, null, result);
            LayoutBuilder pathsLayout = LayoutBuilder.create(result);
            pathsLayout.addPreferred();
            pathsLayout.addGap();
            pathsLayout.addFill();
            pathsLayout.addGap();
            pathsLayout.add(WrappingLabel.create("In order to use all " + Product.getName() + " functionality, you need to have command line Git or Mercurial installed on your system. Provide here the full path to the installed \'git\' or \'hg\' executable.", ThemeColors.getInstance().getHintColor(), this.width, result), 0, 0);
            pathsLayout.add(pathsGroup, 2, 0);
            if(result == null) {
                throw new IllegalStateException(String.format("@NotNull method must not return null"));
            } else {
                return result;
            }
        }
    }

    public void setTargets(GitExecutableSetting git, HgExecutableSetting hg) {
        this.gitTarget = git;
        this.hgTarget = hg;
        // The baseline is read from the settings objects, not from the panel, so it reflects the
        // stored values even if the panel is edited later.
        this.initialGit = git.getExecutable();
        this.initialHg = hg.getExecutable();
        this.paths.setGitExecutable(this.initialGit, true);
        this.paths.setHgExecutable(this.initialHg, true);
    }

    public void validate() throws ValidationException {
        File newGitPath = this.paths.getGitExecutable();
        File newHgPath = this.paths.getHgExecutable();
        // Having one of the two executables is enough; only both being null is rejected. The error
        // is attached to the git field.
        if(newGitPath == null && newHgPath == null) {
            throw new ValidationException(this.paths.getGitField(), "Please specify either the \'git\' or \'hg\' executable.", "You need to install the Git or Mercurial command line tools on your system to be able to use " + Product.getName() + ".");
        } else {
            // Settings are written only after the check passes, and one of the two may be stored
            // as null.
            this.gitTarget.setExecutable(newGitPath);
            this.hgTarget.setExecutable(newHgPath);
        }
    }

    public void verifyAndRun(Runnable onVerified, ProgressContext progressMonitor) {
        File newGitPath = this.gitTarget.getExecutable();
        File newHgPath = this.hgTarget.getExecutable();
        // A path is checked only when it is set and has changed. Example: baseline /usr/bin/git
        // and new /usr/bin/git gives false; a cleared path (null) also gives false, so clearing is
        // never verified.
        boolean checkGit = newGitPath != null && !Equality.areEqual(newGitPath, this.initialGit);
        boolean checkHg = newHgPath != null && !Equality.areEqual(newHgPath, this.initialHg);
        if(!checkGit && !checkHg) {
            onVerified.run();
        } else {
            // On success the task eventually runs onVerified through OnVerifiedAction; on failure
            // it shows an error on the matching field instead and onVerified is not run.
            BackgroundRunner.start(new VerifyExecutablesTask(this, progressMonitor, checkGit, newGitPath, checkHg, newHgPath, onVerified), this.owner, "Verifying executables", false, true, progressMonitor, this.session);
        }

    }
}
