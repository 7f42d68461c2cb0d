/*
 * Builds a frame around an FSE that shows the working directory in four columns. It sets
 * double-click navigation and name filters for files and directories, then registers a listener
 * that prints the canonical path carried by each event.
 */
package net.aldazo.gui.FSExplorer.FSE;

import java.awt.BorderLayout;
import java.io.IOException;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;

public class FSEMainTest {
    public static void main(String[] args) {
        
        System.out.println("*** FSE main test ***");
        System.out.println("initializing...");
        // Each failure here is only printed, so the demo still opens with whatever look and feel
        // is already installed.
        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (UnsupportedLookAndFeelException e) {
            e.printStackTrace();
        }
        JFrame f = new JFrame("*** FSExplorer main test ***");
        JPanel p = new JPanel();
        p.setLayout(new BorderLayout());
        p.setBorder(new EmptyBorder(3,3,3,3));
        f.getContentPane().add(p);
        
        String path = "./";
        int n = 4;
        System.out.println("path=["+path+"]");
        System.out.println("display in "+n+" columns");
        // The constructor lists and fills the table at once, so the first listing is unfiltered;
        // each filter setter below calls changeDir on the current directory and lists it again.
        FSE fse = new FSE(path,n);
        // set the navigation mode
        // one click mode : a directory is entered with a single click
        // double click mode : a directory will be displayed
        // once you double clicked on its name
        System.out.println("navigation_mode=DOUBLE_NAVIGATION_CLICK_MODE" );
        fse.setNavigationMode(FSE.DOUBLE_NAVIGATION_CLICK_MODE);
        // adding a filter
        String file_filter =    "(^[^\\.]$|^[^\\.].*[^~]$)";
        System.out.println("regexp for the file filter="+file_filter );
        // Hides directories whose names start with a dot; the parent entry stays because listFiles
        // adds it before filtering.
        String dir_filter = "^[^\\.].*$";
        System.out.println("regexp for the directory filter="+dir_filter );
        // Between these two calls only the file filter is active, so one intermediate listing
        // still shows dot-directories.
        fse.setFileFilter(file_filter);
        fse.setDirectoryFilter(dir_filter);
        p.add(fse);
        // Each callback runs when FSE's processEvent dispatches the posted event, and
        // getCanonicalPath can throw IOException, which is only printed.
        FSEListener listener = new FSEListener(){
            public void open(FSEEvent e) {
                // implements some "open" code here..
                try {
                    System.out.println("the user would open the file ["+e.getSelectedFile().getCanonicalPath()+"]");
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                
            }
            public void pathChanged(FSEEvent e) {
                // implements some "changepath" code here..
                try {
                    System.out.println("changing path for ["+e.getSelectedFile().getCanonicalPath()+"]");
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                
            }
            public void selectionChanged(FSEEvent e) {
                // implements some "changeselection" code here..
                try {
                    System.out.println("changing selection for ["+e.getSelectedFile().getCanonicalPath()+"]");
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                
            }
            public void focusChanged(FSEEvent e) {  
                // implements some "changefocus" code here..
                try {
                    System.out.println("changing focus for ["+e.getSelectedFile().getCanonicalPath()+"]");
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                
            }
        };
        fse.addFSEListener(listener);
        
        System.out.println("intialization ended.");
        f.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        f.setSize(512,512);
        // A null argument centers the 512 by 512 frame on the screen.
        f.setLocationRelativeTo(null);
        f.setVisible(true);
    }
}
