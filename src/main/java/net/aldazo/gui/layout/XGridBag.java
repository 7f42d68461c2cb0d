package net.aldazo.gui.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;

/**
 * Helper that fills these constraints from a cell style and adds components
 * to a container laid out with a GridBagLayout.
 */
public class XGridBag extends GridBagConstraints
{

	public Container		container;

	public void add(Component c, CellStyle style, int row, int col)
	{
		add(c, style, row, col, 1, 1);
	}

	/**
	 * Row sets gridy and col sets gridx. GridBagLayout clones the constraints on add, so this
	 * object can be refilled for the next call.
	 */
	public void add(Component c, CellStyle style, int row, int col, int rowspan, int colspan)
	{
		gridx = col;
		gridy = row;

		gridwidth = colspan;
		gridheight = rowspan;

		fill = style.fill;
		ipadx = style.ipadx;
		ipady = style.ipady;
		insets = style.insets;
		anchor = style.anchor;
		weightx = style.weightx;
		weighty = style.weighty;

		container.add(c, this);
	}

	/**
	 * Components only follow these constraints if the container uses a GridBagLayout.
	 */
	public XGridBag(Container container)
	{
		this.container = container;
	}
}
