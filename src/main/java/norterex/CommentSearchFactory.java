/*
 * Runs a comment search for one repository. It opens a repository context and has the owner's
 * service run a CommentsLoader. It then drops comments the query does not match and wraps the
 * rest, the loader's text and the gitflow state in a result.
 */
package norterex;

import java.util.Set;

import org.jetbrains.annotations.NotNull;

class CommentSearchFactory implements SearchFactory<RepositoryHandle>
{
	final Repository repository;
	final GitflowConfig gitflowConfig;
	final SearchOwner owner;

	CommentSearchFactory( SearchOwner owner, Repository repository, GitflowConfig gitflowConfig)
	{
		this.owner = owner;
		this.repository = repository;
		this.gitflowConfig = gitflowConfig;
	}

	@Override
	public SearchResult load( @NotNull RepositoryHandle repositoryHandle, @NotNull SearchQuery query, @NotNull SearchOptions options, @NotNull Session session )
	{
		final RepositoryContext context = repositoryHandle.open( repository );
		final Set<Comment> comments;
		final String text;
		try {
			final CommentsLoader loader = new CommentsLoader( gitflowConfig, context );
			// The loader yields both the comment set and a text that is passed unchanged into the
			// result.
			final Pair<Set<Comment>, String> pair = owner.service.run( loader );
			comments = pair.getFirst();
			text = pair.getSecond();
		} finally {
			// Closing in finally releases the context even if loading throws; filtering runs only
			// after it is closed.
			context.close();
		}
		// removeIf changes the loader's set in place, removing each comment the query rejects.
		comments.removeIf( comment -> !query.matches( comment ) );
		final boolean enabled = GitflowConfig.isEnabled( gitflowConfig, repository.getSettings() );
		return new SearchResultImpl( this, comments, text, enabled );
	}
}
