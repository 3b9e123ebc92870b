/*
 * Receives what the loaders' results deliver: the repositories under an SVN URL, one SVN
 * repository's information, or a directory's files.
 */
package norterex;

import java.io.File;
import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface RepositoryView
{

    public abstract void setRepositories( @NotNull SvnUrl url, @NotNull Collection collection );

    public abstract void setRepository( @NotNull SvnRepositoryInfo repository );

    public abstract void setFiles( @NotNull File file, @NotNull List list );

}
