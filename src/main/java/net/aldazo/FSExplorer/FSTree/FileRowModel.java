package net.aldazo.FSExplorer.FSTree;

import org.netbeans.swing.outline.RowModel;

/**
 * Row model with no columns of its own: the Outline shows only its tree column, which holds the
 * File.
 */
public class FileRowModel implements RowModel{

	@Override
	public int getColumnCount() {
		return 0;
	}

	@Override
	public Object getValueFor(Object node, int column) {
		return null;
	}

	@Override
	public Class getColumnClass(int column) {
		return null;
	}

	@Override
	public boolean isCellEditable(Object node, int column) {
		return false;
	}

	@Override
	public void setValueFor(Object node, int column, Object value) {
	}

	@Override
	public String getColumnName(int column) {
		return null;
	}
}
