/*
 * Carries the SVN repository information loaded by an SvnRepositoryLoader; applying it hands that
 * information to the loader's view.
 */
package norterex;

import org.jetbrains.annotations.NotNull;

class RepositoryResult implements LoadedResult
{
    final SvnRepositoryInfo repository;
    final SvnRepositoryLoader owner;

    RepositoryResult( SvnRepositoryLoader owner, SvnRepositoryInfo repository )
    {
        this.owner = owner;
        this.repository = repository;
    }


    @Override
    public void apply( @NotNull Session session )
    {
        owner.listener.setRepository( this.repository );
    }

}
