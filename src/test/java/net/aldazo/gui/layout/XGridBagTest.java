/*
 * Checks that XGridBag.add copies every CellStyle value into the component's GridBagConstraints
 * and places it at the given row and column.
 */
package net.aldazo.gui.layout;

import static org.junit.Assert.assertEquals;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.Test;

public class XGridBagTest
{
	@Test
	public void addPlacesTheComponentAtRowAndColWithTheStyle()
	{
		JPanel p = new JPanel(new GridBagLayout());
		JLabel label = new JLabel();
		Insets insets = new Insets(1, 2, 3, 4);
		// The arguments 2 and 3 are row and column, so they become gridy 2 and gridx 3.
		new XGridBag(p).add(label, new CellStyle(0.5, 0.25, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, insets, 5, 6), 2, 3);

		GridBagConstraints c = ((GridBagLayout) p.getLayout()).getConstraints(label);
		assertEquals(3, c.gridx);
		assertEquals(2, c.gridy);
		assertEquals(0.5, c.weightx, 0);
		assertEquals(0.25, c.weighty, 0);
		assertEquals(GridBagConstraints.EAST, c.anchor);
		assertEquals(GridBagConstraints.HORIZONTAL, c.fill);
		assertEquals(insets, c.insets);
		assertEquals(5, c.ipadx);
		assertEquals(6, c.ipady);
	}
}
