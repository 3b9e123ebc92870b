package norterex;

/**
 * How a scan treats its configuration: a STRICT scan fails on an invalid one, a NORMAL scan is
 * only aborted.
 */
public enum ScanPriority {
	NORMAL, STRICT;

	public boolean isStrict() {
		return this == STRICT;
	}
}
