/*
 * Stand-in for hg4j (not served by any registry here): a file's path in a Mercurial repository.
 */
package org.tmatesoft.hg.util;

public final class Path {
	private final String path;

	private Path (String path) {
		this.path = path;
	}

	public static Path create (String path) {
		return new Path (path.replace ('\\', '/'));
	}

	@Override
	public String toString () {
		return path;
	}
}
