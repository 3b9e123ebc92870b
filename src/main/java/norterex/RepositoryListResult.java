/*
 * Carries the set of repositories that an SvnRepositoryListLoader listed under an SVN URL;
 * applying it passes the URL and the set to that loader's view.
 */
package norterex;

import java.util.Set;

import org.jetbrains.annotations.NotNull;

class RepositoryListResult implements LoadedResult
{
    final SvnUrl repository;
    final Set items;
    final SvnRepositoryListLoader owner;

    RepositoryListResult( SvnRepositoryListLoader owner, SvnUrl repository, Set items )
    {
        this.owner = owner;
        this.repository = repository;
        this.items = items;
    }


    @Override
    public void apply( @NotNull Session session )
    {
        owner.listener.setRepositories( this.repository, this.items );
    }

}
