package norterex;

class CloneCancelCheck implements CancelState
{

    final SvnCloneTask task;


    @Override
    public boolean isCancelled()
    {
        synchronized ( this )
        {
            // Polled by the fetch; becomes true once cancel() has set the task's flag.
            return task.cancelled;
        }
    }


    @Override
    public void onPaused( boolean flag )
    {
    }


    CloneCancelCheck( SvnCloneTask clonetask )
    {
        task = clonetask;
    }

}
