/*
 * Tests the FSE column browser: its filtered listing spread over columns, the + and - keys that
 * change the column count, click and double-click navigation, one-click mode, hover focus events,
 * the open button and the colours a look-and-feel gives the cells. Each test builds the browser
 * with show over a temporary folder, drives it with synthetic mouse events or key actions through
 * edt, and compares the recorded events or the column contents. Events are kept as "kind name"
 * strings, so their order and count are checked exactly. Cells are reached by row and column, with
 * the parent entry in column 0 and each listed entry in the next column while there are as many
 * columns as entries.
 */
package net.aldazo.gui.FSExplorer.FSE;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.PatternSyntaxException;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.KeyStroke;

import net.aldazo.gui.FSExplorer.FSE.laf.BlenderLAF;
import net.aldazo.gui.FSExplorer.FSE.laf.FSELAF;
import net.aldazo.gui.FSExplorer.FSE.laf.GalateeLAF;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FSETest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private FSE fse;
    private JFrame frame;
    /**
     * Each listener call adds one entry, so a repeated action that posts nothing leaves the list
     * unchanged.
     */
    private final List<String> events = new ArrayList<String>();

    // Runs on the event dispatch thread, then waits until the FSEEvents it posted are delivered.
    private void edt (Runnable r) throws Exception {
        EventQueue.invokeAndWait(r);
        EventQueue.invokeAndWait(() -> { });
    }

    // Holds b.txt, A.txt, .hidden, notes~ and the directories Dir and .dotdir.
    private File dir () throws Exception {
        File d = tmp.newFolder("root");
        for (String name : new String[] { "b.txt", "A.txt", ".hidden", "notes~" })
            new File(d, name).createNewFile();
        new File(d, "Dir").mkdir();
        new File(d, ".dotdir").mkdir();
        return d;
    }

    // Builds the FSE as FSEMainTest does, with its filters and a listener that records events.
    private void show (String path, FSELAF laf) throws Exception {
        edt(() -> {
            // show can run twice in one test, so the earlier frame is disposed before the new one
            // is built.
            if (frame != null) frame.dispose();
            // With 4 here, ten entries are split 3, 3, 2, 2 in the column test below.
            fse = laf == null ? new FSE(path, 4) : new FSE(path, 4, laf);
            fse.setFileFilter("(^[^\\.]$|^[^\\.].*[^~]$)");
            fse.setDirectoryFilter("^[^\\.].*$");
            fse.addFSEListener(new FSEListener() {
                public void open (FSEEvent e) { events.add("open " + e.getSelectedFile().getName()); }
                public void pathChanged (FSEEvent e) { events.add("path " + e.getSelectedFile().getName()); }
                public void selectionChanged (FSEEvent e) { events.add("selection " + e.getSelectedFile().getName()); }
                public void focusChanged (FSEEvent e) { events.add("focus " + e.getSelectedFile().getName()); }
            });
            frame = new JFrame();
            frame.getContentPane().add(fse);
            frame.setSize(512, 512);
            frame.setVisible(true);
        });
    }

    @After
    public void close () throws Exception {
        edt(() -> frame.dispose());
    }

    private void mouse (int id, int row, int col, int clicks) throws Exception {
        edt(() -> {
            JTable t = fse.getJTable();
            Rectangle r = t.getCellRect(row, col, false);
            t.dispatchEvent(new MouseEvent(t, id, System.currentTimeMillis(),
              id == MouseEvent.MOUSE_PRESSED ? InputEvent.BUTTON1_DOWN_MASK : 0,
              r.x + r.width / 2, r.y + r.height / 2, clicks, false,
              id == MouseEvent.MOUSE_MOVED ? MouseEvent.NOBUTTON : MouseEvent.BUTTON1));
        });
    }

    /**
     * Only press and release are sent; no MOUSE_CLICKED follows.
     */
    private void click (int row, int col, int clicks) throws Exception {
        mouse(MouseEvent.MOUSE_PRESSED, row, col, clicks);
        mouse(MouseEvent.MOUSE_RELEASED, row, col, clicks);
    }

    // The names in each column, top to bottom, with the parent entry as "..".
    private List<List<String>> columns () {
        List<List<String>> columns = new ArrayList<List<String>>();
        JTable t = fse.getJTable();
        for (int c = 0; c < t.getColumnCount(); c++) {
            List<String> names = new ArrayList<String>();
            for (int r = 0; r < t.getRowCount(); r++) {
                File f = (File) t.getValueAt(r, c);
                // Empty cells at the bottom of shorter columns are null and skipped; the parent is
                // told apart from other entries by equality with getCurParent.
                if (f != null) names.add(f.equals(fse.getCurParent()) ? ".." : f.getName());
            }
            columns.add(names);
        }
        return columns;
    }

    @Test
    public void listingHidesFilteredEntriesAndKeepsItsFilterOnABadRegexp () throws Exception {
        File d = dir();
        show(d.getPath(), null);
        // Four entries over four columns give one per column: .hidden and notes~ fail the file
        // filter, .dotdir fails the directory filter, and A.txt comes before b.txt.
        List<List<String>> listed = Arrays.asList(Arrays.asList(".."), Arrays.asList("A.txt"),
          Arrays.asList("b.txt"), Arrays.asList("Dir"));
        assertEquals(listed, columns());
        JLabel label = (JLabel) ((JPanel) fse.getComponent(0)).getComponent(0);
        // The count of 3 matches the three listed entries besides the parent.
        assertTrue(label.getText().contains(d.getCanonicalPath() + "<br/>3 files"));
        assertEquals(d.getCanonicalFile(), fse.getCurFile());
        assertEquals(tmp.getRoot().getCanonicalFile(), fse.getCurParent());
        // The six entries created in dir() are all here, so getCursubfiles is not filtered.
        assertEquals(6, fse.getCursubfiles().length);

        assertThrows(PatternSyntaxException.class, () -> fse.setFileFilter("("));
        // Relisting the same directory shows the listing unchanged, so the failed setFileFilter
        // left the earlier filter in force.
        edt(() -> fse.changeDir(fse.getCurFile()));
        assertEquals(listed, columns());
    }

    @Test
    public void columnsSplitTheEntriesAndPlusMinusRelist () throws Exception {
        File d = tmp.newFolder("many");
        for (int i = 0; i < 9; i++) new File(d, "f" + i).createNewFile();
        show(d.getPath(), null);
        // Nine files plus the parent entry make ten, split over four columns as 3, 3, 2, 2.
        assertEquals(Arrays.asList(3, 3, 2, 2), sizes());

        new File(d, "f9").createNewFile();
        JTable t = fse.getJTable();
        // The actions are found through the table's input map by the typed '+' and '-' keystrokes,
        // then called directly with a null event.
        Action plus = t.getActionMap().get(t.getInputMap().get(KeyStroke.getKeyStroke('+')));
        Action minus = t.getActionMap().get(t.getInputMap().get(KeyStroke.getKeyStroke('-')));
        edt(() -> plus.actionPerformed(null));
        // The new file f9 appears, and five columns split eleven entries as 3, 2, 2, 2, 2.
        assertEquals(Arrays.asList(3, 2, 2, 2, 2), sizes());
        // Six presses from five columns would go below one, yet one column of all eleven entries
        // remains, so the count stops at one.
        edt(() -> { for (int i = 0; i < 6; i++) minus.actionPerformed(null); });
        assertEquals(Arrays.asList(11), sizes());
    }

    private List<Integer> sizes () {
        List<Integer> sizes = new ArrayList<Integer>();
        for (List<String> column : columns()) sizes.add(column.size());
        return sizes;
    }

    @Test
    public void clickSelectsOnceAndDoubleClickEntersADirectory () throws Exception {
        File d = dir();
        show(d.getPath(), null);
        click(0, 1, 1);
        // A second click on the already selected cell posts no further selection event.
        click(0, 1, 1);
        assertEquals(Arrays.asList("selection A.txt"), events);
        click(0, 3, 1);
        // The single click on Dir only selects it; the double click enters it and posts a path
        // event.
        click(0, 3, 2);
        assertEquals(Arrays.asList("selection A.txt", "selection Dir", "path Dir"), events);
        assertEquals(new File(d, "Dir").getCanonicalFile(), fse.getCurFile());
    }

    @Test
    public void oneClickModeEntersOnASingleClick () throws Exception {
        File d = dir();
        show(d.getPath(), null);
        fse.setNavigationMode(FSE.ONE_CLICK_NAVIGATION_MODE);
        click(0, 3, 1);
        // Dir is empty, so after entering it column 0 row 0 is the parent entry, and one click
        // returns to d.
        click(0, 0, 1);
        assertEquals(Arrays.asList("path Dir", "path " + d.getName()), events);
        assertEquals(d.getCanonicalFile(), fse.getCurFile());
    }

    @Test
    public void hoverPostsFocusOncePerCell () throws Exception {
        show(dir().getPath(), null);
        mouse(MouseEvent.MOUSE_MOVED, 0, 1, 0);
        // The second move stays on the same cell and posts nothing; only the move to a new cell
        // posts focus.
        mouse(MouseEvent.MOUSE_MOVED, 0, 1, 0);
        mouse(MouseEvent.MOUSE_MOVED, 0, 2, 0);
        assertEquals(Arrays.asList("focus A.txt", "focus b.txt"), events);
    }

    @Test
    public void openDeliversTheSelectedFileOnly () throws Exception {
        show(dir().getPath(), null);
        JButton open = (JButton) ((JPanel) fse.getComponent(0)).getComponent(1);
        edt(open::doClick);
        // With nothing selected the open button posts no event.
        assertTrue(events.isEmpty());
        click(0, 2, 1);
        edt(open::doClick);
        assertEquals(Arrays.asList("selection b.txt", "open b.txt"), events);
    }

    @Test
    public void cellsTakeTheColoursOfTheGivenLAF () throws Exception {
        File d = dir();
        BlenderLAF blender = new BlenderLAF();
        show(d.getPath(), blender);
        assertColours(blender);
        show(d.getPath(), null);
        // Without a given look-and-feel the cells take GalateeLAF's colours.
        assertColours(new GalateeLAF());
    }

    private void assertColours (FSELAF laf) {
        JTable t = fse.getJTable();
        // In the listing of dir(), row 0 of column 3 is Dir and of column 1 is A.txt;
        // prepareRenderer applies the renderer's colours to that cell.
        Component dir = t.prepareRenderer(t.getCellRenderer(0, 3), 0, 3);
        assertEquals(laf.getBackgroundColor(), dir.getBackground());
        assertEquals(laf.getDirectoryItemForegroundColor(), dir.getForeground());
        Component file = t.prepareRenderer(t.getCellRenderer(0, 1), 0, 1);
        assertEquals(laf.getRegularFileForegroundColor(), file.getForeground());
    }
}
