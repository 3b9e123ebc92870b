package norterex;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.jgit.api.Git;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.Table;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.miratra.color.gui.MarkdownText;
import com.miratra.markdown.MarkdownRenderer;
import com.miratra.markdown.MarkdownStyle;

/**
 * Comments tab, comment dialogs, Markdown rendering and the commit message view.
 */
class CommentsMarkdownCommitTest {
	@TempDir
	File dir;
	File repo;
	MainWindow window;

	@AfterEach
	void close () {
		for (Shell shell : Display.getDefault ().getShells ())
			shell.dispose ();
	}

	private Table open () throws Exception {
		repo = new File (dir, "repo");
		Repos.git (repo, "a.txt").close ();
		Files.writeString (file ().toPath (), "1.author=alice\n1.date=2024-05-01 10:00\n1.assignees=bob\n1.body=**Bold** body\n"
			+ "2.author=dave\n2.date=2024-05-02 11:30\n2.assignees=anna, bob\n2.commit=0123456789abc\n2.body=Second\n");
		window = new MainWindow (new File (dir, "settings"), new HashSet<File> ());
		window.open ();
		window.addRepository (repo);
		ChangesViewTest.flush ();
		return find (find (window.getShell (), TabFolder.class).get (0).getItem (1).getControl (), Table.class).get (0);
	}

	private File file () {
		return new File (repo, ".git/norterex-comments.properties");
	}

	static <T> List<T> find (Control control, Class<T> type) {
		final List<T> found = new ArrayList<> ();
		if (type.isInstance (control))
			found.add (type.cast (control));
		if (control instanceof Composite)
			for (Control child : ((Composite)control).getChildren ())
				found.addAll (find (child, type));
		return found;
	}

	static Shell dialog (String text, String... ending) throws Exception {
		ChangesViewTest.flush ();
		for (Shell shell : Display.getDefault ().getShells ())
			for (Label label : find (shell, Label.class))
				if (label.getText ().startsWith (text) && label.getText ().contains (ending.length > 0 ? ending[0] : "") || shell.getText ().equals (text))
					return shell;
		throw new AssertionError ("no dialog " + text);
	}

	static void click (Shell shell, String text) throws Exception {
		find (shell, Button.class).stream ().filter (button -> text.equals (button.getText ())).findFirst ().get ().notifyListeners (SWT.Selection, new Event ());
		ChangesViewTest.flush ();
	}

	private static String[] menu (Table table) {
		table.notifyListeners (SWT.MenuDetect, new Event ());
		final List<String> items = new ArrayList<> ();
		for (MenuItem item : table.getMenu ().getItems ())
			if ((item.getStyle () & SWT.SEPARATOR) == 0)
				items.add (item.getText ());
		return items.toArray (new String[0]);
	}

	@Test
	void tabSortsByAssigneeAndItsMenuDeletesAfterConfirmation () throws Exception {
		final Table table = open ();
		final TabFolder tabs = find (window.getShell (), TabFolder.class).get (0);
		assertEquals ("Comments (2)", tabs.getItem (1).getText ());
		assertEquals ("dave", table.getItem (0).getText (0));
		assertEquals (0, table.getColumn (5).getWidth ());
		table.setSelection (0, 1);
		assertArrayEquals (new String[] {"Delete"}, menu (table));
		table.setSelection (1);
		assertArrayEquals (new String[] {"Properties", "Edit", "Delete"}, menu (table));
		table.getMenu ().getItem (4).notifyListeners (SWT.Selection, new Event ());
		click (dialog ("Do you really want to delete comment", "/alice'?"), "Delete Comment");
		assertEquals ("Comments (1)", tabs.getItem (1).getText ());
		assertFalse (Files.readString (file ().toPath ()).contains ("1."));
	}

	@Test
	void deleteDropsCommentsDeletedAlready () throws Exception {
		final Table table = open ();
		final Comment dave = (Comment)table.getItem (0).getData (), alice = (Comment)table.getItem (1).getData ();
		final CommentsFile source = new CommentsFile ();
		source.setRepository (window.getRoots ().getRoots ().get (0).getRepository ());
		source.delete (alice);
		new DeleteCommentsAction (List.of (alice, dave), source, new DateFormats (), window).run ();
		click (dialog ("Do you really want to delete comment", "/dave'?"), "Delete Comment");
		assertEquals ("", Files.readString (file ().toPath ()).replaceAll ("#.*\\n", ""));
		new DeleteCommentsAction (List.of (alice), source, new DateFormats (), window).run ();
		dialog ("Comments are deleted already.");
	}

	@Test
	void propertiesShowTheRenderedBodyAndEditSavesFromTheMarkdownEditor () throws Exception {
		final Table table = open ();
		table.setSelection (1);
		table.notifyListeners (SWT.DefaultSelection, new Event ());
		final StyledText properties = find (dialog ("Comment Properties"), StyledText.class).get (0);
		assertEquals (SWT.BOLD, properties.getStyleRangeAtOffset (properties.getText ().indexOf ("Bold body")).fontStyle);
		click (dialog ("Comment Properties"), "Edit");
		final Shell editor = dialog ("Edit Comment");
		final List<StyledText> texts = find (editor, StyledText.class);
		texts.get (0).setText ("~~Old~~ *new* body");
		assertEquals ("Old new body", texts.get (1).getText ());
		assertTrue (texts.get (1).getStyleRangeAtOffset (0).strikeout);
		click (editor, "Save");
		assertTrue (Files.readString (file ().toPath ()).contains ("1.body=~~Old~~ *new* body"));
	}

	@Test
	void rendererWritesMarkdownAsStyledOrPlainText () {
		final String text = "# Title\n\nSay \"hi\" to @carol.\n\n* one\n* two\n\n1. x\n2. y\n\n> quoted\n\nSee [docs](http://d.org) and `code`.";
		assertEquals ("Title\n\nSay \u201chi\u201d to @carol.\n\n\u2022 one\n\u2022 two\n\n1. x\n2. y\n\nquoted\n\nSee docs and  code .", MarkdownRenderer.renderPlain (text));
		System.setProperty ("norterex.markdown.userUrl", "http://u.org/");
		final StyledText view = new StyledText (new Shell (), SWT.MULTI);
		final MarkdownText styled = new MarkdownText ();
		MarkdownRenderer.renderTo (text, styled, MarkdownStyle.DEFAULT);
		System.clearProperty ("norterex.markdown.userUrl");
		styled.applyTo (view);
		assertTrue (view.getStyleRangeAtOffset (view.getText ().indexOf ("@carol")).underline);
		assertTrue (view.getStyleRangeAtOffset (view.getText ().indexOf ("docs")).underline);
		assertEquals (SWT.BOLD, view.getStyleRangeAtOffset (0).fontStyle);
		assertEquals (SWT.ITALIC, view.getStyleRangeAtOffset (view.getText ().indexOf ("quoted")).fontStyle);
		assertEquals ("http://d.org", view.getStyleRangeAtOffset (view.getText ().indexOf ("docs")).data);
		assertEquals ("http://u.org/carol", view.getStyleRangeAtOffset (view.getText ().indexOf ("@carol")).data);
		assertTrue (view.getStyleRangeAtOffset (0).font.getFontData ()[0].getHeight () > view.getFont ().getFontData ()[0].getHeight ());
	}

	@Test
	void messageViewRefusesAnEmptyMessageAndCommitsTheChangedTrackedFiles () throws Exception {
		open ();
		Files.writeString (new File (repo, "a.txt").toPath (), "changed");
		Files.writeString (new File (repo, "new.txt").toPath (), "untracked");
		ChangesViewTest.flush ();
		final StyledText message = find (window.getLayoutPanel (), StyledText.class).get (0);
		message.setText ("x");
		message.setText ("");
		click (window.getShell (), "Commit");
		click (dialog ("Enter a commit message describing (the reason for) the commit."), "OK");
		message.setText ("Change a");
		click (window.getShell (), "Commit");
		try (Git git = Git.open (repo)) {
			assertEquals ("Change a", git.log ().call ().iterator ().next ().getFullMessage ());
			assertTrue (git.status ().call ().getUncommittedChanges ().isEmpty ());
			assertEquals (Set.of ("new.txt"), git.status ().call ().getUntracked ());
		}
	}

	@Test
	void messageViewCommitsASelectedUntrackedFileAndRefusesAnUnchangedOne () throws Exception {
		open ();
		((RootStatusProvider)window.getStatusProvider ()).stop ();
		Files.writeString (new File (repo, "new.txt").toPath (), "untracked");
		window.getStatusProvider ().getStatus (window.getRoots ().getRoots ().get (0), true);
		ChangesViewTest.flush ();
		final Table files = find (window.getFilesView (), Table.class).get (0);
		files.setSelection (0);
		files.notifyListeners (SWT.Selection, new Event ());
		final StyledText message = find (window.getLayoutPanel (), StyledText.class).get (0);
		message.setText ("Add new");
		click (window.getShell (), "Commit");
		try (Git git = Git.open (repo)) {
			assertEquals ("Add new", git.log ().call ().iterator ().next ().getFullMessage ());
			assertTrue (git.status ().call ().isClean ());
		}
		message.setText ("Again");
		click (window.getShell (), "Commit");
		dialog ("Could not commit in", "There are no changes to commit.");
	}
}
