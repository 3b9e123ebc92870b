/*
 * Coordinates SVN clones whose history is fetched behind a detached HEAD. Scheduling by URL first
 * clones the head revision on the task queue and then schedules an SvnCloneTask for the directory;
 * only one task per directory is active at a time. Tasks report through setBackground,
 * maybeRefresh (throttled) and removeClone, and these calls rebuild the status bar text and
 * tooltip from the background clones. A task ending in the join state gets one DetachedJoinTask
 * per directory. The collections are guarded by this object's lock, and cancelled is volatile so
 * the head clone can read it without that lock.
 */
package norterex;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public final class SvnCloneManager
{

    /**
     * Key under which this manager's text, tooltip and busy state are set on the status bar.
     */
    public static final Object TITLE = "SVN detached HEAD fetch";
    private static final Logger LOG = Logs.get("norterex.svn.detached-fetch");
    /**
     * English symbols keep the decimal separator a dot in any default locale; the pattern always
     * shows two decimals, so 1.5 prints as 1.50.
     */
    private static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.ENGLISH));

    /**
     * Every task scheduled and not yet removed; used to reject a second clone for the same
     * directory and to decide idleness.
     */
    private final Set activeClones = new HashSet();
    /**
     * Tasks that setBackground marked as fetching; only these tasks appear in the status bar text
     * and tooltip.
     */
    private final Set backgroundClones = new HashSet();
    /**
     * The join task for each clone directory, keyed by directory, so a directory has at most one
     * pending join.
     */
    private final Map joinTasks = new HashMap();
    private final RepositorySessionFactory sessionFactory;
    private final SvnAccessProvider svnAccess;
    private final Preferences settings;
    /**
     * May be null; every use below checks for null first.
     */
    private final StatusBar statusBar;
    private final UiContext uiContext;
    private final AppContext context;
    private final ProgressFactory progressFactory;
    private final CloneReporter cloneReporter;
    private final TaskQueue taskQueue;
    private final Session parent;
    /**
     * Set by cancelAll (at exit): a head clone then starts no command, and one running is ended.
     */
    private volatile boolean cancelled;
    /**
     * Cancel state for head clones; unlike the per-task CloneCancelCheck, it reads only the
     * manager-wide flag.
     */
    private final CancelState headCloneCancel = new CancelState()
    {
        @Override
        public boolean isCancelled()
        {
            return cancelled;
        }


        @Override
        public void onPaused( boolean paused )
        {
        }
    };


    public SvnCloneManager( @NotNull RepositorySessionFactory sessionFactory, @NotNull SvnAccessProvider svnAccess, @NotNull Preferences settings, StatusBar statusBar, @NotNull UiContext uiContext, @NotNull AppContext context, @NotNull ProgressFactory progressFactory, @NotNull CloneReporter cloneReporter, @NotNull TaskQueue taskQueue, @NotNull Session parent )
    {
        this.sessionFactory = sessionFactory;
        this.svnAccess = svnAccess;
        this.settings = settings;
        this.statusBar = statusBar;
        this.uiContext = uiContext;
        this.context = context;
        this.progressFactory = progressFactory;
        this.cloneReporter = cloneReporter;
        this.taskQueue = taskQueue;
        this.parent = parent;
    }


    public void showHeadCloned()
    {
        MessageDialogs.showInformation( "Clone", "HEAD revision has been successfully cloned.", Product.getName() + " now continues to fetch all other revisions in the background. You may safely start working with the repository now; only log-related operations will be affected by this intermediate state.\n\nOnce " + Product.getName() + " has finished the background part of the clone, it will let you know in the notifications area (status bar) and you can complete the clone there.", false, parent );
    }


    /**
     * The clone step's entry for an SVN URL: on the clone queue, clones the head revision into the
     * directory (checked out as a detached HEAD), runs cloned on the UI thread (null for nothing),
     * tells the user, then fetches the history in the background (scheduleClone below).
     */
    public void scheduleClone( @NotNull SvnUrl url, @NotNull File directory, boolean standardLayout, Runnable cloned )
    {
        taskQueue.submit( () -> {
            try
            {
                SvnAccess access = svnAccess.getAccess();
                SvnRepositoryInfo info = SvnQueries.getRepository( url, access );
                SvnBridge.cloneHead( url, directory, standardLayout, access, headCloneCancel );
                // UI work is posted to the display with asyncExec because this lambda runs on the
                // task queue's thread.
                parent.getShell().getDisplay().asyncExec( () -> {
                    if ( cloned != null )
                        cloned.run();
                    showHeadCloned();
                } );
                // The history fetch is scheduled right away, without waiting for the UI callback;
                // info tells whether the URL was the repository root.
                scheduleClone( new RepositoryInfo( directory ), new SvnLocation( url, info.isRoot() ) );
            }
            catch ( SvnOperationException e )
            {
                // On failure, the error is reported and no history fetch is scheduled, because the
                // exception skips the call above.
                ErrorReporter.report( GitExceptions.wrap( e ), false, parent );
            }
            catch ( RuntimeException e )
            {
                LOG.error( e.getMessage(), e );
                ErrorReporter.report( e instanceof GitException ? (GitException)e : new GitException( e ), false, parent );
            }
        } );
    }


    /**
     * Does nothing when SVN support is off, after cancelAll, or while a task for the same
     * directory is active. Otherwise, the task is registered and the status is updated under the
     * lock, and the task is submitted to the queue after the lock is released.
     */
    public void scheduleClone( @NotNull RepositoryInfo repository, @NotNull SvnLocation cloneTarget )
    {

        if ( !SvnBridge.isEnabled( settings.getSvnSupport() ) )
            return;

        LOG.debug( "Checking SVN cloning state for " + repository );

        Runnable run = null;

        synchronized ( this )
        {
            // None starts once cancelAll has run (a head clone done as the exit began).
            if ( cancelled )
                return;

            Iterator i = activeClones.iterator();

            while ( i.hasNext() )
            {
                // Duplicates are found with File.equals on the directories, which compares
                // abstract paths.
                if ( ( (SvnCloneTask)i.next() ).getDirectory().equals( repository.getDirectory() ) )
                {
                    LOG.debug( " ... clone for " + repository + " is already in progress." );
                    return;
                }
            }

            LOG.debug( "Scheduling clone of " + repository );
            SvnCloneTask task = new SvnCloneTask( repository, cloneTarget, svnAccess, this, parent );
            activeClones.add( task );
            updateStatus();
            run = task;
        }

        taskQueue.submit( run );
    }


    /**
     * The flag is set first, so no clone can be scheduled while the running clones and every join
     * task are being cancelled; a null directory makes cancelClones match all of them.
     */
    public void cancelAll()
    {
        cancelled = true;
        cancelClones( null, true );
    }


    /**
     * Cancels only the clone task and join task whose directory equals the given one; because
     * recursive is false, other directories are never matched.
     */
    public void cancelClone( @NotNull File directory )
    {
        cancelClones( directory, false );
    }


    /**
     * Whether no clone is active.
     */
    boolean isIdle()
    {
        synchronized ( this )
        {
            return activeClones.isEmpty();
        }
    }


    /**
     * Precondition: the task must still be in activeClones, as checked below. Marks or unmarks the
     * task as fetching in the background, then updates the busy indicator and the status.
     */
    void setBackground( SvnCloneTask clone, boolean background )
    {
        synchronized ( this )
        {
            Check.isTrue( activeClones.contains( clone ) );

            if ( background )
                backgroundClones.add( clone );
            else
                backgroundClones.remove( clone );

            // Busy while any clone is in the background, not only the one that changed.
            if ( statusBar != null )
                statusBar.setBusy( !backgroundClones.isEmpty(), TITLE );

            updateStatus();
        }
    }


    /**
     * The task must be active, or the check fails. SvnCloneTask.run clears the background mark
     * with setBackground(false) before it calls this method.
     */
    void removeClone( SvnCloneTask clone )
    {
        synchronized ( this )
        {
            Check.isTrue( activeClones.remove( clone ) );
            updateStatus();
        }
    }

    /**
     * Time of the last throttled refresh in milliseconds; it starts at zero, so the first
     * maybeRefresh call passes the time check.
     */
    private long lastUpdateTime;


    // Updates the status at most once every 500 ms.
    void maybeRefresh( SvnCloneTask clone )
    {
        synchronized ( this )
        {
            long now = System.currentTimeMillis();

            if ( now - lastUpdateTime < 500L )
                return;

            if ( !activeClones.contains( clone ) )
                return;

            lastUpdateTime = now;
            updateStatus();
        }
    }


    /**
     * Creates and starts a join task for the clone's directory unless one is already recorded; the
     * join task removes its entry through forgetJoinTask before joining.
     */
    void startJoinTask( SvnCloneTask clone )
    {
        synchronized ( this )
        {
            File dir = clone.getDirectory();
            if ( joinTasks.containsKey( dir ) )
                return;

            DetachedJoinTask task = new DetachedJoinTask( clone.getRepository(), clone.getTarget(), sessionFactory, this, uiContext, context, progressFactory, cloneReporter );
            joinTasks.put( dir, task );
            task.start();
        }
    }


    public void forgetJoinTask( File directory )
    {
        synchronized ( this )
        {
            joinTasks.remove( directory );
        }
    }


    /**
     * A task matches when no directory is given, when its directory equals the given one, or, if
     * recursive, when PathUtil.getRelativePath from the given directory to the task's directory is
     * not null.
     */
    private void cancelClones( File directory, boolean recursive )
    {
        LOG.debug( "Going to cancel clone for " + ( directory != null ? directory : "<all>" ) + " (recursive=" + recursive + ")" );

        synchronized ( this )
        {
            Iterator i = activeClones.iterator();
            SvnCloneTask task;
            File taskDir;

            while ( i.hasNext() )
            {
                task = (SvnCloneTask)i.next();

                taskDir = task.getDirectory();

                if ( directory != null && !taskDir.equals( directory ) && ( !recursive || PathUtil.getRelativePath( directory, taskDir ) == null ) )
                    continue;

                LOG.info( "Cancelling clone for " + taskDir );
                // The flag is set on the clone task, but the task stays in activeClones until its
                // run ends and calls removeClone.
                task.cancel();
                updateStatus();
            }

            // Iterates over a copy of the keys because entries are removed from joinTasks inside
            // the loop.
            Iterator joinDirs = new HashSet( joinTasks.keySet() ).iterator();
            DetachedJoinTask joinTask;

            while ( joinDirs.hasNext() )
            {
                taskDir = (File)joinDirs.next();
                joinTask = (DetachedJoinTask)joinTasks.get( taskDir );

                if ( directory != null && !taskDir.equals( directory ) && ( !recursive || PathUtil.getRelativePath( directory, taskDir ) == null ) )
                    continue;

                LOG.info( "Cancelling clone for " + taskDir );
                // Unlike clone tasks, join tasks are cancelled and forgotten at once.
                joinTask.cancel();
                joinTasks.remove( taskDir );
            }
        }
    }


    /**
     * Rebuilds the tooltip and text from the background clones sorted by directory; when there are
     * none, both are cleared. Each tooltip line shows the directory and, in parentheses, the
     * percentage or Initializing; the received size follows when the task has a status message.
     */
    private void updateStatus()
    {
        synchronized ( this )
        {
            List clones = new ArrayList( backgroundClones );

            Collections.sort( clones, new ClonePathComparator( this ) );

            if ( clones.isEmpty() )
            {
                if ( statusBar != null )
                {
                    statusBar.setToolTip( null, TITLE );
                    statusBar.setText( null, TITLE );
                }
            }
            else
            {
                StringBuilder toolTip = new StringBuilder();
                SvnCloneTask task = null;
                Iterator iterator = clones.iterator();

                while ( iterator.hasNext() )
                {
                    task = (SvnCloneTask)iterator.next();
                    toolTip.append( task.getDirectory() );
                    toolTip.append( ' ' );
                    Double progress = task.getProgress();
                    toolTip.append( '(' );

                    if ( progress == null )
                        toolTip.append( I18n.translate( "Initializing" ) );
                    else
                    {
                        // The cast truncates, so a progress of 0.456 shows as 45%.
                        toolTip.append( (int)( progress.doubleValue() * 100.0D ) );
                        toolTip.append( "%" );
                    }

                    toolTip.append( ")" );
                    String status = task.getStatus();
                    long bytes = task.getBytesReceived();

                    // The status text itself is not shown; it only decides whether the
                    // received-bytes suffix is added.
                    if ( status != null )
                    {
                        toolTip.append( ": " );
                        toolTip.append( formatSize( bytes ) );
                        toolTip.append( " received" );
                    }

                    if ( iterator.hasNext() )
                        toolTip.append( '\n' );
                }

                if ( statusBar != null )
                    statusBar.setToolTip( toolTip.toString(), TITLE );

                // overall progress is the lowest progress of all clones, unknown if any is unknown
                long bytesReceived = 0L;
                // Seeded with the first clone's value; for example, clones at 0.3 and 0.7 give a
                // minimum of 0.3, shown as 30%.
                Double minProgress = ( (SvnCloneTask)clones.get( 0 ) ).getProgress();

                SvnCloneTask clone;
                Double progress;

                // Bytes are summed in the loop's update step, so a break on unknown progress skips
                // the rest of the sum; the total is not shown in that case.
                for ( Iterator i = clones.iterator(); i.hasNext(); bytesReceived += clone.getBytesReceived() )
                {
                    clone = (SvnCloneTask)i.next();
                    progress = clone.getProgress();

                    if ( progress == null )
                    {
                        minProgress = null;
                        break;
                    }

                    minProgress = new Double( Math.min( progress.doubleValue(), minProgress.doubleValue() ) );
                }

                if ( minProgress == null )
                {
                    if ( statusBar != null )
                        statusBar.setText( I18n.translate( "Cloning" ), TITLE );
                }
                else
                {
                    // Example: a minimum of 0.3 with 2,500,000 bytes in total gives Cloning (30%,
                    // 2.50 MB). The whole string is passed to translate.
                    if ( statusBar != null )
                        statusBar.setText( I18n.translate( "Cloning (" + (int)( minProgress.doubleValue() * 100.0D ) + "%, " + formatSize( bytesReceived ) + ")" ), TITLE );
                }
            }
        }
    }


    /**
     * Uses decimal units (steps of 1000, not 1024) with two decimals above bytes: 999 gives 999
     * bytes, 1500 gives 1.50 kB, and 2,500,000 gives 2.50 MB. GB is the largest unit.
     */
    private static String formatSize( double size )
    {
        StringBuilder buffer = new StringBuilder();

        if ( size < 1000.0D )
        {
            buffer.append( (int)size );
            buffer.append( " bytes" );
        }
        else
        {
            size /= 1000.0D;

            if ( size < 1000.0D )
            {
                buffer.append( DECIMAL_FORMAT.format( size ) );
                buffer.append( " kB" );
            }
            else
            {
                size /= 1000.0D;

                if ( size < 1000.0D )
                {
                    buffer.append( DECIMAL_FORMAT.format( size ) );
                    buffer.append( " MB" );
                }
                else
                {
                    size /= 1000.0D;
                    buffer.append( DECIMAL_FORMAT.format( size ) );
                    buffer.append( " GB" );
                }
            }
        }

        return buffer.toString();
    }

}
