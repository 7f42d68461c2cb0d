/*
 * Carries one FSE notification through the AWT event queue. Every instance uses the same event id,
 * so the type string, which is one of the four constants, and the attached file tell the receiver
 * what happened and to which entry.
 */
package net.aldazo.gui.FSExplorer.FSE;

import java.awt.AWTEvent;
import java.io.File;

public class FSEEvent extends AWTEvent {
    public final static int FSEXPLORER_EVENT = 3009;
    
    final public static String E_OPEN               = "E_OPEN";
    final public static String E_PATH_CHANGED       = "E_PATH_CHANGED";
    final public static String E_SELECTION_CHANGED  = "E_SELECTION_CHANGED";
    final public static String E_FOCUS_CHANGED      = "E_FOCUS_CHANGED";
    
    private String type;
    private File f;
    
    public FSEEvent(String type,Object fse,File f) {
        super(fse,FSEXPLORER_EVENT);
        this.type = type;
        this.f = f;
    }
    
    public String getType(){
        return this.type;
    }
    
    public File getSelectedFile() {
        return this.f;
    }
}
