/*
 * Creates a ScanSession for one repository path. It acquires a registry handle and ends in one of
 * three results: unavailable repository, giving a session with neither handler nor handle (after
 * checking the lock if the repository is locked); not scannable, giving a session that owns the
 * handle but has no handler; or scannable, where a path filter is built from filesToScan and a
 * ScanHandler is created at the chosen priority. Labeled blocks route each result to its own
 * return after the finally block. All sessions share the activeScans set.
 */
package norterex;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class ScannerFactory implements ScannerProvider {
    private final RepositoryRegistry registry;
    private final ScanConfig config;
    private final ScanPriority defaultMode;
    /**
     * The same set is given to every session and returned by getActiveScans, so sessions and
     * callers see one shared collection.
     */
    private final Set activeScans;

    public ScannerFactory(RepositoryRegistry registry, ScanConfig config, ScanPriority defaultMode) {
        if(registry == null) {
            throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "0"));
        } else if(config == null) {
            throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "1"));
        } else if(defaultMode == null) {
            throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "2"));
        } else {
            this.registry = registry;
            this.config = config;
            this.defaultMode = defaultMode;
            this.activeScans = new HashSet();
        }
    }

    @Override
    public Scanner createScanner(RepositoryPath path, RepositoryLocator locator, List filesToScan, ScanProgress progress, boolean checkError) throws ScanAbortedException {
        ErrorMonitor errorMonitor = new ErrorMonitor(this.config);
        // The handle must be released exactly once: either by the finally below, or by the session
        // that receives it once handedOver is true.
        RepositoryHandle repo = this.registry.acquire(locator.resolve(path), 1);
        // once the handle is passed to a session, the session is responsible for releasing it
        boolean handedOver = false;

        ScanSession unavailableResult;
        unavailable: {
            ScanSession unscannableResult;
            unscannable: {
                ScanSession scanResult;
                try {
                    // No session takes the handle on this path, so the finally releases it before
                    // the unavailable session is returned.
                    if(!repo.isAvailable()) {
                        if(repo.isLocked()) {
                            try {
                                // For a locked repository the lock is verified first; a
                                // GitException becomes ScanFailedException, and only a successful
                                // check leads to the unavailable session.
                                RepositoryChecks.verify(repo.getLockFile(), repo.getRoot());
                            } catch (GitException e) {
                                throw new ScanFailedException(e);
                            }
                        }

                        unavailableResult = new ScanSession(null, null, false, ScanPriority.NORMAL, path, this.activeScans, errorMonitor);
                        // Leaves both labeled blocks after the finally runs, jumping to the final
                        // return of unavailableResult.
                        break unavailable;
                    }

                    if(!repo.isScannable()) {
                        // Set before the session is built, so the finally does not release a
                        // handle the session now owns.
                        handedOver = true;
                        unscannableResult = new ScanSession(null, repo, false, ScanPriority.NORMAL, path, this.activeScans, errorMonitor);
                        break unscannable;
                    }

                    // checkError true uses the configured defaultMode; false always uses NORMAL.
                    ScanPriority actualPriority = checkError?this.defaultMode:ScanPriority.NORMAL;

                    ScanHandler handler;
                    try {
                        PathFilter pathFilter = new PathFilter();
                        Iterator entries = filesToScan.iterator();

                        while(entries.hasNext()) {
                            ScanEntry entry = (ScanEntry)entries.next();
                            // Each entry's location is resolved against the scanned path and added
                            // with that entry's own mode.
                            pathFilter.add(Check.notNull(entry.getLocation().resolve(path)), entry.getMode());
                        }

                        // The timing is used only for the debug log line below.
                        long start = System.currentTimeMillis();
                        handler = ScanHandler.create(pathFilter, new ScanSource(repo, this.config.getIgnorePatterns(), true), actualPriority);
                        if(ScannerLog.LOGGER.isDebugEnabled()) {
                            ScannerLog.LOGGER.debug("Creating scanner for " + repo.getName() + " took " + (System.currentTimeMillis() - start) + "ms.");
                        }
                    } catch (ScanConfigurationException e) {
                        // A configuration failure is fatal (ScanSetupFailedException) only under a
                        // strict priority; otherwise the scan is aborted through the declared
                        // checked ScanAbortedException.
                        if(actualPriority.isStrict()) {
                            throw new ScanSetupFailedException(e);
                        }

                        throw new ScanAbortedException();
                    } catch (GitException e) {
                        throw new ScanFailedException(e);
                    }

                    handedOver = true;
                    scanResult = new ScanSession(handler, repo, false, actualPriority, path, this.activeScans, errorMonitor);
                } finally {
                    // Covers both exceptions and the unavailable path; any exit before the handle
                    // is handed to a session releases it here.
                    if(!handedOver) {
                        repo.release();
                    }

                }

                if(scanResult == null) {
                    throw new IllegalStateException(String.format("@NotNull method must not return null"));
                }

                return scanResult;
            }

            if(unscannableResult == null) {
                throw new IllegalStateException(String.format("@NotNull method must not return null"));
            }

            return unscannableResult;
        }

        if(unavailableResult == null) {
            throw new IllegalStateException(String.format("@NotNull method must not return null"));
        } else {
            return unavailableResult;
        }
    }

    public Set getActiveScans() {
        return this.activeScans;
    }
}
