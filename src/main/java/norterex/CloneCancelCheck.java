package norterex;

class CloneCancelCheck implements CancelState
{

    final SvnCloneTask task;


    @Override
    public boolean isCancelled()
    {
        synchronized ( task )
        {
            // Polled by the fetch; becomes true once cancel() has set the task's flag (under the task's
            // lock, as here).
            return task.cancelled;
        }
    }


    @Override
    public void onPaused( boolean paused )
    {
    }


    CloneCancelCheck( SvnCloneTask clonetask )
    {
        task = clonetask;
    }

}
