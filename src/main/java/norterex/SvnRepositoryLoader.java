package norterex;

import org.jetbrains.annotations.NotNull;

public final class SvnRepositoryLoader extends SvnLoader
{
    private final SvnAccess request;
    final RepositoryView listener;


    public SvnRepositoryLoader( @NotNull SvnUrl repository, @NotNull RepositoryView listener, @NotNull SvnAccess request, @NotNull LoaderHost uiContext )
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
        RepositoryResult result;
        try
        {
            // The URL goes through SvnBridge.getUrl and is parsed again by SvnUrls.parse before
            // the query.
            final SvnRepositoryInfo info = SvnQueries.getRepository( SvnUrls.parse( SvnBridge.getUrl( repository ) ), this.request );
            result = new RepositoryResult( this, info );
        }
        catch ( SvnOperationException t )
        {
            // SVN failures are rethrown in the form GitExceptions.wrap returns.
            throw GitExceptions.wrap( t );
        }
        return result;
    }

}
