/*
 * Presents the whole file system as a TreeModel under the FS_ROOT sentinel, whose children are
 * File.listRoots(), read afresh on each call. Below the roots, getChildrenForFile lists a
 * directory once, keeps the names its pattern finds, sorts them case-insensitively and caches the
 * array per directory. Nothing clears the cache, so changes on disk appear only in a new model.
 * Listener methods do nothing and no change events are fired.
 */
package net.aldazo.FSExplorer.FSTree;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import org.apache.commons.io.comparator.NameFileComparator;

public class FileTreeModel implements TreeModel{

	public static final String FS_ROOT = "FS_ROOT";

	private HashMap<File, File[]> children;

	private Pattern pattern_file;
	private Pattern pattern_dir;


	public FileTreeModel(Pattern pattern_file, Pattern pattern_dir){
		this.pattern_file = pattern_file;
		this.pattern_dir = pattern_dir;

		children = new HashMap<File, File[]>();
	}

	private File[] getChildrenForFile(File f){
		File[] f_children = children.get(f);

		// A null from listFiles, for a non-directory or an unreadable one, is returned without
		// caching and is retried on the next call; an empty directory caches an empty array.
		if (f_children == null){
			f_children = f.listFiles();
			if (f_children != null){
				List<File> children_list = new ArrayList<File>();
				for (int i=0; i<f_children.length; i++){
					// Directories are checked against pattern_dir only when it is set; otherwise
					// they go through pattern_file like files. find() matches anywhere in the
					// name, so patterns must anchor with ^ and $ to test the whole name.
					if (pattern_dir != null && f_children[i].isDirectory()){
						// check dirs

						Matcher m = pattern_dir.matcher(f_children[i].getName());
						if (m.find()){
							children_list.add(f_children[i]);
						}
					} else {
						// check files

						Matcher m = pattern_file.matcher(f_children[i].getName());
						if (m.find()){
							children_list.add(f_children[i]);
						}
					}
				}

				File[] filtered_f_children = children_list.toArray(new File[0]);
				Arrays.sort(filtered_f_children, NameFileComparator.NAME_INSENSITIVE_COMPARATOR);
				children.put(f, filtered_f_children);
				return filtered_f_children;
			}
		}

		return f_children;
	}

	@Override
	public void addTreeModelListener(TreeModelListener l) {
	}

	@Override
	public Object getChild(Object parent, int index) {
		if (parent.equals(FS_ROOT)){
			return File.listRoots()[index];
		}

		File[] f_children = getChildrenForFile((File)parent);
		return f_children[index];
	}

	@Override
	public int getChildCount(Object parent) {
		if (parent.equals(FS_ROOT)){
			return File.listRoots().length;
		}

		File f = (File)parent;

		// Files and unlistable directories report no children.
		if (!f.isDirectory()){
			return 0;
		}

		File[] f_children = getChildrenForFile(f);

		if (f_children == null){
			return 0;
		}

		return f_children.length;
	}

	@Override
	public int getIndexOfChild(Object parent, Object child) {
		if (parent.equals(FS_ROOT)){
			for (int i=0; i<File.listRoots().length; i++){
				if (File.listRoots()[i].equals(child)){
					return i;
				}
			}
			return -1;
		}

		File[] f_children = getChildrenForFile((File)parent);

		return Arrays.asList(f_children).indexOf(child);
	}

	@Override
	public Object getRoot() {
		return FS_ROOT;
	}

	@Override
	public boolean isLeaf(Object node) {
		if (node.equals(FS_ROOT)){
			return false;
		}
		File f = (File)node;
		return !f.isDirectory();
	}

	@Override
	public void removeTreeModelListener(TreeModelListener l) {
	}

	@Override
	public void valueForPathChanged(TreePath path, Object newValue) {
	}
}
