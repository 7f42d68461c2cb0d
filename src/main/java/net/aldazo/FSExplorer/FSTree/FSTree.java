/*
 * Shows the file system as a tree table inside a panel, optionally topped by a read-only path
 * field and an open button. initOutline builds the view from a FileTreeModel filtered by the two
 * patterns, a FileRowModel and a FileRenderData, and is rerun to reload from disk. Mouse clicks
 * and key releases read the selected row's File into selected_object and mirror it in the path
 * field. The open button posts an E_OPEN FSEEvent to the system event queue, and when the queue
 * hands it back, processEvent passes each FSEEvent type on to the registered FSEListeners.
 */
package net.aldazo.FSExplorer.FSTree;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import net.aldazo.gui.FSExplorer.FSE.FSEEvent;
import net.aldazo.gui.FSExplorer.FSE.FSEListener;
import net.aldazo.gui.layout.CellStyle;
import net.aldazo.gui.layout.XGridBag;

import org.netbeans.swing.outline.DefaultOutlineModel;
import org.netbeans.swing.outline.Outline;
import org.netbeans.swing.outline.OutlineModel;

public class FSTree extends JPanel implements ActionListener, MouseListener, KeyListener {

	/**
	 * Action command of the open button, checked in actionPerformed.
	 */
	public static final String CMD_OPEN = "CMD_OPEN";

	private File root;

	private boolean show_controls; // show path and control buttons

	private JTextField jtf_selected_path;
	private JButton b_open;

	private Outline outline;
	private OutlineModel outline_model;
	private TreeModel tree_model;

	private Pattern pattern_file;
	private Pattern pattern_dir;

	/**
	 * System event queue: FSEEvents are posted here rather than delivered directly, so listeners
	 * run later on the event dispatch thread.
	 */
	private EventQueue eq;

	/**
	 * Last File read from the selection; null until the first click or key release, and reset to
	 * null on every reload.
	 */
	private Object selected_object;

	/**
	 * Notified by processEvent in registration order; a listener added twice is called twice.
	 */
	private Vector<FSEListener> fselisteners;
	private JScrollPane sp;

	public FSTree(File root, Pattern pattern_file, Pattern pattern_dir, boolean show_controls) {

		this.root = root;
		this.pattern_dir = pattern_dir;
		this.pattern_file = pattern_file;
		this.show_controls = show_controls;

		this.setLayout(new BorderLayout());
		this.setBorder(new EmptyBorder(0,0,0,0));

		jtf_selected_path 	= new JTextField();
		jtf_selected_path.setEditable(false);

		b_open 				= new JButton("open");
		b_open.setOpaque(true);
		b_open.setActionCommand(CMD_OPEN);
		b_open.addActionListener(this);
		b_open.setFocusable(false);

		// The button and path field are always built and kept up to date; show_controls only
		// decides whether they are placed on the panel.
		if (show_controls){
			JPanel p = new JPanel();
			p.setLayout(new GridBagLayout());
			XGridBag xgb = new XGridBag(p);

			// The path field takes all spare width, while the button keeps its preferred width and
			// only stretches vertically.
			CellStyle style0 = new CellStyle(1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0,0,0,0), 0, 0);
			CellStyle style1 = new CellStyle(0.0, 1.0, GridBagConstraints.NORTHEAST, GridBagConstraints.VERTICAL, new Insets(0,0,0,0), 0, 0);

			xgb.add(jtf_selected_path, 	style0, 0, 0);
			xgb.add(b_open, 			style1, 0, 1);

			this.add(p, BorderLayout.NORTH);
		}
		sp = new JScrollPane();
		sp.setBorder(new EmptyBorder(0,0,0,0));
		this.add(sp, BorderLayout.CENTER);

		// initOutline uses sp and jtf_selected_path, so it must run after both exist.
		initOutline();

		// Enabling events, even with an empty mask, switches the component to the newer event
		// model, under which AWT passes posted custom events to processEvent.
		this.enableEvents(0);

		eq = Toolkit.getDefaultToolkit().getSystemEventQueue();

		fselisteners = new Vector<FSEListener>();

	}

	/**
	 * Builds a fresh model, view and renderer on every call, dropping the directory cache of the
	 * previous FileTreeModel; this is what makes the 'r' reload read the disk again.
	 */
	private void initOutline(){
		// setup tree model
		tree_model 			= new FileTreeModel(pattern_file, pattern_dir);
		outline_model 		= DefaultOutlineModel.createOutlineModel(tree_model, new FileRowModel(), true);

		outline = new Outline();
		// The root is the FS_ROOT sentinel string, not a File, so it is hidden and the file system
		// roots appear as the top rows.
		outline.setRootVisible(false);
		outline.setModel(outline_model);
		outline.setTableHeader(null);

		outline.setSelectionModel(new DefaultListSelectionModel());
		outline.setSelectionMode(DefaultListSelectionModel.SINGLE_SELECTION);

		FileRenderData renderData = new FileRenderData(tree_model);
		outline.setRenderDataProvider(renderData);

		outline.setAutoscrolls(true);
		outline.addMouseListener(this);
		outline.addKeyListener(this);
		// With exactly one file system root, such as / on Unix-like systems, that root is expanded
		// so its contents show at once; with several roots, all stay collapsed.
		if (tree_model.getChildCount(FileTreeModel.FS_ROOT) == 1){
			outline.expandPath(new TreePath(new Object[]{FileTreeModel.FS_ROOT, tree_model.getChild(FileTreeModel.FS_ROOT, 0)}));
		}
		jtf_selected_path.setText("");
		selected_object = null;
		// Replaces any previous Outline in the scroll pane.
		sp.setViewportView(outline);
	}

	private void updateJTFSelectedPath(){
		jtf_selected_path.setText(selected_object.toString());
		// Caret at the start so a long path shows its beginning rather than its end. Callers must
		// set selected_object to a non-null value first.
		jtf_selected_path.setCaretPosition(0);
	}

	public void addFSEListener(FSEListener listener){
		fselisteners.add(listener);
	}

	@Override
	public void processEvent(AWTEvent e){
		// An E_OPEN event with no listeners falls through and is dropped, as is any FSEEvent of a
		// type not listed here.
		if (e instanceof FSEEvent){
			FSEEvent fsee = (FSEEvent)e;

			if (fsee.getType().equals(FSEEvent.E_OPEN)){
				if (fselisteners.size() != 0){
					for (FSEListener l : fselisteners){
						l.open(fsee);
					}
					return;
				}
			} else if (fsee.getType().equals(FSEEvent.E_PATH_CHANGED)){
				for (FSEListener l : fselisteners){
					l.pathChanged(fsee);
				}
				return;
			} else if (fsee.getType().equals(FSEEvent.E_SELECTION_CHANGED)){
				for (FSEListener l : fselisteners){
					l.selectionChanged(fsee);
				}
				return;
			} else if (fsee.getType().equals(FSEEvent.E_FOCUS_CHANGED)){
				for (FSEListener l : fselisteners){
					l.focusChanged(fsee);
				}
				return;
			}
		} else {
			// Every other event keeps normal Swing handling.
			super.processEvent(e);
		}
	}

	public static void main(String args[]){
		try {
		    UIManager.setLookAndFeel(
		            UIManager.getSystemLookAndFeelClassName());
		}
		catch (ClassNotFoundException e) { e.printStackTrace(); }
		catch (InstantiationException e) { e.printStackTrace(); }
		catch (IllegalAccessException e) { e.printStackTrace(); }
		catch (UnsupportedLookAndFeelException e) { e.printStackTrace(); }

		JFrame frame = new JFrame("FSTree");
		// Both filters hide dot-names: a file must be a single non-dot character, or start with a
		// non-dot and not end in ~, so notes.txt passes while .profile and notes.txt~ do not;
		// directories need only a non-dot first character.
		String file_filter = "(^[^\\.]$|^[^\\.].*[^~]$)";
		String dir_filter = "^[^\\.].*$";
		// Demo panel with no root and no controls.
		frame.getContentPane().add(new FSTree(null, Pattern.compile(file_filter), Pattern.compile(dir_filter), false));
		frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		frame.setSize(512, 768);
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		String command 			= e.getActionCommand();
		if (command.equals(FSTree.CMD_OPEN)){
			int row 		= outline.getSelectedRow();
			// Column 0 of an OutlineModel holds the tree node itself, here the File of the
			// selected row.
			Object o 		= outline.getModel().getValueAt(row, 0);
			eq.postEvent(new FSEEvent(FSEEvent.E_OPEN, this, (File)o));
		}
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		int row 	= outline.getSelectedRow();
		Object o 	= outline.getModel().getValueAt(row, 0);

		// The path field is rewritten only when the selection moves to a different object.
		if (o != null){
			if (selected_object == null){
				selected_object = o;
				updateJTFSelectedPath();
			} else if (!selected_object.equals(o)){
				selected_object = o;
				updateJTFSelectedPath();
			}
		}
	}

	@Override
	public void mouseEntered(MouseEvent e) {
	}

	@Override
	public void mouseExited(MouseEvent e) {
	}

	@Override
	public void mousePressed(MouseEvent e) {
	}

	@Override
	public void mouseReleased(MouseEvent e) {
	}

	@Override
	public void keyPressed(KeyEvent e) {
	}

	@Override
	public void keyReleased(KeyEvent e) {
		// 'r' reloads the tree from disk. The selection and the path field are cleared.
		if (e.getKeyChar() == 'r'){
			initOutline();
		} else {
			// Reading on release means the key's press has already moved the selection.
			int row 	= outline.getSelectedRow();
			Object o 	= outline.getModel().getValueAt(row, 0);

			if (o != null){
				if (selected_object == null){
					selected_object = o;
					updateJTFSelectedPath();
				} else if (!selected_object.equals(o)){
					selected_object = o;
					updateJTFSelectedPath();
				}
			}
		}
	}

	@Override
	public void keyTyped(KeyEvent e) {
	}

	public Pattern getPattern_file() {
		return pattern_file;
	}

	/**
	 * New patterns are read only by initOutline, so they take effect at the next rebuild, for
	 * example after 'r'.
	 */
	public void setPattern_file(Pattern patternFile) {
		pattern_file = patternFile;
	}

	public Pattern getPattern_dir() {
		return pattern_dir;
	}

	public void setPattern_dir(Pattern patternDir) {
		pattern_dir = patternDir;
	}

}
