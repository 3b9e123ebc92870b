/*
 * Runs a background poll that keeps each registry root's RepositoryInfo current. start schedules
 * poll on one daemon thread, and poll hands every root with a repository to check. When check sees
 * a new fingerprint, it marks the root as changed and releases cached JGit repositories through
 * update. It then stores a new info from compute and tells both the refresh listeners and the
 * registry. fingerprints and changed are concurrent collections because hasChanged and getStatus
 * read them from other threads, and getStatus may run check itself.
 */
package norterex;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.eclipse.jgit.api.Git;
import org.eclipse.jgit.api.Status;
import org.eclipse.jgit.api.errors.GitAPIException;
import org.eclipse.jgit.lib.BranchTrackingStatus;
import org.eclipse.jgit.lib.Config;
import org.eclipse.jgit.lib.Constants;
import org.eclipse.jgit.lib.ObjectId;
import org.eclipse.jgit.lib.Ref;
import org.eclipse.jgit.lib.ReflogEntry;
import org.eclipse.jgit.revwalk.RevWalk;

/**
 * Computes the status of the registry's repository roots, with JGit for Git and hg for Mercurial,
 * and tells its listeners when a root changes on disk. It polls each root every refresh.interval
 * ms (default 2000): a working-tree scan (see ScannerFactory) and the files of the .git or .hg
 * directory make a fingerprint; when it differs, the root counts as changed until its new status
 * is computed, and the cached JGit repositories are released.
 */
public final class RootStatusProvider extends LockOwner implements FileStatusProvider, Watcher {
	private static final Logger LOG = Logs.getLogger("norterex.status");

	private final RootRegistry registry;
	private final ScannerFactory scanners;
	private final List<RefreshListener> listeners = new CopyOnWriteArrayList<RefreshListener>();
	/**
	 * Last fingerprint per root directory, stored only after a status was computed without error.
	 */
	private final Map<File, Long> fingerprints = new ConcurrentHashMap<File, Long>();
	/**
	 * Directories being recomputed or whose scan failed; hasChanged looks roots up here by
	 * absolute file.
	 */
	private final Set<File> changed = ConcurrentHashMap.newKeySet();
	private final LockReleaseListener lockReleaser = new LockReleaseListener(this);
	/**
	 * Null until start, which stop allows for.
	 */
	private ScheduledExecutorService executor;

	public RootStatusProvider(RootRegistry registry) {
		this.registry = registry;
		scanners = new ScannerFactory(registry, new ScanConfig(), ScanPriority.STRICT);
		registry.addRepositoryListener(new ListenerAdapter(this));
	}

	public void start() {
		executor = Executors.newSingleThreadScheduledExecutor(task -> {
			final Thread thread = new Thread(task, "Status");
			thread.setDaemon(true);
			return thread;
		});
		// The first poll runs at once. 2000 ms is the default interval. A fixed delay counts from
		// the end of each poll, so a slow scan never overlaps the next.
		executor.scheduleWithFixedDelay(this::poll, 0, Settings.getInt("refresh.interval", 100, 3600000, 2000), TimeUnit.MILLISECONDS);
	}

	public void stop() {
		if (executor != null)
			executor.shutdownNow();
	}

	void poll() {
		// getRoots returns a copy, so roots added or removed meanwhile are seen on the next poll.
		for (RepositoryRoot root : registry.getRoots()) {
			try {
				if (root.getRepository() != null)
					check(root);
			} catch (RuntimeException e) {
				LOG.error("Can not compute the status of " + root, e);
			}
		}
	}

	/**
	 * Computes the root's status anew if its fingerprint changed or it has none yet (such as a root
	 * closed and opened again). A root that can not be scanned, for example while locked, stays
	 * changed until a later check succeeds.
	 */
	void check(RepositoryRoot root) {
		final File directory = root.getDirectory();
		// A directory that is gone is not scanned; its fingerprint covers only the admin files,
		// and compute reports it MISSING.
		List<File> files = Collections.emptyList();
		Long fingerprint = null;
		try {
			if (directory.isDirectory())
				files = scan(directory);
			fingerprint = fingerprint(root.getRepository().getDirectory(), files);
		} catch (ScanAbortedException e) {
			LOG.debug("Scan of " + directory + " failed: " + e);
		}
		// Skips only when a fingerprint exists, equals the stored one and the root already has an
		// info; a root with no info is recomputed even when nothing changed.
		if (fingerprint != null && fingerprint.equals(fingerprints.get(directory)) && root.info != null)
			return;
		// Listeners hear of the change before the work starts, so views can show the root as
		// refreshing.
		changed.add(directory);
		fireChanged();
		// After a failed scan the root stays in changed and keeps its old info until a later poll
		// succeeds.
		if (fingerprint == null)
			return;
		// Releasing the cached JGit repositories first makes compute read the current on-disk
		// state.
		update();
		try {
			root.info = compute(root, files);
			// Storing the fingerprint only on success makes a failed compute run again next poll
			// even if nothing changes; the root still leaves changed below.
			fingerprints.put(directory, fingerprint);
		} catch (IOException | GitException | GitAPIException e) {
			LOG.warn("Can not compute the status of " + directory + ": " + e);
		}
		changed.remove(directory);
		fireChanged();
		registry.repositoryChanged(root.getRepository());
	}

	private List<File> scan(File directory) throws ScanAbortedException {
		// The scanner is closed in finally, so it is released even when the scan aborts.
		final Scanner scanner = scanners.createScanner(new RepositoryPath(directory), RepositoryLocator.SAME, Collections.singletonList(new ScanEntry(RepositoryLocator.SAME, Mode.DEFAULT)), null, true);
		try {
			return scanner.scan();
		} finally {
			scanner.close();
		}
	}

	private static long fingerprint(File adminDirectory, List<File> files) {
		long result = 0;
		for (File file : files)
			result = 31 * result + (file.getPath().hashCode() ^ file.length() ^ file.lastModified());
		return 31 * result + adminFingerprint(adminDirectory);
	}

	/**
	 * Covers the .git or .hg files that tell branch, revision, merge state and the remote
	 * branches; the object store is left out, it changes only with those. A directory counts by
	 * its entries, not its time, which a passing lock or temporary file (as of hg status) changes.
	 */
	private static long adminFingerprint(File file) {
		final boolean directory = file.isDirectory();
		// A directory adds only its path hash; a file also adds length XOR modification time.
		long result = file.getPath().hashCode() ^ (directory ? 0 : file.length() ^ file.lastModified());
		final String name = file.getName();
		// Directories named objects, store or cache add their own path but none of their contents.
		if (directory && !name.equals("objects") && !name.equals("store") && !name.equals("cache")) {
			final File[] children = file.listFiles();
			// listFiles returns null when the directory cannot be read, and that adds nothing.
			if (children != null) {
				for (File child : children)
					result = 31 * result + adminFingerprint(child);
			}
		}
		return result;
	}

	private static RepositoryInfo compute(RepositoryRoot root, List<File> files) throws IOException, GitException, GitAPIException {
		final RepositoryInfo info = new RepositoryInfo(root.getDirectory());
		if (!root.getDirectory().isDirectory()) {
			info.status = RepositoryStatus.MISSING;
			return info;
		}
		info.files = files;
		// Size is the sum of scanned file lengths, and modifiedTime is the newest of their times.
		for (File file : files) {
			info.size += file.length();
			info.modifiedTime = Math.max(info.modifiedTime, file.lastModified());
		}
		if (root.getRepository().isGit())
			computeGit(((GitRepository)root.getRepository()).getJGitRepository(), info);
		else
			computeHg((MercurialRepository)root.getRepository(), info);
		return info;
	}

	private static void computeGit(org.eclipse.jgit.lib.Repository repository, RepositoryInfo info) throws IOException, GitAPIException {
		final Status status = new Git(repository).status().call();
		info.conflicts = !status.getConflicting().isEmpty();
		// Uncommitted changes rank HIGH, untracked files alone rank LOW, and anything else is
		// NONE.
		info.modificationLevel = status.hasUncommittedChanges() ? ModificationLevel.HIGH : status.getUntracked().isEmpty() ? ModificationLevel.NONE : ModificationLevel.LOW;
		switch (repository.getRepositoryState()) {
		case MERGING: case MERGING_RESOLVED:
			info.operation = RepositoryOperation.MERGING;
			break;
		// APPLY is shown as rebasing too.
		case REBASING: case REBASING_MERGE: case REBASING_INTERACTIVE: case REBASING_REBASING: case APPLY:
			info.operation = RepositoryOperation.REBASING;
			break;
		case CHERRY_PICKING: case CHERRY_PICKING_RESOLVED:
			info.operation = RepositoryOperation.CHERRY_PICKING;
			break;
		default:
			break;
		}
		final String fullBranch = repository.getFullBranch();
		// Only a symbolic HEAD gives a full name under refs/; a detached HEAD yields a commit id,
		// which leaves branch null.
		if (fullBranch != null && fullBranch.startsWith(Constants.R_REFS))
			info.branch = new Branch.Ref(fullBranch);
		final ObjectId head = repository.resolve(Constants.HEAD);
		if (head != null) {
			info.revisionId = head.name();
			try (RevWalk walk = new RevWalk(repository)) {
				walk.setRetainBody(false);
				walk.markStart(walk.parseCommit(head));
				// revisionNumber goes up once for each commit reachable from HEAD, HEAD included.
				while (walk.next() != null)
					info.revisionNumber++;
			}
		}
		final Config config = repository.getConfig();
		long lastPull = 0;
		long lastPush = 0;
		for (String name : config.getSubsections("remote")) {
			info.remotes.add(new Remote(name, new RemoteUrl(config.getString("remote", name, "url"))));
			// Every remote-tracking ref of the remote is checked by the latest entry of its
			// reflog; refs without one are skipped.
			for (Ref ref : repository.getRefDatabase().getRefsByPrefix(Constants.R_REMOTES + name + "/")) {
				final ReflogEntry entry = repository.getRefDatabase().getReflogReader(ref).getLastEntry();
				if (entry == null)
					continue;
				final long time = entry.getWho().getWhenAsInstant().toEpochMilli();
				// A comment starting "update by push" counts as a push, and any other as a pull.
				// Each kind keeps the remote with the newest time, so on equal times the first one
				// seen wins.
				if (entry.getComment().startsWith("update by push")) {
					if (time > lastPush) {
						lastPush = time;
						info.lastPushRemote = name;
					}
				} else if (time > lastPull) {
					lastPull = time;
					info.lastPullRemote = name;
				}
			}
		}
		if (info.branch != null) {
			// Without an upstream configured for the branch this is null and the counts stay
			// unset.
			final BranchTrackingStatus tracking = BranchTrackingStatus.of(repository, info.branch.getName());
			if (tracking != null) {
				info.outgoing = tracking.getAheadCount();
				info.incoming = tracking.getBehindCount();
			}
		}
	}

	private static void computeHg(MercurialRepository repository, RepositoryInfo info) throws GitException {
		for (String line : repository.hg("status")) {
			// Each status line starts with a code: M, A, R or ! raise the level to HIGH. ? raises
			// only NONE to LOW, so a HIGH is never lowered.
			if ("MAR!".indexOf(line.charAt(0)) >= 0)
				info.modificationLevel = ModificationLevel.HIGH;
			else if (line.charAt(0) == '?' && info.modificationLevel == ModificationLevel.NONE)
				info.modificationLevel = ModificationLevel.LOW;
		}
		for (String line : repository.hg("resolve", "--list")) {
			// resolve --list marks unresolved files with a leading "U ".
			if (line.startsWith("U "))
				info.conflicts = true;
		}
		// The template gives one "node rev" line per working-directory parent; two lines mean a
		// merge.
		final List<String> parents = repository.hg("log", "-r", "parents()", "--template", "{node} {rev}\n");
		final File hgDirectory = repository.getDirectory();
		// A rebase or graft state file takes precedence over the two-parent merge check.
		if (new File(hgDirectory, "rebasestate").exists())
			info.operation = RepositoryOperation.REBASING;
		else if (new File(hgDirectory, "graftstate").exists())
			info.operation = RepositoryOperation.CHERRY_PICKING;
		else if (parents.size() > 1)
			info.operation = RepositoryOperation.MERGING;
		// The first output line of hg branch is the current branch name.
		info.branch = new Branch.Ref(repository.hg("branch").get(0));
		if (!parents.isEmpty()) {
			// A line such as "a1b2 42" gives revisionId "a1b2" and revisionNumber 42.
			final String[] parent = parents.get(0).split(" ");
			info.revisionId = parent[0];
			info.revisionNumber = Long.parseLong(parent[1]);
		}
		for (String line : repository.hg("paths")) {
			// hg paths prints "name = url"; a line whose separator is missing or at index 0 is
			// skipped.
			final int separator = line.indexOf(" = ");
			if (separator > 0)
				info.remotes.add(new Remote(line.substring(0, separator), new RemoteUrl(line.substring(separator + 3))));
		}
	}

	private void fireChanged() {
		for (RefreshListener listener : listeners)
			listener.onChanged();
	}

	/**
	 * Gives up the cached JGit repositories; they are opened again when next needed.
	 */
	@Override
	public void update() {
		lockReleaser.onChange(new LockEvent());
	}

	@Override
	public List getItems() {
		// Only the roots' repositories that are LockItems are offered to the lock releaser.
		final List<LockItem> items = new ArrayList<LockItem>();
		for (RepositoryRoot root : registry.getRoots()) {
			if (root.getRepository() instanceof LockItem)
				items.add((LockItem)root.getRepository());
		}
		return items;
	}

	/**
	 * The last computed status, or null. From a background job, a root without one gets it
	 * computed first.
	 */
	@Override
	public FileStatusInfo getStatus(Root root, boolean backgroundJob) {
		final RepositoryRoot repositoryRoot = toRepositoryRoot(root);
		if (repositoryRoot == null)
			return null;
		// The first status is computed on the caller's thread; outside a background job a root
		// without one simply gets null.
		if (backgroundJob && repositoryRoot.info == null && repositoryRoot.getRepository() != null)
			check(repositoryRoot);
		return repositoryRoot.info;
	}

	@Override
	public boolean hasChanged(Root root) {
		return changed.contains(root.getFile().getAbsoluteFile());
	}

	@Override
	public void addListener(RefreshListener listener) {
		listeners.add(listener);
	}

	@Override
	public void removeListener(RefreshListener listener) {
		listeners.remove(listener);
	}

	private static RepositoryRoot toRepositoryRoot(Root root) {
		if (root instanceof RepositoryRoot)
			return (RepositoryRoot)root;
		// A Repository stands for its first root item, and one with none gives null.
		final List roots = ((Repository)root).getRootItems();
		return roots.isEmpty() ? null : (RepositoryRoot)roots.get(0);
	}
}
