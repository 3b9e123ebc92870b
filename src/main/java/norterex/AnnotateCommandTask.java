/*
 * Builds an annotate view of one file at a given changeset. annotate opens a repository handle
 * from the cache, maps the changeset to the file revision it contains, runs an Hg annotate walk
 * into an AnnotateCollector, closes the handle and only then builds the view from the collected
 * resolver. The task's load method passes its stored file, changeset, cache and context to
 * annotate and wraps the view in an AnnotateLoadResult.
 */
package norterex;

import com.miratra.color.gui.ThemeColors;
import org.jetbrains.annotations.NotNull;
import org.tmatesoft.hg.core.HgCallbackTargetException;
import org.tmatesoft.hg.core.HgDiffCommand;
import org.tmatesoft.hg.core.HgException;
import org.tmatesoft.hg.core.HgIterateDirection;
import org.tmatesoft.hg.core.Nodeid;
import org.tmatesoft.hg.repo.HgDataFile;
import org.tmatesoft.hg.repo.HgRepository;
import org.tmatesoft.hg.util.CancelledException;
import org.tmatesoft.hg.util.Path;

public final class AnnotateCommandTask extends BaseTask {

	private final FileSpec file;
	final Integer maxRevision;
	private final RevisionId changeset;
	private final RepoCache repoCache;
	private final RepoContext context;

	public static AnnotateView annotate( @NotNull FileSpec file, RevisionId changeset, @NotNull RepoCache repoCache, @NotNull AnnotateOptions annotateOptions,
										@NotNull DiffOptions diffOptions, @NotNull Session session, @NotNull RepoContext context ) throws UserCancelledException
	{
		RepoHandle repoHandle = repoCache.open ( file.getRepoPath (), 0, session );

		Resolver resolver;
		try {
			final Path path = HgRepo.toHgPath ( file.getPath (), false );
			final HgRepo repo = repoHandle.getRepo ();
			// With no changeset given, the working directory's node is annotated.
			Nodeid localRevNodeId = HgIds.toNodeid ( changeset != null ? changeset : repo.getWorkingNodeId () );
			Nodeid fileRevNodeId = repo.nodeIdAt ( repo.revisionNumberOf ( HgIds.fromNodeid ( localRevNodeId ) ), file.getPath () );
			final HgRepository repository = repo.getRepository ();
			// lowerRev is the changeset that introduced the file revision found above, not the
			// requested one: if revision 10 is asked for but the file last changed in revision 7,
			// lowerRev is 7, and the walk below ends there.
			int lowerRev = repo.revisionNumberOf ( HgIds.fromNodeid ( repository.getFileNode ( path ).getChangesetRevision ( fileRevNodeId ) ) );
			final AnnotateCollector collector = AnnotateCollector.create ( repo, path, lowerRev, annotateOptions );

			// the annotation lines are collected by a diff walk over all file revisions up to lowerRev
			final HgDataFile df = repository.getFileNode ( path );
			// Checked here so a missing file surfaces as a GitException naming its path before the
			// diff command is set up.
			if ( !df.exists () ) {
				throw new GitException ( "Can not find file '" + path + "'." );
			}
			final HgDiffCommand diffCommand = new HgDiffCommand ( repository ).file ( df );
			diffCommand.range ( 0, lowerRev );
			diffCommand.set ( new DiffOptionsAdapter ( diffOptions ) );
			diffCommand.set ( new AnnotateOptionsAdapter( annotateOptions ) );
			// Revisions from 0 up to lowerRev are fed to the collector oldest first.
			diffCommand.order ( HgIterateDirection.OldToNew );
			diffCommand.executeAnnotate ( collector );

			resolver = collector.getResult ();
		}
		catch ( GitException e ) {
			throw e;
		}
		catch ( RuntimeException | HgCallbackTargetException | HgException e ) {
			throw new GitException ( e );
		}
		catch ( CancelledException e ) {
			throw new UserCancelledException( e );
		}
		finally {
			// The handle is closed on every path, including failures.
			repoHandle.close ();
		}

		// The view is created after the handle is closed, so it works only from the resolver
		// gathered above.
		String title = FileLabels.getTitle ( file );
		return ThemeColors.invokeAndGet ( new AnnotateViewImpl( file, resolver, context, title ) );
	}

	public AnnotateCommandTask( @NotNull FileSpec file, Integer maxRevision, RevisionId changeset, @NotNull RepoCache repoCache,
			@NotNull RepoContext context, @NotNull TaskExecutor executor )
	{
		super ( executor );

		this.file = file;
		this.maxRevision = maxRevision;
		this.changeset = changeset;
		this.repoCache = repoCache;
		this.context = context;
	}

	@Override
	protected LoadedResult load( @NotNull AnnotateOptions annotateOptions, @NotNull DiffOptions diffOptions, @NotNull Session session ) throws UserCancelledException {
		final AnnotateView view = annotate ( file, changeset, repoCache, annotateOptions, diffOptions, session, context );
		// A null view gives a null load result instead of an AnnotateLoadResult.
		if ( view == null )
			return null;

		return new AnnotateLoadResult( this, view );
	}

}
