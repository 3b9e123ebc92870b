/*
 * Stores the fetch's byte count on the clone task under the task's lock, then asks the manager for
 * a throttled status refresh.
 */
package norterex;

class CloneBytesListener implements BytesListener
{

    final SvnCloneTask task;


    @Override
    public void onBytesReceived( long bytes )
    {
        synchronized ( task )
        {
            task.bytesReceived = bytes;
        }
        task.manager.maybeRefresh( task );
    }


    CloneBytesListener( SvnCloneTask clonetask )
    {
        task = clonetask;
    }

}
