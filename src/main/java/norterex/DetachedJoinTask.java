/*
 * A pending job that finishes an SVN clone once all of its revisions are fetched. It explains the
 * state to the user and reports itself idle only when both the base job and the clone manager are
 * idle. It refuses to join while the repository is merging or rebasing. When it runs, runJoin
 * hands its source to finishClone, which fetches once more and joins the detached HEAD with the
 * fetched revisions. The manager keeps one such job per directory, and finishClone removes that
 * entry before joining.
 */
package norterex;

import com.miratra.color.gui.TextSink;

import org.jetbrains.annotations.NotNull;

final class DetachedJoinTask extends PendingRepositoryJob
{
    private static final Logger LOG = Logs.get( "norterex.clone.svn" );
    private final SvnLocation target;
    private final RepositorySessionFactory sessionFactory;
    private final SvnCloneManager manager;


    public DetachedJoinTask( @NotNull RepositoryInfo repository, @NotNull SvnLocation target, @NotNull RepositorySessionFactory sessionFactory, @NotNull SvnCloneManager manager, @NotNull UiContext uiContext, @NotNull AppContext context, @NotNull ProgressFactory progressFactory, @NotNull CloneReporter cloneReporter )
    {
        // The completion text is built by a static method because instance methods cannot be
        // called before the super constructor has run.
        super( repository, uiContext, context, progressFactory, cloneReporter, "Join SVN repository", "repository-svn-clone", describeCompletion( target ), "svn-join", false );
        this.target = target;
        this.sessionFactory = sessionFactory;
        this.manager = manager;
    }


    /**
     * Writes the explanation into sb, with the target path in bold unless the target is the
     * repository root, and returns the dialog title.
     */
    @Override
    protected String getDescription( @NotNull RepositoryInfo repository, @NotNull TextSink sb )
    {
        sb.append( "All revisions for the repository" );
        if ( !target.isRoot() )
        {
            sb.append( " at " );
            sb.setBold( true );
            sb.append( PathUtil.getDisplayName( target ) );
            sb.setBold( false );
        }

        sb.append( " have been fetched. To finish the clone, " );
        sb.append( Product.getName() );
        sb.append( " needs to join your current, detached HEAD with these fetched revisions. " );
        sb.append( Product.getName() );
        sb.append( " will try joining automatically when it is idle." );
        return "Finish Clone";
    }


    @Override
    protected boolean isIdle()
    {
        // Joining waits while any clone of this manager is active, not only the clone for this
        // repository.
        return super.isIdle() && manager.isIdle();
    }


    /**
     * Returns true to allow the join; when the join is blocked, the error dialog appears only if a
     * session context was passed.
     */
    @Override
    protected boolean checkJoinAllowed( @NotNull RepositoryInfo repository, Session context )
    {
        if ( !isMergingOrRebasing( repository ) )
            return true;

        if ( context != null )
            MessageDialogs.showError( "SVN Repository", "Joining is not possible while repository is in merging or rebasing state.", "Finish the merge or rebase before, then invoke the join again.", false, context );

        return false;
    }


    protected void finishClone( @NotNull RepositoryInfo repository, @NotNull RepositorySessionFactory sessionFactory, @NotNull TaskContext session, @NotNull TaskCallback messages, @NotNull StatusSink statusSink, @NotNull CancelState cancelCheck ) throws GitException
    {
        // The session factory is the parameter passed by runJoin, not the field.
        RepositorySession handle = sessionFactory.open( repository );

        try
        {
            SvnBridge session1 = handle.getSvnBridge();
            // The fetch gets the sub-range 0 to 8 and the join gets 8 to 10, out of 10, of the
            // same status sink.
            session1.fetch( MessageSink.DEFAULT, StatusSinks.subRange( statusSink, 0L, 8L, 10L ) );
            // The manager entry is dropped before the join, so a later clone run for this
            // directory can create a new join task. From this point, cancelClones no longer
            // reaches this job.
            manager.forgetJoinTask( repository.getDirectory() );
            LOG.info( "Finishing detached clone for " + repository );
            handle.getDetachedHead().join( true, false, MessageSink.DEFAULT, StatusSinks.subRange( statusSink, 8L, 10L, 10L ) );
        }
        finally
        {
            // The session is closed even when the fetch or the join throws.
            handle.close();
        }
    }


    private boolean isMergingOrRebasing( @NotNull RepositoryInfo repository )
    {
        // Opens a separate session only for this check; the result is read before the session is
        // closed in finally.
        RepositorySession group = sessionFactory.open( repository );

        boolean result;
        try
        {
            GitRepository repo = group.getRepository();
            result = repo.isMerging() || repo.isRebasing();
        }
        finally
        {
            group.close();
        }

        return result;
    }


    private static String describeCompletion( SvnLocation target )
    {
        // Non-breaking spaces keep the path's display name together on one line in the completion
        // text.
        return target.isRoot() ? "Completed cloning of repository." : "Completed cloning of " + PathUtil.getDisplayName( target ).replace( ' ', '\u00a0' ) + ".";
    }


    @Override
    protected void runJoin( RepositoryInfo repository, Object source, TaskContext session, TaskCallback messages, StatusSink statusSink, CancelState cancelCheck ) throws GitException
    {
        // The source must be a RepositorySessionFactory; any other object fails the cast with a
        // ClassCastException.
        this.finishClone( repository, (RepositorySessionFactory)source, session, messages, statusSink, cancelCheck );
    }

}
