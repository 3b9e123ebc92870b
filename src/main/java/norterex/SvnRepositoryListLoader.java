package norterex;

import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * Lists repositories under an SVN URL using the user name and environment of the given access.
 */
public final class SvnRepositoryListLoader extends SvnLoader
{
    private final SvnAccess request;
    final RepositoryView listener;


    public SvnRepositoryListLoader( @NotNull SvnUrl repository, @NotNull RepositoryView listener, @NotNull SvnAccess request, @NotNull LoaderHost uiContext )
    {
        super( repository, uiContext );
        this.listener = listener;
        this.request = request;
    }


    @NotNull
    @Override
    protected LoadedResult load( SvnUrl repository, StatusSink statusSink, CancelState cancelCheck )
            throws GitException
    {
        // cancelCheck is passed through so a long listing can stop early.
        final Set repositories = SvnQueries.listRepositories( repository, request.getUserName(), request.getEnvironment(), cancelCheck );
        // The queried URL travels with the set so the view knows which request it answers.
        return new RepositoryListResult( this, repository, repositories );
    }

}
