package net.aldazo.gui.FSExplorer.FSE;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableColumn;

import net.aldazo.gui.FSExplorer.FSE.laf.FSELAF;
import net.aldazo.gui.FSExplorer.FSE.laf.GalateeLAF;
import net.aldazo.gui.layout.CellStyle;
import net.aldazo.gui.layout.XGridBag;

import org.apache.commons.io.comparator.NameFileComparator;

/**
 * FSE is a basic file system explorer.
 * It uses a table to display files and folders.
 * This table can have several columns for best display of files and
 * folders.
 * FSE does not allows to edit or modify files or folders. It is only a
 * display with selection ability. FSE currently implements only
 * one selection at a time. 
 * FSE has two modes : the one click mode, where a folder is entered with
 * a single click, and a double click mode, similar to what's done
 * on most systems. These two modes are reflected by two constants :
 * "ONE_CLICK_NAVIGATION_MODE" and "DOUBLE_NAVIGATION_CLICK_MODE".
 * The default mode set by FSE is "DOUBLE_NAVIGATION_CLICK_MODE".
 * @see net.aldazo.gui.FSExplorer.FSE.laf.FSELAF
 * @see net.aldazo.gui.FSExplorer.FSE.laf.GalateeLAF (default LAF for FSE)
 */
@SuppressWarnings( { "serial", "unchecked" })
public class FSE extends JPanel
  implements MouseMotionListener, MouseListener, ActionListener {
    /**
     * An internal action that keeps a reference to its event source.
     */
    abstract private class FSEAction extends AbstractAction {
        /**
         * Set to the owning FSE when the keystroke actions are registered in the constructor.
         */
        protected Object source;
        public void setEventSource (Object source) {
            this.source = source;
        }
    }

    /** increment the number of columns */
    private Action action_vk_plus = new FSEAction() {
        public void actionPerformed (ActionEvent e) {
            // Each key press adds one column and lists the directory again, so files created or
            // removed since the last listing show up too.
            nbcol++;
            listFiles(curfile.getPath());
            fillModel();
        }
    };
    /** decrement the number of columns */
    private Action action_vk_minus = new FSEAction() {
        public void actionPerformed (ActionEvent e) {
            // Keeps at least one column, because fillModel divides the entry count by nbcol.
            if (nbcol != 1) {
                nbcol--;
                listFiles(curfile.getPath());
                fillModel();
            }
        }
    };
    /** one click navigation mode */
    public final static String ONE_CLICK_NAVIGATION_MODE = "ONE_CLICK_NAVIGATION_MODE";
    /** double click navigation mode */
    public final static String DOUBLE_NAVIGATION_CLICK_MODE = "DOUBLE_NAVIGATION_CLICK_MODE";
    /** The open command emitted when the open button is pressed */
    public final static String CMD_OPEN = "CMD_OPEN";

    // the table which displays files and folders
    private JTable table;
    // the table model of the table
    // we use a subclass of DefaultTableModel
    // that does not allow any cell to be editable
    // (see _TableModel)
    private _TableModel model;
    // the default look and feel for the JTable
    private FSELAF fselaf;
    // the cell renderer for JTable
    // we use a subclass of DefaultTableCellRenderer
    // (see _TableCellRenderer)
    private _TableCellRenderer renderer;
    // current focused row/column
    private int focusedrow;
    private int focusedcol;
    // row/column of the entry last selected by a click
    private int selectedrow;
    private int selectedcol;
    // number of columns this JTable has
    private int nbcol;
    // the path to the current directory
    private String path;
    // curfile represents the current directory
    private File curfile;
    // this array represents the files that the current
    // directory has
    private File[] cursubfiles;
    // curparent is the current parent directory of curfile
    private File curparent;
    // this vector represents all the files that have to be 
    // displayed on the screen
    // it means that all files that pass the pattern-filter
    private Vector<File> allfiles;
    // displays the current location and the number of files
    private JLabel label;
    private JButton b_open;
    // filters
    private boolean filtering_file, filtering_dir;
    // Each pattern is read only while its flag is true. The flags are turned on by setFileFilter
    // and setDirectoryFilter and are never turned off again here.
    private Pattern pattern_file, pattern_dir;
    // used to post events to the system event queue
    private EventQueue eq;

    // Listeners are called from processEvent, in the order they were added.
    private Vector<FSEListener> fselisteners;

    private String navigation_mode;

    /**
     * Get the Look and Feel of this FSE.
     * @return the current FSELAF
     */
    public FSELAF getLAF () {
        return this.fselaf;
    }

    /**
     * Creates a new FSE using the specified initial directory
     * (the path) and the number of columns FSE will display the directory
     * with.
     * This constructor will use the default LAF see GalateeLAF
     * @param path initial directory
     * @param nbcol number of columns
     */
    public FSE (String path, int nbcol) {
        this(path, nbcol, new GalateeLAF());
    }

    /**
     * Creates a new FSE using the specified initial directory
     * (the path), the number of columns FSE will display the directory
     * with and the look and feel it will be rendered with.
     * @param path initial directory
     * @param nbcol number of columns
     * @param fselaf the look and feel (see BlenderLAF and GalateeLAF)
     */
    public FSE (String path, int nbcol, FSELAF fselaf) {
        this.path = path;
        // nbcol must be at least 1, because 0 makes fillModel divide by zero. The minus key never
        // takes it below 1.
        this.nbcol = nbcol;
        this.fselaf = fselaf;
        // filters
        this.filtering_dir = false;
        this.filtering_file = false;
        this.navigation_mode = FSE.DOUBLE_NAVIGATION_CLICK_MODE;
        this.setLayout(new BorderLayout());
        this.setBorder(new EmptyBorder(0, 0, 0, 0));
        label = new JLabel();
        label.setOpaque(true);
        b_open = new JButton("open");
        b_open.setOpaque(true);
        b_open.setActionCommand(FSE.CMD_OPEN);
        b_open.addActionListener(this);
        b_open.setFocusable(false);
        JPanel p = new JPanel();
        p.setLayout(new GridBagLayout());
        XGridBag xgb = new XGridBag(p);
        CellStyle style0 = new CellStyle(1.0d, 1.0d, GridBagConstraints.NORTHWEST,
          GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0);
        CellStyle style1 = new CellStyle(0.0d, 0.0d, GridBagConstraints.CENTER,
          GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0);
        xgb.add(label, style0, 0, 0);
        xgb.add(b_open, style1, 0, 1);
        this.add(p, BorderLayout.NORTH);
        JScrollPane sp = new JScrollPane();
        sp.setBorder(new EmptyBorder(0, 0, 0, 0));
        sp.setViewportBorder(new EmptyBorder(0, 0, 0, 0));
        this.model = new _TableModel();
        table = new JTable(model);
        sp.setViewportView(table);
        sp.getViewport().setBackground(fselaf.getBackgroundColor());
        this.add(sp, BorderLayout.CENTER);
        // table item sets (there are many)
        table.setBackground(fselaf.getBackgroundColor());
        table.addMouseListener(this);
        table.addMouseMotionListener(this);
        table.setTableHeader(null);
        table.setCellSelectionEnabled(true);
        table.setDragEnabled(false);
        // register the actions for keystrokes
        ((FSEAction) action_vk_plus).setEventSource(this);
        table.getActionMap().put("action_vk_plus", action_vk_plus);
        table.getInputMap().put(KeyStroke.getKeyStroke('+'), "action_vk_plus");
        ((FSEAction) action_vk_minus).setEventSource(this);
        table.getActionMap().put("action_vk_minus", action_vk_minus);
        table.getInputMap().put(KeyStroke.getKeyStroke('-'), "action_vk_minus");
        // no grid
        table.setShowGrid(false);
        table.setIntercellSpacing(new Dimension(0, 0));
        table.setRowHeight(fselaf.getCellHeight());
        // allfiles must exist before the first listFiles call, which clears and refills it.
        allfiles = new Vector<File>();
        // initial listing
        listFiles(path);
        // initial creation
        fillModel();
        // -1 means no cell is hovered, so the renderer paints no focus background.
        this.focusedcol = -1;
        this.focusedrow = -1;
        table.setSelectionModel(new DefaultListSelectionModel());
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // event queue registering
        this.enableEvents(0L);
        // Events go through the system queue rather than straight to listeners. Listeners
        // therefore run later on the event dispatch thread, after the current mouse or action
        // handler has returned.
        this.eq = Toolkit.getDefaultToolkit().getSystemEventQueue();
        this.fselisteners = new Vector<FSEListener>();
    }

    // lists the files of a directory, sorts them by name
    // and keeps those that pass the file and directory filters
    private void listFiles (String path) {
        this.path = path;
        this.curfile = new File(this.path);
        // listFiles returns null when the path is not a readable directory. The listing then holds
        // only the parent entry.
        this.cursubfiles = curfile.listFiles();
        // Only the literal "/" counts as the root. There the parent entry points back at the root
        // itself, so ".." stays put. Other paths go through the canonical form, because a relative
        // path such as "./" has no parent of its own.
        if (path.equals("/")) {
            this.curparent = this.curfile;
        } else {
            try {
                this.curparent = this.curfile.getCanonicalFile().getParentFile();
            } catch (IOException e1) {
                // On failure curparent keeps its previous value, which is null on the first
                // listing.
                e1.printStackTrace();
            }
        }
        // sort the subfiles by name, case insensitive
        if (this.cursubfiles != null) {
            // Directories and files are mixed together, ordered only by name.
            Arrays.sort(this.cursubfiles, NameFileComparator.NAME_INSENSITIVE_COMPARATOR);
        }
        this.allfiles.clear();
        // Index 0 is always the parent entry, shown as "..". It is never filtered.
        this.allfiles.add(this.curparent);
        if (this.cursubfiles != null) {
            // Directories are tested only against the directory pattern, and files only against
            // the file pattern. find() matches anywhere in the name, so a pattern must use ^ and $
            // to constrain the whole name.
            if (filtering_file == false && filtering_dir == false) {
                for (File f : this.cursubfiles) {
                    this.allfiles.add(f);
                }
            } else {
                for (File f : this.cursubfiles) {
                    if (f.isDirectory()) {
                        if (filtering_dir) {
                            if (pattern_dir.matcher(f.getName()).find()) this.allfiles
                              .add(f);
                        } else {
                            this.allfiles.add(f);
                        }
                    } else { // is not a directory
                        if (filtering_file) {
                            if (pattern_file.matcher(f.getName()).find()) this.allfiles
                              .add(f);
                        } else {
                            this.allfiles.add(f);
                        }
                    }
                }
            }
        }
    }

    /**
     * Fills the table with the file displayed as they are
     * stored in a Vector table. It first creates new columns
     * for the table, so the repainting is done with no "uncoherent" visual
     * effect.
     * This method is called when the column numbers are changed
     * (displaying files with scaling into mind). It will repartition
     * the files and display them in a consistent scaling way so they can be
     * easily browsed.
     *
     */
    public void fillModel () {
        // A new model replaces the old one. The table re-creates its columns from it, which drops
        // any renderer set on the previous columns.
        this.model = new _TableModel();
        this.table.setModel(this.model);
        // The new model clears the table's selection.
        this.selectedrow = -1;
        this.selectedcol = -1;
        for (int i = 0; i < nbcol; i++) {
            // Columns must exist before setColumn, which sizes each new row to getColumnCount().
            model.addColumn("c" + i, new Vector());
        }
        // Entries run down column 0 first, then column 1, and so on. The first r columns take one
        // extra entry: 10 entries in 4 columns give d = 2 and r = 2, so 3, 3, 2, 2 rows. The row
        // count comes from column 0, and shorter columns leave null cells at the bottom.
        if (nbcol != 1) {
            int n = this.allfiles.size();
            int d = n / nbcol;
            int r = n % nbcol;
            // An even split: 8 entries in 4 columns give 2 each.
            if (r == 0) {
                int counter = 0;
                for (int i = 0; i < nbcol; i++) {
                    Vector<File> v = new Vector<File>(allfiles.subList(counter,
                      counter + d));
                    counter += d;
                    model.setColumn(i, v);
                }
            } else {
                // Both branches split the same way. With fewer entries than columns d is 0, so 3
                // entries in 4 columns give 1, 1, 1, 0 and the last column stays empty.
                if (r <= d) {
                    int counter = 0;
                    for (int i = 0; i < nbcol; i++) {
                        Vector<File> v;
                        if (i < r) {
                            v = new Vector<File>(allfiles.subList(counter, counter + d + 1));
                            counter += d + 1;
                        } else {
                            v = new Vector<File>(allfiles.subList(counter, counter + d));
                            counter += d;
                        }
                        model.setColumn(i, v);
                    }
                } else {
                    int counter = 0;
                    for (int i = 0; i < nbcol; i++) {
                        Vector<File> v;
                        if (i < r) {
                            v = new Vector<File>(allfiles.subList(counter, counter + d + 1));
                            counter += d + 1;
                        } else {
                            v = new Vector<File>(allfiles.subList(counter, counter + d));
                            counter += d;
                        }
                        model.setColumn(i, v);
                    }
                }
            }
        } else {
            // A single column takes the whole list in order.
            model.setColumn(0, this.allfiles);
        }
        renderer = new _TableCellRenderer(this);
        // Set after the model is filled, because the columns were re-created with it. Only columns
        // 0 to nbcol-1 exist.
        for (int i = 0; i < nbcol; i++) {
            TableColumn c = this.table.getColumnModel().getColumn(i);
            c.setCellRenderer(renderer);
        }
        // update the current location label
        try {
            // The count leaves out the parent entry at index 0 and includes the directories that
            // passed the filter.
            label.setText("<html><body>" + this.curfile.getCanonicalPath()
              + "<br/>" + (this.allfiles.size() - 1) + " files</body></html>");
        } catch (IOException e) {
            e.printStackTrace();
        }
        Runtime.getRuntime().gc();
    }

    /**
     * Returns the File[] array representing contents of the
     * current directory
     * @see File#listFiles
     * @return the File[] array of contents of current directory
     */
    public File[] getCursubfiles () {
        // Holds every entry before filtering. It may be null when the directory could not be
        // listed.
        return this.cursubfiles;
    }

    /**
     * Returns a File representing the current directory.
     * @see File#File(String)
     * @return current directory as a File
     */
    public File getCurFile () {
        return this.curfile;
    }

    /**
     * Returns a File representing the current parent directory
     * of the current directory.
     * @see File#File(String)
     * @return the parent of the current directory as a File
     */
    public File getCurParent () {
        // At "/" this is the root itself. The renderer compares each cell with it to decide which
        // one shows "..".
        return this.curparent;
    }

    /**
     * Sets the navigation mode for FSE. Allowed modes are :
     * "DOUBLE_NAVIGATION_CLICK_MODE" -> double click to enter a folder
     * "ONE_CLICK_NAVIGATION_MODE" -> a single click on a folder enters it.
     * Note that two constants are defined in order to ensure only correct
     * values will be accepted by FSE (see:FSE.ONE_CLICK_NAVIGATION_MODE and
     * FSE.DOUBLE_NAVIGATION_CLICK_MODE).
     * <br>
     * Example:<br>
     * <code>
     * fse.setNavigationMode(FSE.DOUBLE_NAVIGATION_CLICK_MODE);
     * </code>
     * @param navigation_mode the navigation mode
     */
    public void setNavigationMode (String navigation_mode) {
        // The value is not checked. Anything other than the two constants turns click navigation
        // off, so clicks only select.
        this.navigation_mode = navigation_mode;
    }

    /**
     * Sets the current location to the given directory
     * and displays its contents in the usual FSE fashion.
     * @param curfile the location to descend
     */
    public void changeDir (File curfile) {
        // The model is cleared first, so the table stays empty if the canonical path cannot be
        // resolved below. No path event is posted here; callers that need one post it.
        this.model.getDataVector().clear();
        this.curfile = curfile;
        try {
            this.path = this.curfile.getCanonicalPath();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        try {
            // Listing the canonical path turns a ".." entry or a relative path into the real
            // directory name, which is what the label shows.
            listFiles(this.curfile.getCanonicalPath());
            fillModel();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public JTable getJTable () {
        return this.table;
    }

    public int getFocusedRow () {
        return this.focusedrow;
    }

    public int getFocusedColumn () {
        return this.focusedcol;
    }

    // Dragging moves the focus the same way hovering does.
    public void mouseDragged (MouseEvent e) {
        // for drag
        Point p = e.getPoint();
        if (p != null) {
            int i = this.table.rowAtPoint(p);
            int j = this.table.columnAtPoint(p);
            // Cells past the end of a short column are null and never take focus.
            File f = (i >= 0 && j >= 0) ? (File) model.getValueAt(i, j) : null;
            if (f != null && i >= 0 && j >= 0) {
                // An event is posted only when the focus moves to another cell, not on every move
                // within one cell.
                if (i != this.focusedrow || j != this.focusedcol) {
                    this.focusedrow = i;
                    this.focusedcol = j;
                    this.table.repaint();
                    // fire event
                    this.eq.postEvent(new FSEEvent(FSEEvent.E_FOCUS_CHANGED,
                      this, (File) model.getValueAt(focusedrow, focusedcol)));
                }
            }
        }
    }

    // The focus stays on the last hovered cell after the pointer leaves, and a new listing does
    // not reset it.
    public void mouseMoved (MouseEvent e) {
        // for simple hover
        Point p = e.getPoint();
        if (p != null) {
            int i = this.table.rowAtPoint(p);
            int j = this.table.columnAtPoint(p);
            File f = (i >= 0 && j >= 0) ? (File) model.getValueAt(i, j) : null;
            if (f != null && i >= 0 && j >= 0) {
                if (i != this.focusedrow || j != this.focusedcol) {
                    this.focusedrow = i;
                    this.focusedcol = j;
                    this.table.repaint();
                    // fire event
                    this.eq.postEvent(new FSEEvent(FSEEvent.E_FOCUS_CHANGED,
                      this, (File) model.getValueAt(focusedrow, focusedcol)));
                }
            }
        }
    }

    /**
     * Sets the file filter for this FSE.
     * Once the file filter is set, only files that match the filter
     * will be displayed.
     * @param regexp the regular expression to use as a file filter (see: java.util.regex)
     */
    public void setFileFilter (String regexp) {
        // Pattern.compile throws on an invalid expression before the flag is set, so filtering
        // stays as it was. Setting a filter lists the current directory again but posts no event.
        this.pattern_file = Pattern.compile(regexp);
        this.filtering_file = true;
        changeDir(this.curfile);
    }

    /**
     * Sets the directory filter for this FSE.
     * Once the directory filter is set, only directories that match the filter
     * will be displayed.
     * @param regexp the regular expression to use as a directory filter (see: java.util.regex)
     */
    public void setDirectoryFilter (String regexp) {
        // Same rules as setFileFilter. The two filters are independent of each other.
        this.pattern_dir = Pattern.compile(regexp);
        this.filtering_dir = true;
        changeDir(this.curfile);
    }

    /**
     * Adds a listener for this FSE.
     * Implementing a listener is useful to react to events
     * such as opening a file, choosing a file in the
     * list or changing directory.
     * For a complete list of the events emitted by FSE see the
     * documentation of FSEListener.
     * @see net.aldazo.gui.FSExplorer.FSE.FSEListener
     * @param listener the FSEListener to add
     */
    public void addFSEListener (FSEListener listener) {
        // A listener added twice is called twice for each event.
        fselisteners.add(listener);
    }

    // Reached for the FSEEvents this panel posts, and the type string picks the listener method.
    // Other events are passed on to super.processEvent.
    public void processEvent (AWTEvent e) {
        if (e instanceof FSEEvent) {
            FSEEvent fsee = (FSEEvent) e;
            if (fsee.getType().equals(FSEEvent.E_OPEN)) {
                if (fselisteners.size() != 0) {
                    for (FSEListener l : fselisteners)
                        l.open(fsee);
                }
            } else {
                if (fsee.getType().equals(FSEEvent.E_PATH_CHANGED)) {
                    for (FSEListener l : fselisteners)
                        l.pathChanged(fsee);
                } else {
                    if (fsee.getType().equals(FSEEvent.E_SELECTION_CHANGED)) {
                        for (FSEListener l : fselisteners) {
                            l.selectionChanged(fsee);
                        }
                    } else {
                        if (fsee.getType().equals(FSEEvent.E_FOCUS_CHANGED)) {
                            for (FSEListener l : fselisteners)
                                l.focusChanged(fsee);
                        }
                    }
                }
            }
        } else {
            super.processEvent(e);
        }
    }

    public void mouseClicked (MouseEvent e) {
    }

    public void mouseEntered (MouseEvent e) {
    }

    public void mouseExited (MouseEvent e) {
    }

    public void mousePressed (MouseEvent e) {
    }

    public void mouseReleased (MouseEvent e) {
        Point p = e.getPoint();
        if (p != null) {
            int i = this.table.rowAtPoint(p);
            int j = this.table.columnAtPoint(p);
            File f = (i >= 0 && j >= 0) ? (File) this.table.getModel().getValueAt(i, j) : null;
            if (f != null) {
                // In one-click mode a release on a directory enters it. In double-click mode the
                // second release of a double click enters a directory. On a file it does nothing,
                // since the first click already selected that file.
                if ((navigation_mode
                  .equals(ONE_CLICK_NAVIGATION_MODE) && f.isDirectory())
                  || (navigation_mode
                  .equals(DOUBLE_NAVIGATION_CLICK_MODE) && e.getClickCount() == 2)) {
                    // going to sub-directory
                    if (f != null && f.isDirectory()) {
                        changeDir(f);
                        // Posted after changeDir, so the event carries the new directory and
                        // listeners see the new listing.
                        this.eq.postEvent(new FSEEvent(FSEEvent.E_PATH_CHANGED,
                          this, this.curfile));
                    }
                } else {
                    if (i >= 0 && j >= 0) {
                        // A click on the cell that is already selected posts nothing. The table's
                        // UI selects the cell on press, so the cell of the last click is compared.
                        if (i != this.selectedrow || j != this.selectedcol) {
                            this.selectedrow = i;
                            this.selectedcol = j;
                            // change selection
                            this.table.changeSelection(i, j, false, false);
                            // fire event
                            this.eq
                              .postEvent(new FSEEvent(
                                FSEEvent.E_SELECTION_CHANGED, this, (File) model
                                  .getValueAt(table.getSelectedRow(), table
                                    .getSelectedColumn())));
                        }
                    }
                }
            }
        }
    }

    public void actionPerformed (ActionEvent e) {
        String command = e.getActionCommand();
        // opening the file
        if (command.equals(CMD_OPEN)) {
            // Nothing happens without a selection. The selected entry may be the ".." parent
            // directory, and it is sent as is.
            if (table.getSelectedRow() >= 0 && table.getSelectedColumn() >= 0) {
                File f = (File) model.getValueAt(table.getSelectedRow(), table
                  .getSelectedColumn());
                // fire event
                this.eq.postEvent(new FSEEvent(FSEEvent.E_OPEN, this, f));
            }
        }
    }
}
