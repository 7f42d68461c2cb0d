package net.aldazo.gui.FSExplorer.FSE.laf;

import java.awt.Color;

/**
 * Colors and cell metrics used to render the file system explorer.
 */
public interface FSELAF
{
	/**
	 * The shown implementations return public fields, so their values may change between calls.
	 */
	public int getCellHeight();
    public Color getBackgroundColor();
    public Color getItemSelectedBorderColor();
    public Color getItemFocusedBackgroundColor();
    public Color getDirectoryItemForegroundColor();
    public Color getRegularFileForegroundColor();
	public Color getItemSelectedForegroundColor();
}
