package norterex;

import java.util.Date;

import org.jetbrains.annotations.NotNull;

/**
 * Version and build facts of the running release, which license checks and bug reports refer to.
 */
public interface License {
	@NotNull
	String getReleaseId ();

	Date getBuildDate ();

	Integer getBuildNumber ();

	String getCommitId ();

	@NotNull
	String getDisplayedVersion ();

	@NotNull
	String getMajorVersion ();

	boolean isEarlyAccess ();

	@NotNull
	Date getReleaseDate ();

	/**
	 * Identifies the release, e.g. in notification ids; the release id by default.
	 */
	@NotNull
	default String getId () {
		return getReleaseId ();
	}

	@NotNull
	default String getVersion () {
		return getDisplayedVersion ();
	}

	default Integer getBuild () {
		return getBuildNumber ();
	}

	default String getBuildId () {
		return getCommitId ();
	}
}
