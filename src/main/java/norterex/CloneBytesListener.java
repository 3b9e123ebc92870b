package norterex;

class CloneBytesListener implements BytesListener
{

    final SvnCloneTask task;


    @Override
    public void onBytesReceived( long l )
    {
        // Replaces the previous count with the latest one; refresh is throttled by maybeRefresh.
        synchronized ( task )
        {
            task.bytesReceived = l;
        }
        task.manager.maybeRefresh( task );
    }


    CloneBytesListener( SvnCloneTask clonetask )
    {
        task = clonetask;
    }

}
