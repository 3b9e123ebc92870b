package norterex;

/**
 * Progress of a scan, for callers that show it.
 */
public interface ScanProgress {
}
