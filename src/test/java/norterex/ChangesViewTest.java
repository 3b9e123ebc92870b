package norterex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.eclipse.jgit.api.Git;
import org.eclipse.jgit.api.MergeCommand;
import org.eclipse.jgit.lib.PersonIdent;
import org.eclipse.jgit.revwalk.RevCommit;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.miratra.color.gui.TextSink;

/**
 * The changes view as the main window holds it, on repositories made with JGit.
 */
class ChangesViewTest {
	@TempDir
	File dir;

	@AfterEach
	void close () {
		for (Shell shell : Display.getDefault ().getShells ())
			shell.dispose ();
	}

	static RevCommit commit (Git git, String file, String text, String message) throws Exception {
		Files.writeString (new File (git.getRepository ().getWorkTree (), file).toPath (), text);
		git.add ().addFilepattern (file).call ();
		return git.commit ().setMessage (message).setAuthor (new PersonIdent ("Ann Author", "ann@example.org")).call ();
	}

	static void flush () throws InterruptedException {
		for (int i = 0; i < 40; i++) {
			while (Display.getDefault ().readAndDispatch ()) {
			}
			Thread.sleep (10);
		}
	}

	private Table showLog (File repo) throws Exception {
		final MainWindow window = new MainWindow (dir, new HashSet<File> ());
		window.open ();
		window.getChangesView ().showLog (repo);
		final Table table = window.getChangesView ().getTable ();
		flush ();
		return table;
	}

	@Test
	void logShowsCommitsNewestFirstWithFirstParentFirstAndTheColumns () throws Exception {
		final File repo = new File (dir, "repo");
		final RevCommit master;
		try (Git git = Git.init ().setDirectory (repo).setInitialBranch ("master").call ()) {
			commit (git, "a.txt", "a", "Initial");
			git.branchCreate ().setName ("feature").call ();
			master = commit (git, "a.txt", "b", "Master work");
			git.checkout ().setName ("feature").call ();
			commit (git, "f.txt", "f", "Feature work");
			git.checkout ().setName ("master").call ();
			git.merge ().include (git.getRepository ().resolve ("feature")).setFastForward (MergeCommand.FastForwardMode.NO_FF).setMessage ("Merge feature").call ();
			git.tag ().setName ("v1").call ();
		}
		final Table table = showLog (repo);
		assertEquals (4, table.getItemCount ());
		final TableItem top = table.getItem (0);
		final LogRow row = (LogRow)top.getData ();
		assertEquals ("Merge feature", row.getCommitInfo ().getMessage ());
		assertEquals (List.of ("Message", "Author", "Email", "Date", "SHA", "Branch"), List.of (table.getColumns ()).stream ().map (c -> c.getText ()).toList ());
		assertEquals ("master", top.getText (5));
		final TableItem last = table.getItem (3);
		assertEquals ("Initial", ((LogRow)last.getData ()).getCommitInfo ().getMessage ());
		assertEquals (List.of ("Ann Author", "ann@example.org", 40), List.of (last.getText (1), last.getText (2), last.getText (4).length ()));
		// the first parent (master's commit) is the first link down, and its line stays on lane 0
		final GraphRow merge = (GraphRow)row.getGraphNode ();
		final GraphRow first = (GraphRow)merge.getDownLinks ().get (0);
		assertEquals (master.getName (), ((CommitInfo)first.getCommit ()).getSha ());
		assertEquals (0, first.getLane ());
		assertEquals (1, ((GraphRow)merge.getDownLinks ().get (1)).getLane ());
		// the painted row has the labels HEAD, master and v1
		final List<Class<?>> kinds = new ArrayList<Class<?>> ();
		for (int x = 0; x < top.getBounds (0).width; x++) {
			for (Object label : merge.getLabelsAt (x))
				if (!kinds.contains (label.getClass ()))
					kinds.add (label.getClass ());
		}
		assertEquals (List.of (GraphImageLabel.class, HeadLabel.class), kinds);
		// a label's image holds the whole label, its outline's right edge too
		int x = 0;
		while (merge.getLabelsAt (x).isEmpty ())
			x++;
		final GraphLabel label = (GraphLabel)merge.getLabelsAt (x).get (0);
		final ImageData image = label.createImage (new PaintContext (new LaneColors ()), Display.getDefault ()).getImageData ();
		final RGB edge = image.palette.getRGB (image.getPixel (image.width - 1, image.height / 2));
		assertTrue (edge.red + edge.green + edge.blue < 300, edge.toString ());
	}

	@Test
	void switchingToAShorterLogWithARowSelectedDoesNotThrow () throws Exception {
		try (Git git = Repos.git (new File (dir, "big"), "a")) {
			for (int i = 0; i < 4; i++)
				Repos.commit (git, "b" + i);
		}
		Repos.git (new File (dir, "small"), "a").close ();
		final Table table = showLog (new File (dir, "big"));
		table.setFocus ();
		table.setSelection (1);
		flush ();
		((ChangesView)table.getParent ()).showLog (new File (dir, "small"));
		assertEquals (1, table.getItemCount ());
	}

	@Test
	void hoveringTheOverflowLabelListsTheRefsItHides () throws Exception {
		final File repo = new File (dir, "repo");
		try (Git git = Git.init ().setDirectory (repo).setInitialBranch ("master").call ()) {
			commit (git, "a.txt", "a", "Initial");
			for (int i = 10; i < 40; i++)
				git.branchCreate ().setName ("branch" + i).call ();
		}
		final Table table = showLog (repo);
		final TableItem item = table.getItem (0);
		final GraphRow row = (GraphRow)((LogRow)item.getData ()).getGraphNode ();
		int x = 0;
		while (row.getLabelsAt (x).isEmpty () || !(row.getLabelsAt (x).get (0) instanceof RefTooltip))
			x++;
		final Event hover = new Event ();
		hover.x = x;
		hover.y = item.getBounds (0).y + 2;
		table.notifyListeners (SWT.MouseHover, hover);
		final Shell tooltip = ((ChangesView)table.getParent ()).getTooltip ();
		assertTrue (tooltip != null && !tooltip.isDisposed ());
		final String text = ((org.eclipse.swt.custom.StyledText)tooltip.getChildren ()[0]).getText ();
		assertTrue (text.startsWith ("Branches:\nbranch"), text);
		// 20 names at most, and "..." for those left out
		assertEquals (22, text.split ("\n").length);
		assertTrue (text.endsWith ("\n..."));
	}

	@Test
	void theOverflowTooltipShowsNoEllipsisWhenNothingIsCut () {
		final Shell shell = new Shell ();
		final GraphRow row = new GraphRow ("commit");
		final List<LabelRow> refs = new ArrayList<LabelRow> ();
		for (int i = 0; i < 20; i++)
			refs.add (new LabelRow (new GitRef (i < 18 ? "b" + i : "t" + i, i >= 18, false), "x"));
		final StringBuilder text = new StringBuilder ();
		final TextSink sink = new TextSink () {
			public void append (String s) { text.append (s); }
			public void appendLineBreaks (int count) { text.append ("\n".repeat (count)); }
			public void appendLink (String s, String action) { }
			public void appendLink (Image image, String action) { }
			public void setBold (boolean bold) { }
			public void setItalic (boolean italic) { }
			public int getPosition () { return text.length (); }
		};
		new RefTooltip (row, refs, new OverflowItem (row, refs, 0, null, null, null)).appendTooltip (sink);
		assertEquals (23, text.toString ().split ("\n").length);
		assertTrue (text.toString ().endsWith ("\nt19"));
		shell.dispose ();
	}

	@Test
	void theEdgesOfTheSelectedCommitAreHighlighted () throws Exception {
		final File repo = new File (dir, "repo");
		try (Git git = Git.init ().setDirectory (repo).setInitialBranch ("master").call ()) {
			for (int i = 0; i < 3; i++)
				commit (git, "a.txt", "a" + i, "Commit " + i);
		}
		final Table table = showLog (repo);
		final Event selection = new Event ();
		selection.item = table.getItem (1);
		table.setSelection (1);
		table.notifyListeners (SWT.Selection, selection);
		final GraphColors colors = new ColorDecorator (new LaneColors ());
		final List<Boolean> highlighted = new ArrayList<Boolean> ();
		for (int i = 0; i < 2; i++) {
			final EdgeModifiers modifiers = new EdgeModifiers ();
			colors.decorateEdge (new GraphEdge ((LogRow)table.getItem (i).getData (), (LogRow)table.getItem (i + 1).getData ()), List.of (), true, false, modifiers);
			highlighted.add (modifiers.isHighlighted ());
		}
		assertEquals (List.of (true, true), highlighted);
		table.setSelection (0);
		selection.item = table.getItem (0);
		table.notifyListeners (SWT.Selection, selection);
		final EdgeModifiers modifiers = new EdgeModifiers ();
		colors.decorateEdge (new GraphEdge ((LogRow)table.getItem (1).getData (), (LogRow)table.getItem (2).getData ()), List.of (), true, false, modifiers);
		assertFalse (modifiers.isHighlighted ());
	}
}
