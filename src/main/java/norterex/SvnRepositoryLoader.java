/*
 * Loads the information of one SVN repository for a URL and wraps it in a RepositoryResult, which
 * passes it to the view. Before the query, SvnBridge.getUrl renders the URL and SvnUrls.parse
 * parses it again.
 */
package norterex;

import org.jetbrains.annotations.NotNull;

public final class SvnRepositoryLoader extends SvnLoader
{
    private final SvnAccess access;
    /**
     * Package-visible so RepositoryResult can reach the view.
     */
    final RepositoryView listener;


    public SvnRepositoryLoader( @NotNull SvnUrl url, @NotNull RepositoryView listener, @NotNull SvnAccess access, @NotNull LoaderHost host )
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
        RepositoryResult result;
        try
        {
            final SvnRepositoryInfo info = SvnQueries.getRepository( SvnUrls.parse( SvnBridge.getUrl( url ) ), this.access );
            result = new RepositoryResult( this, info );
        }
        catch ( SvnOperationException e )
        {
            // SVN failures are rethrown in the form GitExceptions.wrap returns.
            throw GitExceptions.wrap( e );
        }
        return result;
    }

}
