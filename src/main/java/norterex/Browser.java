package norterex;

import org.eclipse.swt.program.Program;

/**
 * Loads what a view lists (such as a repository's branches and tags) away from the UI thread;
 * open shows a web page in the system's browser.
 */
public interface Browser {
	static void open (String url) {
		Program.launch (url);
	}

	String getTitle ();

	void execute (DiffOptions diffOptions);
}
