/*
 * Stores the fetch's latest status message on the clone task under the task's lock; numeric
 * progress reports here are ignored.
 */
package norterex;

class CloneStatusListener implements StatusSink
{

    final SvnCloneTask task;


    @Override
    public void setMessage( String s )
    {
        synchronized ( task )
        {
            task.status = s;
        }
    }


    @Override
    public void setProgress( long done, long total )
    {
    }


    CloneStatusListener( SvnCloneTask clonetask )
    {
        task = clonetask;
    }

}
