package norterex;

import java.io.File;

/**
 * A root taken in one mode, as tools get it.
 */
public interface Selection {
	Root getRootFile();

	String getName();

	String getDisplayName();

	File getFile();

	Mode getMode();
}
