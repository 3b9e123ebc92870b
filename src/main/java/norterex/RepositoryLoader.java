/*
 * A background loader that opens the Git repository in one directory using the configured
 * settings, scans its files and returns them as a LoadResult for the view. A repository that is
 * not valid fails the load with a GitException naming its location.
 */
package norterex;

import java.io.File;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class RepositoryLoader extends BackgroundLoader
{
    private final ConfigurationSource settings;
    final File directory;
    RepositoryView listener;


    public RepositoryLoader( RepositoryView listener, LoaderOwner uiContext, ConfigurationSource settings, File directory )
    {
        super( uiContext );
        this.settings = settings;
        this.directory = directory;
        this.listener = listener;
    }


    @Override
    protected LoadedResult load( @NotNull StatusSink statusSink, @NotNull CancelState cancelCheck, @NotNull Session context ) throws GitException
    {
        GitRepository repository = ( new RepositoryOpener( settings.getConfiguration() ) ).open( directory );

        if ( !repository.isValid() )
            throw new GitException( "Repository '" + ( (FileRepository)repository ).getLocation() + "' is not valid." );

        List files;
        try
        {
            files = RepositoryScanner.scan( repository );
        }
        finally
        {
            // The repository is disposed even when the scan throws; the scanned list is still
            // returned after disposal.
            repository.dispose();
        }

        return new LoadResult( this, files );
    }

}
