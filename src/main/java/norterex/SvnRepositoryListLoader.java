/*
 * load overrides SvnLoader's hook and passes the loader's cancel state to the listing query. The
 * resulting set is wrapped in a RepositoryListResult, which later hands it to the view.
 */
package norterex;

import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * Lists repositories under an SVN URL using the user name and environment of the given access.
 */
public final class SvnRepositoryListLoader extends SvnLoader
{
    private final SvnAccess access;
    /**
     * Package-visible so RepositoryListResult can reach the view.
     */
    final RepositoryView listener;


    public SvnRepositoryListLoader( @NotNull SvnUrl url, @NotNull RepositoryView listener, @NotNull SvnAccess access, @NotNull LoaderHost host )
    {
        super( url, host );
        this.listener = listener;
        this.access = access;
    }


    @NotNull
    @Override
    protected LoadedResult load( SvnUrl url, StatusSink statusSink, CancelState cancelCheck )
            throws GitException
    {
        final Set repositories = SvnQueries.listRepositories( url, access.getUserName(), access.getEnvironment(), cancelCheck );
        return new RepositoryListResult( this, url, repositories );
    }

}
