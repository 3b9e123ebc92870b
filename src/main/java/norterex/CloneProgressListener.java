package norterex;

class CloneProgressListener implements ProgressListener
{

    final SvnCloneTask task;


    @Override
    public void onProgress( long base, long value, long total )
    {
        synchronized ( this.task )
        {
            // Fraction of the range from base to total: base 100, value 300, total 500 gives 0.5.
            // An empty range tells nothing, so the progress stays unknown.
            this.task.progress = total != base ? new Double( (double)( value - base ) / ( total - base ) ) : null;
        }

        this.task.manager.maybeRefresh( this.task );
    }


    CloneProgressListener( SvnCloneTask clonetask )
    {
        this.task = clonetask;

    }

}
