package norterex;

import java.util.Set;

import org.eclipse.swt.widgets.Shell;

import com.miratra.color.gui.ThemeColors;

/**
 * What a push needs of each repository: a HEAD that points to a commit.
 */
final class PushPreconditions {
	/**
	 * False after a warning for the first repository without HEAD (RepositoryChecks.requireHeads,
	 * run on the UI thread where it shows its warning).
	 */
	static boolean check(Set repositories, Shell shell, Session session) {
		return ThemeColors.invokeAndGet(() -> RepositoryChecks.requireHeads(repositories, "Push", session));
	}

	private PushPreconditions() {
	}
}
