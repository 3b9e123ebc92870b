/*
 * Opens a file as it was at a revision chosen from a revision list. accepts limits the choice to
 * real revision entries, applyRevision resolves the chosen entry to a file handle, and openFile
 * queues an OpenFileOperation with default annotate and diff options on the context's job queue.
 */
package norterex;

import org.jetbrains.annotations.NotNull;

class FileRevisionTask extends BaseRevisionTask {

	private final FileSpec file;
	private final RepoContext context;
	private final TaskExecutor listener;
	private final Resolver resolver;

	public static void openFile( @NotNull FileSpec file, RevisionId node, @NotNull RepoContext context, @NotNull TaskExecutor listener ) {
		context.getJobs ().submit ( file, new RevisionArg ( node ), true, false, Priority.NORMAL, new OpenFileOperation ( context.getSession (), AnnotateOptions.DEFAULT, DiffOptions.DEFAULT, listener ), listener );
	}

	public FileRevisionTask( @NotNull Resolver resolver, @NotNull RevisionItem item, @NotNull FileSpec file, @NotNull RepoContext context, @NotNull TaskExecutor listener ) {
		super ( item );

		this.file = file;
		this.context = context;
		this.listener = listener;
		this.resolver = resolver;
	}

	@Override
	protected boolean accepts( @NotNull RevisionItem item ) {
		if ( !super.accepts ( item ) )
			return false;

		// Items with no entry, or with a special one, cannot be opened.
		RevisionEntry entry = (RevisionEntry)item.getEntry ();
		return entry != null && !entry.isSpecial ();
	}

	@Override
	protected void applyRevision( @NotNull RevisionItem item ) {
		RevisionEntry entry = Check.notNull( (RevisionEntry)item.getEntry () );
		// The resolver supplies the file handle for that entry, which replaces this.file's own
		// handle while its repository path is kept.
		FileHandle file = resolver.resolve ( entry );
		openFile ( new FileRequest ( this.file.getRepoPath (), file ), entry.getNodeId (), context, listener );
	}

}
