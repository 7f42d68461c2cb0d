/*
 * Tells the Outline how to draw each File node: a display name, plus two icons loaded once from
 * ./gfx under the working directory and scaled to 15 by 14 pixels, one for directories and one for
 * everything else. Colours and tooltips are left as null.
 */
package net.aldazo.FSExplorer.FSTree;

import java.awt.Color;
import java.awt.Image;
import java.io.File;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.filechooser.FileSystemView;
import javax.swing.tree.TreeModel;

import org.netbeans.swing.outline.RenderDataProvider;

public class FileRenderData implements RenderDataProvider{

	private TreeModel model;

	private ImageIcon dir_icon;
	private ImageIcon empty_icon;

	public FileRenderData(TreeModel model) {
		this.model = model;

		dir_icon = new ImageIcon("./gfx/dir-icon.png");
		dir_icon = new ImageIcon(dir_icon.getImage().getScaledInstance(15, 14, Image.SCALE_SMOOTH));

		empty_icon = new ImageIcon("./gfx/empty-icon.png");
		empty_icon = new ImageIcon(empty_icon.getImage().getScaledInstance(15, 14, Image.SCALE_SMOOTH));
	}

	@Override
	public Color getBackground(Object o) {
		return null;
	}

	@Override
	public String getDisplayName(Object o) {
		File f = (File)o;
		boolean is_a_root = false;
		// Roots are found by comparing against File.listRoots(), because a root such as / has an
		// empty getName().
		for (int i=0; i<File.listRoots().length; i++){
			if (File.listRoots()[i].equals(f)){
				is_a_root = true;
				break;
			}
		}

		if (is_a_root){
			// a hack for windows platform
			if (System.getProperty("os.name").toLowerCase().contains("windows")){
				return f.getPath() + " " + FileSystemView.getFileSystemView().getSystemDisplayName(f);
			} else {
				return f.getPath();
			}
		}

		// Other entries show only their last name element, e.g. notes.txt for /home/a/notes.txt.
		return f.getName();
	}

	@Override
	public Color getForeground(Object o) {
		return null;
	}

	@Override
	public Icon getIcon(Object o) {
		File f = (File)o;
		if (f.isDirectory()){
			return dir_icon;
		} else {
			return empty_icon;
		}
	}

	@Override
	public String getTooltipText(Object o) {
		return null;
	}

	@Override
	public boolean isHtmlDisplayName(Object f) {
		return false;
	}

}
