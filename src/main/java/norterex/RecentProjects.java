/*
 * Remembers recent user choices: the last project directory (stored as an absolute path string),
 * the recently cloned URLs, and the SVN standard-layout flag. All three are written to and read
 * from XML, and reads fall back to the current values when keys are missing.
 */
package norterex;

import java.io.File;
import java.util.List;

public final class RecentProjects implements XmlSerializable, RecentLocations {
    private final RecentItems lastClonedUrls = new RecentItems();
    /**
     * On Windows it starts at the default project directory; elsewhere it is null, so
     * getLastProjectDirectory returns null until a path is set or read.
     */
    private String lastProjectPath = OperatingSystem.isWindows() ? Settings.defaultProjectDirectory : null;
    private boolean lastSvnUseStandardLayout = true;

    public RecentProjects() {
    }

    @Override
    public File getLastProjectDirectory() {
        // Kept as a string, so a new File is built on every call.
        return this.lastProjectPath != null?new File(this.lastProjectPath):null;
    }

    @Override
    public void setLastProjectDirectory(File path) {
        if(path == null) {
            throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "0"));
        } else {
            // Stored as an absolute path, so a relative argument is resolved against the working
            // directory at the time of the call.
            this.lastProjectPath = path.getAbsolutePath();
        }
    }

    @Override
    public List getLastClonedUrls() {
        return this.lastClonedUrls.getItems();
    }

    @Override
    public boolean isLastSvnUseStandardLayout() {
        return this.lastSvnUseStandardLayout;
    }

    @Override
    public void setLastSvnUseStandardLayout(boolean lastSvnUseStandardLayout) {
        this.lastSvnUseStandardLayout = lastSvnUseStandardLayout;
    }

    public void addClonedUrl(String url) {
        if(url == null) {
            throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "0"));
        } else {
            this.lastClonedUrls.add(url, 10);
        }
    }

    @Override
    public void write(XmlWriter xml) throws XmlException {
        if(xml == null) {
            throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "0"));
        } else {
            // May write null when no directory has ever been set on a non-Windows system.
            xml.writeString("lastProjectPath", this.lastProjectPath);
            this.lastClonedUrls.write("lastClonedUrls", xml);
            xml.writeBoolean("lastSvnUseStandardLayout", this.lastSvnUseStandardLayout);
        }
    }

    @Override
    public void read(XmlReader xml) throws XmlException {
        if(xml == null) {
            throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "0"));
        } else {
            this.lastProjectPath = xml.readString("lastProjectPath", this.lastProjectPath);
            // Uses the same "lastClonedUrls" key as write, so saved URLs round-trip.
            this.lastClonedUrls.read("lastClonedUrls", xml);
            this.lastSvnUseStandardLayout = xml.readBoolean("lastSvnUseStandardLayout", this.lastSvnUseStandardLayout);
        }
    }
}
