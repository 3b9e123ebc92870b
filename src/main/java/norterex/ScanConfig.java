package norterex;

import java.util.ArrayList;
import java.util.List;

/**
 * The scan settings: scan.ignore (comma-separated globs of paths below the root that scans leave
 * out) and scan.maxErrors (unreadable files a scan gets past before it stops).
 */
public final class ScanConfig {
	public List<String> getIgnorePatterns() {
		final List<String> patterns = new ArrayList<String>();
		for (String pattern : Settings.getString("scan.ignore", "").split(",")) {
			if (!pattern.trim().isEmpty())
				patterns.add(pattern.trim());
		}
		return patterns;
	}

	public int getMaxErrors() {
		return Settings.getInt("scan.maxErrors", 0, 10000, 10);
	}
}
