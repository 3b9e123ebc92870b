/*
 * Reads the whole properties file again on every query. Keys are grouped into comment ids by the
 * part before the first dot, and Comment objects are built in the ids' natural order. Each change
 * loads the current file, alters the Properties and writes all of it back. Only a successful write
 * notifies the listeners. With no repository set, loading yields no comments.
 */
package norterex;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;

import com.miratra.color.gui.ChangeListener;
import com.miratra.color.gui.TextSink;

/**
 * The review comments of a repository, in norterex-comments.properties in its .git or .hg: keys
 * N.author, N.date (yyyy-MM-dd HH:mm), N.assignees (a, b), N.status, N.path, N.commit and N.body
 * for the comment N. Read on each look; deleting and editing write it and tell the listeners.
 */
final class CommentsFile implements CommentsSource {
	/**
	 * A copy-on-write list lets listeners be added while save is iterating over them.
	 */
	private final List<ChangeListener> listeners = new CopyOnWriteArrayList<> ();
	private File file;

	void setRepository (Repository repository) {
		file = repository != null ? new File (repository.getDirectory (), "norterex-comments.properties") : null;
	}

	@Override
	public List getComments () {
		final Properties p = load ();
		// Natural order compares digit runs by value, so id "2" comes before "10".
		final TreeSet<String> ids = new TreeSet<> (Comparisons::compareStrings);
		for (String key : p.stringPropertyNames ())
			if (key.indexOf ('.') > 0)
				ids.add (key.substring (0, key.indexOf ('.')));
		final List<Comment> comments = new ArrayList<> ();
		for (String id : ids) {
			// The value is split on commas with any surrounding whitespace: "a , b" gives [a, b],
			// and an empty or blank value gives an empty list.
			final String assignees = p.getProperty (id + ".assignees", "").trim ();
			final String path = p.getProperty (id + ".path");
			Date date = null;
			try {
				// A missing or malformed date makes parse throw ParseException, so the comment
				// keeps a null date.
				date = new SimpleDateFormat ("yyyy-MM-dd HH:mm").parse (p.getProperty (id + ".date", ""));
			} catch (ParseException e) {
				// No date then.
			}
			// Author, path and commit may be null; status and body default to "".
			comments.add (new Comment (id, p.getProperty (id + ".author"), assignees.isEmpty () ? List.of () : Arrays.asList (assignees.split ("\\s*,\\s*")), p.getProperty (id + ".status", ""),
				path != null ? new RelativePath (path) : null, p.getProperty (id + ".commit"), date, p.getProperty (id + ".body", "")));
		}
		return comments;
	}

	@Override
	public void render (RenderContext context, TextSink sink) {
		for (Object comment : getComments ()) {
			sink.append (getTextOf ((Comment)comment));
			sink.appendLineBreaks (1);
		}
	}

	@Override
	public String getTextOf (Comment item) {
		return CommentUtils.getText (item);
	}

	@Override
	public boolean isEmpty () {
		// Reads and parses the whole file just to test whether it holds any comment.
		return getComments ().isEmpty ();
	}

	@Override
	public boolean canEdit (RenderContext context, Repository repository) {
		// Editing is allowed only when the file lies in the given repository's directory;
		// repository must not be null here.
		return file != null && file.getParentFile ().equals (repository.getDirectory ());
	}

	@Override
	public boolean delete (Comment comment) {
		return deleteAll (List.of (comment));
	}

	@Override
	public boolean deleteAll (List comments) {
		final Properties p = load ();
		for (Object item : comments) {
			final Comment comment = (Comment)item;
			// A comment already marked deleted keeps its keys untouched here, but it is still
			// marked again and the file is still saved.
			if (!comment.isDeleted ())
				p.keySet ().removeIf (key -> ((String)key).startsWith (comment.getId () + "."));
			comment.setDeleted ();
		}
		// Saves and tells the listeners even when no key was removed.
		return save (p);
	}

	@Override
	public boolean update (Comment comment, String body) {
		final Properties p = load ();
		// Only the body key changes; every other key of the comment stays as it is in the file.
		p.setProperty (comment.getId () + ".body", body);
		return save (p);
	}

	@Override
	public List find (CommentMatcher matcher) {
		// Filters a fresh list, so removeIf never touches the file.
		final List<Comment> found = new ArrayList<> ((List<Comment>)getComments ());
		found.removeIf (comment -> !matcher.matches (comment));
		return found;
	}

	@Override
	public void addListener (ChangeListener listener) {
		listeners.add (listener);
	}

	private Properties load () {
		final Properties p = new Properties ();
		// A missing file gives empty Properties; a read error is logged, and whatever was loaded
		// before it is returned.
		if (file != null && file.isFile ()) {
			try (Reader reader = Files.newBufferedReader (file.toPath ())) {
				p.load (reader);
			} catch (IOException e) {
				Logs.getLogger ("comments").warn ("Could not read " + file + ".", e);
			}
		}
		return p;
	}

	private boolean save (Properties p) {
		try (Writer writer = Files.newBufferedWriter (file.toPath ())) {
			// Rewrites the whole file from the Properties, replacing what was there.
			p.store (writer, null);
		} catch (IOException e) {
			Logs.getLogger ("comments").warn ("Could not write " + file + ".", e);
			return false;
		}
		// Reached only after a successful write, so a failed save notifies no one.
		for (ChangeListener listener : listeners)
			listener.onChange (this);
		return true;
	}
}
