/*
 * Success callback passed from okPressed through verifyAndRun; it starts the dialog's proxy check
 * once the executables have verified.
 */
package norterex;

class ProxyCheckCallback implements Runnable {
    final PreferencesDialog dialog;

    ProxyCheckCallback(PreferencesDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        this.dialog.checkProxy();
    }
}
