/*
 * An applet that puts a MainPanel in its content pane, configured from the InitialFile and
 * StandAlone parameters. On start it finds the nearest enclosing Frame, or creates one, and gives
 * it to the panel.
 */
package com.novell.application.editor;

import java.awt.Component;
import java.awt.Frame;

import javax.swing.JApplet;

public class EditorApplet extends javax.swing.JApplet {

MainPanel panel;

public void init()
{

        String fileName[] = new String[1];
        String standAlone[] = new String[1];


        fileName[0] = this.getParameter("InitialFile");
        standAlone[0] = this.getParameter("StandAlone");

        // Only a StandAlone value of "true", in any case, turns on stand-alone mode; a missing or
        // other value turns it off.
        if (standAlone[0] == null)
            this.getContentPane().add(panel = new MainPanel(new Frame(),fileName,false));
        else if (standAlone[0].equalsIgnoreCase("true"))
            this.getContentPane().add(panel = new MainPanel(new Frame(),fileName,true));
        else
            this.getContentPane().add(panel = new MainPanel(new Frame(),fileName,false));

}

/**
 * Relies on init() having created the panel. It climbs the parent chain to the first Frame and
 * falls back to a new Frame if there is none.
 */
public void start()
{
    Frame sysFrame = null;
    Component parent = panel.getParent();

    while( parent != null)
    {
        if (parent instanceof Frame)
        {
            sysFrame = (Frame)parent;
            break;
        }

        parent = (Component)parent.getParent();

    }

    if (sysFrame == null)
        sysFrame = new Frame();
   panel.setFrame(sysFrame);
}

}
