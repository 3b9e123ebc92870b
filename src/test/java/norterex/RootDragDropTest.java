/*
 * Drives FileDragDropHandler with built DND events over a RootsPanel whose RootRegistry holds two
 * Git roots and one empty group. Dropped directories become roots in the group under the pointer,
 * and a directory that isn't a repository is refused through an Add Repository dialog. Roots
 * dragged from the panel itself move into the group. A second dragOver on that group is refused,
 * and after dragFinished a dragOver on a root item is accepted as a move.
 */
package norterex;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.HashSet;
import java.util.List;

import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.FileTransfer;
import org.eclipse.swt.dnd.TransferData;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Drag and drop in the directories view, with the events SWT would send.
 */
class RootDragDropTest {
	@TempDir
	File dir;
	/**
	 * Parent of the panel and of any dialog the handler opens; both suppliers return it.
	 */
	private final Shell shell = new Shell(Display.getDefault());

	@AfterEach
	void close() {
		shell.dispose();
	}

	@Test
	void dropsAddDirectoriesToTheGroupUnderThePointerAndDragsMoveRoots() throws Exception {
		final RootRegistry registry = new RootRegistry(new File(dir, "roots.xml"), new HashSet<File>());
		// Each repository gets one commit with no files and is registered without a group; b is
		// registered before a.
		final RepositoryRoot b = registry.addRoot(Repos.git(new File(dir, "b")).getRepository().getWorkTree(), null);
		final RepositoryRoot a = registry.addRoot(Repos.git(new File(dir, "a")).getRepository().getWorkTree(), null);
		final RootGroup group = registry.addGroup();
		final RootsPanel panel = new RootsPanel(shell, registry, new RootStatusProvider(registry), () -> shell);
		final FileDragDropHandler handler = new FileDragDropHandler(registry, () -> shell, panel, panel);
		Repos.git(new File(dir, "c")).close();
		new File(dir, "d").mkdirs();

		// While dragging, GTK gives no files yet: a file transfer is accepted.
		final DropTargetEvent enter = event(DropTargetEvent.class, null);
		handler.dragEnter(enter);
		assertEquals(DND.DROP_MOVE, enter.detail);

		// A directory that is no repository is refused as Add Repository does.
		final DropTargetEvent drop = event(DropTargetEvent.class, groupItem(panel), new File(dir, "c"), new File(dir, "d"), new File(dir, "roots.xml"));
		// The drop lands on the group's item, and files from outside the panel end with detail
		// DROP_LINK.
		handler.drop(drop);
		assertEquals(DND.DROP_LINK, drop.detail);
		assertEquals(3, registry.getRoots().size());
		// Of c, d and roots.xml only c is added; the refusal appears as the shell's first child
		// dialog.
		assertEquals("Add Repository", shell.getShells()[0].getText());
		final RepositoryRoot c = registry.getRoots().get(2);
		assertEquals(new File(dir, "c"), c.getDirectory());
		assertSame(group, registry.getGroup(c));
		// The new root ends up in the group under the pointer and becomes the panel's selection.
		assertSame(c, panel.getSelectedItem());

		((Tree)panel.getControl()).setSelection(((Tree)panel.getControl()).getItems()[0]);
		((Tree)panel.getControl()).select(((Tree)panel.getControl()).getItems()[1]);
		final DragSourceEvent start = event(DragSourceEvent.class, null);
		handler.dragStart(start);
		assertTrue(start.doit);
		final DropTargetEvent over = event(DropTargetEvent.class, groupItem(panel));
		handler.dragOver(over);
		assertEquals(DND.DROP_MOVE, over.detail);
		final DragSourceEvent data = event(DragSourceEvent.class, null);
		handler.dragSetData(data);
		// The dragged paths follow the tree's order, a before b, although b was registered first.
		assertArrayEquals(new String[] {a.getDirectory().getPath(), b.getDirectory().getPath()}, (String[])data.data);
		handler.drop(event(DropTargetEvent.class, groupItem(panel), a.getDirectory(), b.getDirectory()));
		// Moving the roots into the group leaves the registry's own order, b, a, c, unchanged.
		assertEquals(List.of(b, a, c), registry.getRoots());
		assertSame(group, registry.getGroup(a));
		assertSame(group, registry.getGroup(b));
		final DropTargetEvent overAgain = event(DropTargetEvent.class, groupItem(panel));
		handler.dragOver(overAgain);
		// Once the dragged roots sit in the group, dragging them over it again is refused.
		assertEquals(DND.DROP_NONE, overAgain.detail);
		handler.dragFinished(event(DragSourceEvent.class, null));
		final DropTargetEvent root = event(DropTargetEvent.class, groupItem(panel).getItem(0));
		handler.dragOver(root);
		// After dragFinished, a drag over the group's first root item is accepted as a move.
		assertEquals(DND.DROP_MOVE, root.detail);
	}

	/**
	 * The group is the tree's last top-level item, after the ungrouped roots.
	 */
	private static TreeItem groupItem(RootsPanel panel) {
		final TreeItem[] items = ((Tree)panel.getControl()).getItems();
		return items[items.length - 1];
	}

	/**
	 * An event over item, carrying the files as a file manager drops them.
	 */
	private <T> T event(Class<T> type, TreeItem item, File... files) throws Exception {
		// DNDEvent is package-private in SWT, so reflection builds it. DropTargetEvent and
		// DragSourceEvent each have a public constructor that takes one, which type.getConstructor
		// reaches.
		final Class<?> eventClass = Class.forName("org.eclipse.swt.dnd.DNDEvent");
		final java.lang.reflect.Constructor<?> constructor = eventClass.getDeclaredConstructor();
		constructor.setAccessible(true);
		final org.eclipse.swt.widgets.Event event = (org.eclipse.swt.widgets.Event)constructor.newInstance();
		event.widget = shell;
		event.item = item;
		// The first supported file-transfer type is set even with no files, so an event without
		// paths still reports a file transfer, as a drag in progress does.
		final TransferData data = FileTransfer.getInstance().getSupportedTypes()[0];
		final String[] paths = new String[files.length];
		for (int i = 0; i < files.length; i++)
			paths[i] = files[i].getPath();
		// Native data is written only when there are paths to convert.
		if (files.length > 0)
			FileTransfer.getInstance().javaToNative(paths, data);
		final java.lang.reflect.Field dataType = eventClass.getDeclaredField("dataType");
		dataType.setAccessible(true);
		dataType.set(event, data);
		return type.getConstructor(eventClass).newInstance(event);
	}
}
