/*
 * Supplies grey-toned colors and a cell height of 18 to the file system explorer through the
 * FSELAF getters, each of which returns one public field of this instance.
 */
package net.aldazo.gui.FSExplorer.FSE.laf;

import java.awt.Color;

public class BlenderLAF implements FSELAF
{
	/**
	 * These fields are public and not final, so assigning one after construction changes what its
	 * getter returns on the next call.
	 */
	public int			CELL_HEIGHT										= 18;
	public Color			BACKGROUND_COLOR								= new Color(128, 128, 128);
	/**
	 * Focused items are 20 lighter per channel than the background, 148 against 128.
	 */
	public Color			ITEM_FOCUSED_BACKGROUND_COLOR					= new Color(148, 148, 148);
	public Color			ITEM_SELECTED_FOREGROUND_COLOR					= Color.WHITE;
	public Color			ITEM_SELECTED_BORDER_COLOR						= Color.BLACK;
	public Color			DIRECTORY_ITEM_FOREGROUND_COLOR					= Color.WHITE;
	public Color			REGULAR_FILE_FOREGROUND_COLOR					= Color.BLACK;
	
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
		return ITEM_SELECTED_FOREGROUND_COLOR;
	}
}
