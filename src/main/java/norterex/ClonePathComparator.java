package norterex;

import java.util.Comparator;

/**
 * Orders clone tasks by directory using FileUtils.compare, which keeps tooltip lines in a stable
 * order.
 */
class ClonePathComparator implements Comparator
{

    final SvnCloneManager manager;


    ClonePathComparator( SvnCloneManager clonemanager )
    {
        manager = clonemanager;
    }


    public int compareTasks( SvnCloneTask task1, SvnCloneTask task2 )
    {
        return FileUtils.compare( task1.getDirectory(), task2.getDirectory() );
    }


    @Override
    public int compare( Object left, Object right )
    {
        return compareTasks( (SvnCloneTask)left, (SvnCloneTask)right );
    }

}
