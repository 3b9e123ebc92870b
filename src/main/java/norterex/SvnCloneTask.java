/*
 * A runnable that continues the history fetch of one detached SVN clone. It opens a session that
 * has its own repository opener and reads the clone state. In the detached-fetch state, it marks
 * itself as background work, fetches with listeners that write progress, status and bytes into its
 * fields, and then reads the state again. A join state at the end makes the manager start the join
 * task, and in every case the task unregisters from the manager at the end.
 */
package norterex;

import java.io.File;

import org.jetbrains.annotations.NotNull;

final class SvnCloneTask implements Runnable
{
    private static final Logger LOG = Logs.get( "norterex.clone.svn" );
    private final RepositoryInfo repository;
    private final SvnLocation cloneTarget;
    private final SvnAccessProvider svnAccess;

    /**
     * Package-visible so the listeners can call maybeRefresh on the manager.
     */
    final SvnCloneManager manager;
    private final Session parent;
    /**
     * These fields are written by the clone listeners during the fetch and read by the manager
     * through the getters, all under this task's lock. progress stays null, shown as
     * "Initializing", until the first progress callback.
     */
    boolean cancelled;
    Double progress;
    long bytesReceived;
    String status;


    public SvnCloneTask( @NotNull RepositoryInfo repository, @NotNull SvnLocation cloneTarget, @NotNull SvnAccessProvider svnAccess, @NotNull SvnCloneManager manager, @NotNull Session parent )
    {
        this.repository = repository;
        this.cloneTarget = cloneTarget;
        this.svnAccess = svnAccess;
        this.manager = manager;
        this.parent = parent;
    }


    @Override
    public void run()
    {
        try
        {
            SvnAccess baseAccess = svnAccess.getAccess();
            // Builds an access with a new RepositoryOpener from the environment's configuration,
            // keeping the base access's user name and options.
            RepositoryOpener opener = new RepositoryOpener( baseAccess.getEnvironment().getConfiguration() );
            SvnAccess access = new SvnAccess( baseAccess.getEnvironment(), baseAccess.getUserName(), opener, baseAccess.getOptions() );
            RepositorySession session = new RepositorySession( repository, access, new AccessCallback( access ), 0 );
            SvnCloneState state;

            try
            {
                SvnBridge bridge = session.getSvnBridge();
                state = bridge.getCloneState();

                // An early return still runs both finally blocks, so the session is closed and the
                // task is removed.
                if ( state == null )
                    return;

                if ( state == SvnCloneState.DETACHED_FETCH )
                {
                    LOG.info( "Continuing detached clone for " + repository.getDirectory() );
                    // The background mark is set before the fetch and cleared in finally, so the
                    // status bar lists this task only while it fetches.
                    manager.setBackground( this, true );

                    try
                    {
                        bridge.fetchDetached( MessageSink.DEFAULT, new CloneProgressListener( this ), new CloneStatusListener( this ), new CloneCancelCheck( this ), new CloneBytesListener( this ) );
                        LOG.info( "Finished detached clone for " + repository );
                    }

                    finally
                    {
                        manager.setBackground( this, false );
                    }

                    // The state is read again because the state after the fetch decides below
                    // whether a join follows.
                    state = bridge.getCloneState();
                }
            }
            catch ( CancelledException ex )
            {
                // Cancellation ends the run without a join or an error dialog; it is only logged.
                LOG.error( ex.getMessage(), ex );
                return;
            }
            catch ( GitException ex )
            {
                // Other failures are logged and shown to the user, and no join is started.
                LOG.error( ex.getMessage(), ex );
                ErrorReporter.report( ex, false, parent );
                return;
            }
            finally
            {
                session.close();
            }

            // The join starts after the session is closed; a state that was already DETACHED_JOIN
            // before any fetch also reaches this point.
            if ( state == SvnCloneState.DETACHED_JOIN )
                manager.startJoinTask( this );
        }

        finally
        {
            // Always unregisters the task after setBackground(false), which keeps removeClone's
            // active check satisfied.
            manager.removeClone( this );
        }
    }


    @NotNull
    public RepositoryInfo getRepository()
    {
        return repository;
    }


    @NotNull
    public File getDirectory()
    {
        return repository.getDirectory();
    }


    @NotNull
    public SvnLocation getTarget()
    {
        return cloneTarget;
    }


    /**
     * The synchronized getters read, under the same task lock, the fields that the listeners
     * write.
     */
    public synchronized Double getProgress()
    {
        return progress;
    }


    public synchronized long getBytesReceived()
    {
        return bytesReceived;
    }


    public synchronized String getStatus()
    {
        return status;
    }


    /**
     * Only sets the flag; the fetch sees it by polling through CloneCancelCheck.
     */
    public synchronized void cancel()
    {
        cancelled = true;
    }

}
