/*
 * Draws every cell of FSE's table as a label showing the file name, or ".." for the current
 * parent. The label gets a directory or blank icon, colours from FSE's look and feel, and the
 * focused background for the cell FSE reports under the mouse. One renderer component serves all
 * cells, so each call sets every property again.
 */
package net.aldazo.gui.FSExplorer.FSE;

import java.awt.Component;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.LineBorder;
import javax.swing.table.DefaultTableCellRenderer;

public class _TableCellRenderer extends DefaultTableCellRenderer {
    private FSE fse;
    private File f;
    private String filename;
    private URL url_diricon = this.getClass().getClassLoader().getResource("gfx/dir-icon.png");
    private URL url_emptyicon = this.getClass().getClassLoader().getResource("gfx/empty-icon.png");
    private ImageIcon diricon,emptyicon;
    private Toolkit toolkit;
    private JLabel empty_cell;
    
    public _TableCellRenderer(FSE fse) {
        super();
        this.empty_cell = new JLabel();
        this.fse = fse;
        toolkit = Toolkit.getDefaultToolkit();
        // Resizing Icons
        diricon = new ImageIcon(
          toolkit.createImage(
            "./gfx/dir-icon.png").getScaledInstance(21,15,Image.SCALE_SMOOTH));
        emptyicon = new ImageIcon(
          toolkit.createImage(
            "./gfx/empty-icon.png").getScaledInstance(21,15,Image.SCALE_SMOOTH));
    }
    public Component getTableCellRendererComponent(JTable table,Object value,
      boolean isSelected,boolean hasFocus,int row,int column) {
        // Null cells come from uneven columns: 10 entries in 4 columns give heights 3, 3, 2, 2, so
        // the third row of the last two columns is null and shows as a blank label.
        if(value == null) {
            return empty_cell;
        } else {
            f = (File)value;
            // The parent is the first entry in FSE's file list. At "/" it is the root itself,
            // which the list never holds again, so no other row is renamed.
            if(f.equals(this.fse.getCurParent()))
                filename = "..";
            else
                filename = f.getName();
        }
        // The superclass resets colours and the border on the shared component for each call; its
        // text, taken from the file's string form, is replaced below.
        JLabel label = (JLabel) super.getTableCellRendererComponent(
          table,value,isSelected,hasFocus,row,column);
        label.setText(filename);
        if (f.isDirectory()) {
            label.setIcon(diricon);
            label.setForeground(this.fse.getLAF().
              getDirectoryItemForegroundColor());
        } else {
            label.setIcon(emptyicon);
            label.setForeground(this.fse.getLAF().getRegularFileForegroundColor());
        }
        if (this.fse.getFocusedRow() != -1
          && this.fse.getFocusedRow() == row
          && this.fse.getFocusedColumn() != -1
          && this.fse.getFocusedColumn() == column) {
            label.setBackground(this.fse.getLAF().getItemFocusedBackgroundColor());
        } else {
            label.setBackground(this.fse.getLAF().getBackgroundColor());
        }
        // Applied last so the selected foreground overrides the directory or file colour set
        // above.
        if (isSelected) {
            label.setBorder(new LineBorder(
              this.fse.getLAF().getItemSelectedBorderColor(),1));
            label.setForeground(this.fse.getLAF().getItemSelectedForegroundColor());
        }
        return label;
    }
}
