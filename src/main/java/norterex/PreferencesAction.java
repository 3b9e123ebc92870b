/*
 * Opens the preferences dialog, with at most one open per action. activeSession is set when a
 * dialog opens and cleared by PreferencesListener when it closes; a call made while it is set only
 * brings the existing window to the front. The dialog is built from the host's application data,
 * restores its window state under the "preferences" key, loads the models, and opens with a
 * listener that saves settings on apply.
 */
package norterex;

import java.io.File;

import com.miratra.color.gui.ThemeColors;

public final class PreferencesAction implements PreferencesCommand {
    /**
     * A one-element array handed to the dialog as its initially selected pages; this class writes
     * slot 0 only when runExecutables is true.
     */
    private final String[] selectedPages;
    private final ApplicationHost host;
    Session activeSession;

    public PreferencesAction(ApplicationHost host) {
        if(host == null) {
            throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "0"));
        } else {
            this.selectedPages = new String[1];
            this.host = host;
        }
    }

    @Override
    public void execute(boolean runExecutables, Session session) {
        if(session == null) {
            throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "1"));
        } else {
            ThemeColors.checkInitialized();
            // A dialog is already open for this action, so no second one is created.
            if(this.activeSession != null) {
                SessionWindows.bringToFront(this.activeSession);
            } else {
                if(runExecutables) {
                    this.selectedPages[0] = "Executables";
                }

                // Set before the dialog is built and opened, so a repeated call made meanwhile
                // takes the bring-to-front branch.
                this.activeSession = session;
                ApplicationData data = this.host.getApplicationData();
                File settingsFile = data.getSettingsFile();
                RepositoryConfig repo = data.getRepositoryConfig();
                PreferencesDialog dialog = new PreferencesDialog(data.getForegroundRenderer(), data.getApplicationSettings(), repo, this.host.getWindowOwner(), this.host.getLicenseManager().getLicenseInfo(), this.selectedPages, session);
                dialog.restoreState(data.getWindowStates().getStore().forKey("preferences"));
                dialog.load(data.getSettingsModel(), repo, data.getDebugSettings(), data.getCopyStrategy());
                // The listener receives this action so it can clear activeSession when the dialog
                // closes.
                dialog.open(new PreferencesListener(this, data, settingsFile));
            }
        }
    }
}
