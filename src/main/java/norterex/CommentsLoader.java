package norterex;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.function.Supplier;

/**
 * Loads the comments of the context's repository, with a text telling how many.
 */
final class CommentsLoader implements Supplier<Pair<Set<Comment>, String>> {
	private final RepositoryContext context;

	CommentsLoader (GitflowConfig config, RepositoryContext context) {
		this.context = context;
	}

	@Override
	public Pair<Set<Comment>, String> get () {
		final CommentsFile file = new CommentsFile ();
		file.setRepository (context.repository ());
		final Set<Comment> comments = new LinkedHashSet<> (file.getComments ());
		return new Pair<> (comments, comments.size () + " comments");
	}
}
