/*
 * Listener that PreferencesAction attaches to its dialog. On close it clears the action's
 * activeSession, so the next execute opens a fresh dialog; on apply it writes the application data
 * to the settings file and records a usage event.
 */
package norterex;

import java.io.File;

class PreferencesListener extends DialogListener {
    final ApplicationData data;
    final File settingsFile;
    final PreferencesAction owner;

    PreferencesListener(PreferencesAction owner, ApplicationData data, File settingsFile) {
        this.owner = owner;
        this.data = data;
        this.settingsFile = settingsFile;
    }

    @Override
    public void dialogClosed(int state) {
        // Cleared on every close state, not only on OK, so a cancelled dialog also allows
        // reopening.
        this.owner.activeSession = null;
        super.dialogClosed(state);
    }

    @Override
    protected void onApply() {
        this.data.save(this.settingsFile);
        this.data.getUsageTracker().track("settings.preferences");
    }
}
