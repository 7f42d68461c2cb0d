package net.aldazo.gui.layout;

import java.awt.Insets;

/**
 * The GridBagConstraints values that XGridBag copies into its constraints for each cell.
 */
public class CellStyle
{

	public double		weightx;
	public double		weighty;
	public int			anchor;
	public int			fill;
	public Insets		insets;
	public int			ipadx;
	public int			ipady;

	public CellStyle(double weightx, double weighty, int anchor, int fill, Insets insets, int ipadx, int ipady)
	{
		this.weightx = weightx;
		this.weighty = weighty;
		this.anchor = anchor;
		this.fill = fill;
		this.insets = insets;
		this.ipadx = ipadx;
		this.ipady = ipady;
	}
}
