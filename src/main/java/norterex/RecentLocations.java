package norterex;

import java.io.File;
import java.util.List;

/**
 * The choices the add and clone dialogs offer again.
 */
public interface RecentLocations {
	File getLastProjectDirectory ();

	void setLastProjectDirectory (File path);

	List getLastClonedUrls ();

	boolean isLastSvnUseStandardLayout ();

	void setLastSvnUseStandardLayout (boolean lastSvnUseStandardLayout);
}
