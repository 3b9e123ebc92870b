/*
 * Loads the branch and tag lists of a repository and hands them to a BrowserView. execute runs
 * loadItems, which reads local branches, remote branches and, when enabled, tags while the
 * repository is locked, then posts the result to the UI through ItemsUpdater. A GitException
 * becomes a LoadErrorResult submitted to the executor.
 */
package norterex;

import java.util.ArrayList;
import java.util.List;

import com.miratra.color.gui.ThemeColors;
import org.jetbrains.annotations.NotNull;

final class HgTagBranchBrowser implements Browser {

	final RepositoryRef repository;
	private final RepoFactory repoFactory;
	private final TaskExecutor executor;
	final BrowserView view;

	public HgTagBranchBrowser( @NotNull RepositoryRef repository, @NotNull RepoFactory repoFactory, @NotNull TaskExecutor executor, @NotNull BrowserView view ) {
		this.repository = repository;
		this.repoFactory = repoFactory;
		this.executor = executor;
		this.view = view;
	}

	@Override
	public String getTitle() {
		return "Hg-Tag-Branch-Browser";
	}

	@Override
	public void execute( @NotNull DiffOptions diffOptions ) {
		LoadedResult loadResult;

		try {
			loadResult = loadItems();
			if ( loadResult != null )
				executor.submit( loadResult );
		}
		catch ( UserCancelledException e ) {
			BaseTask.log.info( "Operation cancelled." );
			BaseTask.log.warn( e.getMessage (), e );
		}
		catch ( GitException e ) {
			BaseTask.log.error( e.getMessage (), e );
			loadResult = new LoadErrorResult( this, e );
			executor.submit( loadResult );
		}
	}

	// The collected data is handed to the view on the UI thread, so nothing is returned.
	private LoadedResult loadItems() throws UserCancelledException {
		List<BranchListItem> items = new ArrayList<BranchListItem>();
		List<TagListItem> tags = new ArrayList<TagListItem>();
		RepoHandle repoHandle = repoFactory.open( repository, 2 );

		// This BrowserData wraps the same lists that are filled below, so items added before a
		// failure still reach the view.
		BrowserData result = new BrowserData( items, tags );
		try {
			// For an invalid repository the lists stay empty, yet the view is still updated and
			// leaves its loading state.
			if ( repoHandle.getRepo ().isValid () ) {
				HgRepo repo = repoHandle.getRepo ();
				repo.lock ();

				// The lock is released in finally, even when a revision lookup fails.
				try {
					BranchName currentBranchName = repoHandle.getRepo ().getCurrentBranch ();
					List<LocalBranch> localBranches = new ArrayList<LocalBranch>();
					List<RemoteBranch> remoteBranches = new ArrayList<RemoteBranch>();
					repoHandle.getRefCollector ().collect ( localBranches, remoteBranches );
					boolean hasHead = false;

					RevisionId revisionId;
					for ( LocalBranch branch : localBranches ) {
						revisionId = branch.getRevisionId ();
						RevisionInfo revInfo = repo.getRevisionInfo ( revisionId );
						// Only a local branch whose name matches the current branch is marked
						// head; remote branches are never head.
						boolean head = Names.matches ( currentBranchName, branch.getBranchName () );
						hasHead |= head;
						items.add ( new BranchListItem ( branch, head, false, revInfo ) );
					}

					for ( RemoteBranch branch : remoteBranches ) {
						revisionId = branch.getRevisionId ();
						RevisionInfo revInfo = repo.getRevisionInfo ( revisionId );
						items.add ( new BranchListItem ( branch, false, false, revInfo ) );
					}

					// the current branch has no branch head yet: show it from the working revision
					if ( !hasHead && !repo.isDetached () ) {
						// A negative current revision skips the synthetic entry.
						int revision = repo.getCurrentRevision ();
						if ( revision >= 0 ) {
							RevisionInfo revInfo = repo.getRevisionInfoAt ( revision );
							// This synthetic branch is the only item built with selectable set to
							// true.
							LocalBranch branch = new LocalBranch ( currentBranchName, false, revInfo.getId () );
							items.add ( new BranchListItem ( branch, true, true, revInfo ) );
						}
					}

					ProjectSettings settings = RepoSettings.forRepo ( repo );
					Features features = settings.getFeatures ();
					if ( features.isEnabled ( Feature.SHOW_TAGS ) ) {
						List<TagRef> tagRefList = repoHandle.getTagSource ().getTags ();

						for ( TagRef tagRef : tagRefList ) {
							TagListItem listItem = new TagListItem ( tagRef );
							// Each tag is inserted in place with TagDateComparator, so the list
							// stays ordered by tag timestamp as it grows.
							SortedLists.insert ( tags, listItem, new TagDateComparator( this ), false );
						}
					}

					result = new BrowserData( items, tags );
				}
				finally {
					repo.unlock ();
				}
			}
		} finally {
			repoHandle.close ();
			// Posted in finally so the view leaves its loading state whether the load succeeded,
			// found an invalid repository or threw.
			ThemeColors.invokeLater( new ItemsUpdater( this, result ) );
		}

		return null;
	}

}
