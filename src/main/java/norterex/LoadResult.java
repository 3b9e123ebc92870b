/*
 * Carries the files scanned by a RepositoryLoader; when applied, it hands them and the loader's
 * directory to the loader's view.
 */
package norterex;

import java.util.List;

import org.jetbrains.annotations.NotNull;

class LoadResult implements LoadedResult
{
    final List items;
    final RepositoryLoader owner;

    LoadResult( RepositoryLoader owner, List items )
    {
        this.owner = owner;
        this.items = items;
    }


    @Override
    public void apply( @NotNull Session session )
    {
        owner.listener.setFiles( owner.directory, items );
    }

}
