/*
 * Releases details held by admin namespaces when a property book closes, then signals that the
 * book is gone. initSnapin registers for property book events and opens a debug writer. On
 * shutdown of a book, propertyBookShutdown takes the first object in the book's collection and
 * calls freeDetails on its namespace. It then repeats this for each alias the shell maps that
 * object to, provided the namespace is an AdminNamespace. Finally it posts a type 6 PageEvent with
 * the book as source, which PageEventListenerSnapin uses to clear its record of errors already
 * shown.
 */
package com.novell.admin.snapins;

import com.novell.admin.common.events.PageEvent;
import com.novell.admin.ns.AdminNamespace;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.NamespaceSnapin;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.PropertyBook;
import com.novell.application.console.snapin.PropertyBookEvent;
import com.novell.application.console.snapin.PropertyBookListener;
import com.novell.application.console.snapin.ServiceSnapin;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.SnapinException;
import com.novell.application.console.snapin.context.PageSnapinContext;

import java.io.PrintWriter;

public class PageHostListenerSnapin implements ServiceSnapin, PropertyBookListener {
    private static final String NAME = snapins.getString("phl1");
    private static final String DESCRIPTION = snapins.getString("phl2");

    private Shell shell;
    /**
     * Created on the first initSnapin and kept afterwards; propertyBookShutdown writes to it, so
     * initSnapin must run first.
     */
    private PrintWriter debug;

    /**
     * Returns the name of this plugin snapin as it should appear to the user.
     *
     * @return	Name of the snapin.
     */
    public String getSnapinName() {
        return NAME;
    }

    /**
     * Returns the description of this plugin snapin.
     *
     * @return	Description of the snapin.
     */
    public String getSnapinDescription() {
        return DESCRIPTION;
    }

    /**
     * Init resources
     */
    public boolean initSnapin(InitSnapinInfo snapinInfo) {
        shell = snapinInfo.getShell();

        shell.addPropertyBookListener(this);

        // The null check keeps an existing writer if initSnapin is called again.
        if (debug == null) debug = DebugOutputSnapin.newWriter("PageHostListener");

        return true;
    }

    /**
     * Cleans up resources when the snapin is no longer needed.
     */
    public void shutdownSnapin() {
        shell.removePropertyBookListener(this);
    }

    public void propertyBookInit(PropertyBookEvent event) {
    }

    public void propertyBookShutdown(PropertyBookEvent event) {
        PageSnapinContext context = (PageSnapinContext) event.getSource();

        // Books with no object collection are skipped entirely, and no type 6 event is posted for
        // them.
        if (context.getObjectCollection() != null) {
            PropertyBook propertyBook = context.getPropertyBook();
            // Only the first object is used, even when the book covers several objects.
            ObjectEntry parent = context.getObjectCollection().getFirstElement();

            NamespaceSnapin nssnapin = parent.getObjectType().getNamespace();
            if (nssnapin instanceof AdminNamespace) {
                debug.println(propertyBook.toString());
                ((AdminNamespace) nssnapin).freeDetails(propertyBook);
            }

            try {
                // Each alias is the same object in another namespace, and each AdminNamespace
                // among them frees details for the same book. If mapping fails, no aliases are
                // freed, but the type 6 event is still posted below.
                ObjectEntry[] aliases = shell.mapObjectEntry(parent);
                for (int i = 0, count = aliases.length; i < count; i++) {
                    nssnapin = aliases[i].getObjectType().getNamespace();
                    if (nssnapin instanceof AdminNamespace) {
                        debug.println(propertyBook.toString());
                        ((AdminNamespace) nssnapin).freeDetails(propertyBook);
                    }
                }
            } catch (SnapinException ex) {
                // don't worry about this
            }

            // Type 6 carries the closed book as its source, which is the signal that clears
            // duplicate-error history in the page event listener.
            PageEvent pageEvent = new PageEvent(propertyBook, 6);
            shell.postSnapinEvent(pageEvent);
        }
    }
}
