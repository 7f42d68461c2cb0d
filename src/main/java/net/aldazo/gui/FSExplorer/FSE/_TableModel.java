/*
 * A DefaultTableModel whose cells can never be edited and whose columns can be written top-down
 * from a vector, so FSE can fill each column separately.
 */
package net.aldazo.gui.FSExplorer.FSE;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

public class _TableModel extends DefaultTableModel {
    public boolean isCellEditable (int row,int column) {
        // no editable cell
        return false;
    }
    
    /**
     * Rows below the given values keep their old cells. With 3 rows and 5 values, rows 0 to 2 are
     * overwritten and two null-padded rows are appended. The column must already exist, because
     * new rows are sized by getColumnCount.
     */
    public void setColumn(int column, Vector values) {
        Vector data = getDataVector();
        int rowCount = data.size();
        int i = 0;
        for(i=0; i<rowCount && i<values.size(); i++) {
            ((Vector)data.get(i)).set(column, values.get(i));
        }
        if(rowCount < values.size()) {
            for(; i<values.size(); i++) {
                Vector row = new Vector();
                for(int j=0; j<getColumnCount(); j++)
                    row.add(null);
                row.set(column, values.get(i));
                data.add(row);
            }
        }
        // a call to this method allows visual repaint of the table        
        fireTableDataChanged();
    }
}
