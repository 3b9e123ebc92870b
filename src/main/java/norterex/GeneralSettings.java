/*
 * Holds two general preference flags and a lazily created ConfigDefaults, and persists them as
 * XML. read passes the current field values as fallbacks, so keys absent from the file keep
 * whatever the object already holds; both flags start as true.
 */
package norterex;

public final class GeneralSettings implements XmlSerializable, UnpushedChangesWarningOption {
    private boolean reopenLastUsedRepositories = true;
    private boolean showWarningUnpushedChanges = true;
    /**
     * Created on demand by getConfigDefaults. write passes the field as it is, so it may be null
     * if nothing ever created or read it.
     */
    private ConfigDefaults configDefaults;

    public GeneralSettings() {
    }

    public boolean isReopenLastUsedRepositories() {
        return this.reopenLastUsedRepositories;
    }

    public void setReopenLastUsedRepositories(boolean reopenLastUsedRepositories) {
        this.reopenLastUsedRepositories = reopenLastUsedRepositories;
    }

    @Override
    public boolean isShowWarningUnpushedChanges() {
        return this.showWarningUnpushedChanges;
    }

    @Override
    public void setShowWarningUnpushedChanges(boolean showWarningUnpushedChanges) {
        this.showWarningUnpushedChanges = showWarningUnpushedChanges;
    }

    public ConfigDefaults getConfigDefaults() {
        // Lazy creation means getConfigDefaults never returns null, even after read leaves the
        // field null.
        if(this.configDefaults == null) {
            this.configDefaults = new ConfigDefaults();
        }

        return this.configDefaults;
    }

    @Override
    public void write(XmlWriter xml) throws XmlException {
        if(xml == null) {
            throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "0"));
        } else {
            xml.writeBoolean("reopenLastUsedRepositories", this.reopenLastUsedRepositories);
            // The key must match the one used in read exactly; changing either spelling would stop
            // previously saved values from loading.
            xml.writeBoolean("showWarningUpushedChanges", this.showWarningUnpushedChanges);
            xml.writeObject("configDefaults", this.configDefaults);
        }
    }

    @Override
    public void read(XmlReader xml) throws XmlException {
        if(xml == null) {
            throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "0"));
        } else {
            this.reopenLastUsedRepositories = xml.readBoolean("reopenLastUsedRepositories", this.reopenLastUsedRepositories);
            this.showWarningUnpushedChanges = xml.readBoolean("showWarningUpushedChanges", this.showWarningUnpushedChanges);
            // Nested fallback: "configDefaults" is tried first, then "projectDefaults", then the
            // current field. Example: a file with only projectDefaults yields that stored object.
            this.configDefaults = (ConfigDefaults)xml.readObject("configDefaults", xml.readObject("projectDefaults", this.configDefaults));
        }
    }
}
