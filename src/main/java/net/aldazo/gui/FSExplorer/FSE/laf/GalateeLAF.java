/*
 * Gives the explorer a white background, a blue focus highlight, black directory names and dark
 * grey regular file names, with a cell height of 18, mostly by returning public fields.
 */
package net.aldazo.gui.FSExplorer.FSE.laf;

import java.awt.Color;

public class GalateeLAF implements FSELAF
{
	/**
	 * These fields are public and not final, so later assignments show up in the matching getter's
	 * next result.
	 */
	public int			CELL_HEIGHT										= 18;
	public Color			BACKGROUND_COLOR								= Color.WHITE;
	public Color			ITEM_FOCUSED_BACKGROUND_COLOR					= new Color(85, 152, 215);
	public Color			ITEM_SELECTED_FOREGROUND_COLOR					= Color.WHITE;
	public Color			ITEM_SELECTED_BORDER_COLOR						= Color.BLACK;
	/**
	 * Directories in black and regular files in dark grey keep the two kinds apart on white.
	 */
	public Color			DIRECTORY_ITEM_FOREGROUND_COLOR					= Color.BLACK;
	public Color			REGULAR_FILE_FOREGROUND_COLOR					= Color.DARK_GRAY;
	
	@Override
    public Color getBackgroundColor() {
		return BACKGROUND_COLOR;
	}
    
    
	@Override
	public Color getItemSelectedBorderColor() {
		return ITEM_SELECTED_BORDER_COLOR;
	}
    
    
	@Override
	public int getCellHeight() {
		return CELL_HEIGHT;
	}
	
	
	@Override
	public Color getDirectoryItemForegroundColor() {
		return DIRECTORY_ITEM_FOREGROUND_COLOR;
	}

	
	@Override
    public Color getItemFocusedBackgroundColor() {
		return ITEM_FOCUSED_BACKGROUND_COLOR;
	}

    
	@Override
	public Color getRegularFileForegroundColor() {
		return REGULAR_FILE_FOREGROUND_COLOR;
	}

	
	@Override
	public Color getItemSelectedForegroundColor() {
		return null;
	}
}
