/*
 * Tests the file tree in two ways: the FileTreeModel directly, by reading the filtered and sorted
 * children of a temporary folder, and the FSTree component, by sending synthetic mouse and key
 * events to its Outline inside a visible frame. show builds the tree and records opened files, and
 * click, reload and outline reach the parts through fixed child indexes: component 0 is the panel
 * holding the path field and open button, component 1 the scroll pane around the Outline. Every
 * GUI step goes through edt, so each assertion runs after the step and the events it posted.
 */
package net.aldazo.FSExplorer.FSTree;

import static org.junit.Assert.assertEquals;

import java.awt.EventQueue;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import net.aldazo.gui.FSExplorer.FSE.FSEEvent;
import net.aldazo.gui.FSExplorer.FSE.FSEListener;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.netbeans.swing.outline.Outline;

public class FSTreeTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private FSTree tree;
	private JFrame frame;
	private JTextField path;
	/**
	 * Collects each file delivered by an open event, in order; a test compares it against the
	 * files it expects to have been opened.
	 */
	private List<File> opened = new ArrayList<File>();

	// Runs on the event dispatch thread, then waits until the FSEEvents it posted are delivered.
	private void edt(Runnable r) throws Exception {
		EventQueue.invokeAndWait(r);
		// This works because the queue is first in, first out: anything the first task posted was
		// queued ahead of this empty task.
		EventQueue.invokeAndWait(() -> { });
	}

	// Builds the FSTree with controls and FSTree.main's patterns, and records what it opens.
	private void show() throws Exception {
		edt(() -> {
			// The file pattern accepts names that do not start with a dot and are either one
			// character long or do not end in a tilde; the directory pattern accepts any name not
			// starting with a dot.
			tree = new FSTree(null, Pattern.compile("(^[^\\.]$|^[^\\.].*[^~]$)"), Pattern.compile("^[^\\.].*$"), true);
			tree.addFSEListener(new FSEListener() {
				public void open(FSEEvent e) { opened.add(e.getSelectedFile()); }
				public void pathChanged(FSEEvent e) { }
				public void selectionChanged(FSEEvent e) { }
				public void focusChanged(FSEEvent e) { }
			});
			frame = new JFrame();
			frame.getContentPane().add(tree);
			frame.setSize(512, 768);
			frame.setVisible(true);
		});
		// Read only after edt returns, since tree is assigned on the event dispatch thread.
		path = (JTextField) ((JPanel) tree.getComponent(0)).getComponent(0);
	}

	@After
	public void close() throws Exception {
		if (frame != null) {
			// The check is needed because the model test never calls show, so no frame exists
			// after it.
			edt(() -> frame.dispose());
		}
	}

	// The Outline is replaced on each reload, so it is looked up each time.
	private Outline outline() {
		return (Outline) ((JScrollPane) tree.getComponent(1)).getViewport().getView();
	}

	private void click(int row) throws Exception {
		edt(() -> {
			Outline o = outline();
			Rectangle r = o.getCellRect(row, 0, false);
			for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED }) {
				// Only the press carries the button-down mask; release and click carry none, as in
				// a real click.
				o.dispatchEvent(new MouseEvent(o, id, System.currentTimeMillis(),
						id == MouseEvent.MOUSE_PRESSED ? InputEvent.BUTTON1_DOWN_MASK : 0,
						r.x + r.width - 10, r.y + r.height / 2, 1, false, MouseEvent.BUTTON1));
			}
		});
	}

	private void reload() throws Exception {
		// Reload is bound to releasing R on the Outline; both outline() calls return the Outline
		// from before the reload.
		edt(() -> outline().dispatchEvent(new KeyEvent(outline(), KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_R, 'r')));
	}

	@Test
	public void modelFiltersAndSortsChildren() throws Exception {
		File d = tmp.getRoot();
		for (String name : new String[] { "b.txt", "A.txt", ".hidden", "x~" }) {
			new File(d, name).createNewFile();
		}
		new File(d, "Sub").mkdir();
		new File(d, "other.txt").mkdir();
		// Raw String order would put "Sub" before "b.txt", so the expected list shows the model
		// sorts in another order; .hidden and x~ fail "txt$", and the directory other.txt fails
		// "^S".
		assertEquals(Arrays.asList("A.txt", "b.txt", "Sub"), children(new FileTreeModel(Pattern.compile("txt$"), Pattern.compile("^S")), d));
		// Without a dir pattern, directories are tested against the file pattern.
		FileTreeModel model = new FileTreeModel(Pattern.compile("txt$"), null);
		assertEquals(Arrays.asList("A.txt", "b.txt", "other.txt"), children(model, d));
		assertEquals(Arrays.asList(File.listRoots()), Arrays.asList(model.getChild(FileTreeModel.FS_ROOT, 0)));
		assertEquals(File.listRoots().length, model.getChildCount(FileTreeModel.FS_ROOT));
	}

	private List<String> children(FileTreeModel model, File d) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < model.getChildCount(d); i++) {
			names.add(((File) model.getChild(d, i)).getName());
		}
		return names;
	}

	@Test
	public void pathFieldShowsTheSelectionAndOpenDeliversIt() throws Exception {
		show();
		click(1);
		// Row 1, column 0 holds the File of the first entry below the root.
		File selected = (File) outline().getModel().getValueAt(1, 0);
		assertEquals(selected.toString(), path.getText());
		// The second child of the top panel is the open button.
		edt(((JButton) ((JPanel) tree.getComponent(0)).getComponent(1))::doClick);
		assertEquals(Arrays.asList(selected), opened);
	}

	@Test
	public void reloadAppliesNewPatternsAndSelectsAfresh() throws Exception {
		show();
		// The new patterns take effect only at the reload below; "^$" matches no file name, so
		// only the directory tmp is left.
		tree.setPattern_dir(Pattern.compile("^tmp$"));
		tree.setPattern_file(Pattern.compile("^$"));
		reload();
		// The root "/" is expanded and holds only tmp now.
		assertEquals(2, outline().getRowCount());
		click(1);
		assertEquals("/tmp", path.getText());
		reload();
		// The reload clears the selection, so the path field is empty until the next click.
		assertEquals("", path.getText());
		click(1);
		assertEquals("/tmp", path.getText());
	}
}
