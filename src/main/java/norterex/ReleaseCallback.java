/*
 * Callback given to the proxy page's verify; when run, it disposes the dialog's setting holders
 * and closes the dialog through releaseResources.
 */
package norterex;

class ReleaseCallback implements Runnable {
    final PreferencesDialog dialog;

    ReleaseCallback(PreferencesDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        this.dialog.releaseResources();
    }
}
