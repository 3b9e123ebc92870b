package norterex;

import org.eclipse.swt.program.Program;

public final class Browser {
	public static void open (String url) {
		Program.launch (url);
	}

	private Browser () {
	}
}
