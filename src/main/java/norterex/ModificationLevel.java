package norterex;

/**
 * How much a working tree differs from its last commit: LOW for new files only, HIGH once
 * versioned files changed.
 */
public enum ModificationLevel {
	NONE, LOW, HIGH
}
