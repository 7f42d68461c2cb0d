/*
 * Callbacks that FSE's processEvent calls, one per FSEEvent type, each given the event with the
 * affected file.
 */
package net.aldazo.gui.FSExplorer.FSE;

import java.util.EventListener;

public interface FSEListener extends EventListener {
	public void open (FSEEvent e);
	public void pathChanged (FSEEvent e);
	public void selectionChanged (FSEEvent e);
	public void focusChanged (FSEEvent e);
}
