/*
 * Creates a Scanner for a repository path; it may abort with ScanAbortedException.
 */
package norterex;

import java.util.List;

public interface ScannerProvider {
	Scanner createScanner(RepositoryPath path, RepositoryLocator locator, List filesToScan, ScanProgress progress, boolean checkError) throws ScanAbortedException;
}
