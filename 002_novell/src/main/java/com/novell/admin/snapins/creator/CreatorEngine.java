package com.novell.admin.snapins.creator;

import com.novell.admin.common.exceptions.AdminError;
import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.ui.NSPIExceptionMsgBox;
import com.novell.admin.ns.ClassDefinition;
import com.novell.admin.ns.SchemaDefinition;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.Snapin;
import com.novell.application.console.snapin.scope.NamespaceTypeScope;
import com.novell.utility.nmsgbox.NMsgBox;
import com.objectspace.jgl.Array;

import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Launches the Creator Snap-in
 */
public final class CreatorEngine {

    private Shell shell = null;
    private CreatorInfo info = null;

    private static final int COMPONENT_CREATION_EXCEPTION = 1;
    private static final int NAMESPACE_EXCEPTION = 2;
    private static final int NO_INFO = 3;

    /**
     * Ctor
     *
     * @param shell the console Shell used for snapin access
     */
    public CreatorEngine(Shell shell) {  

        // Register the external SnapIns with the EditorRegistry.
        EditorRegistry.registerSnapins(shell);

        // Snapins are registered before the shell is stored, on every construction.
        this.shell = shell;
    }


    /**
     * Launches the Creator Snap-in
     */
    public void create(ObjectEntry parent) {
        createImpl(parent, null);
    }


    /**
     * Launches the Creator Snap-in
     */
    public void create(ObjectEntry parent, String desiredClassName) {
        createImpl(parent, desiredClassName);
    }


    private void createImpl(ObjectEntry parent, String desiredClassName) {
  
        try {
            info = new CreatorInfo(shell, parent, desiredClassName); 
    
            if (info == null) {
                throw new AdminError(NO_INFO, getClass());
            }
        }
        catch (SPIException spiError) {
            // If CreatorInfo cannot be built, the error is shown and nothing opens.
            NSPIExceptionMsgBox msgBox = new NSPIExceptionMsgBox(shell, spiError);
            msgBox.setVisible(true);
            return;
        }

        // When a class name is given, the object chooser is skipped.
        if (desiredClassName != null) {
            launchCreatorDlg();
        }
        else {

            ObjectChoiceDlg objChoice = new ObjectChoiceDlg(info);
            objChoice.run();

            // OK?
            if (objChoice.isOK()) {
                // The chooser's info replaces the original and carries the chosen class. The
                // creator dialog runs before the chooser is disposed.
                info = objChoice.getInfo();
                launchCreatorDlg();
                objChoice.dispose();
            }
            // Can we create anything?
            else {
                // A plain cancel shows nothing; the message appears only when no class can be
                // created.
                if (objChoice.cantCreate()) {
                    new NMsgBox(shell.getShellFrame(),
                                Res.getString("CANT_CREATE"),
                                Res.getString("CANT_CREATE_MSG"),
                                1).setVisible(true); 
                }
        
                // We just don't do anything
                objChoice.dispose();
            }
        }
    }


    private void launchCreatorDlg() {

        if (info == null) {
            return;
        }

        // We will use External SnapIns in preference to the "Standard" Novell SnapIn.
        // If more than one External SnapIn is available launch the user choice dialog
        // otherwise just use the single SnapIn.

        Array externalSnapins = loadExternalSnapins();

        // A single external snapin is used without asking, and the standard dialog never opens.
        if (externalSnapins.size() == 1) {
            ExternalCreatorSnapin snapin = (ExternalCreatorSnapin)externalSnapins.at(0);
            ((Snapin)snapin).initSnapin(new InitSnapinInfo(shell, 
                                             "External Creator Snapin Type"));
            snapin.execute();
            return;
        }
        else if (externalSnapins.size() > 1) {

            MethodDlg methodDlg = new MethodDlg(shell.getShellFrame(), externalSnapins);
            methodDlg.setVisible(true);
            Snapin theSnapin = methodDlg.getSelectedSnapin();

            // MethodDlg returns theSnapin==null both when the "standard" Novell Snapin
            // was chosen and when "Cancel" was selected; isStandardNovellSelected()
            // tells the two apart.

            if (theSnapin != null) {
                ExternalCreatorSnapin snapin = (ExternalCreatorSnapin)theSnapin;
                ((Snapin)snapin).initSnapin(new InitSnapinInfo(shell, "External Creator Snapin Type"));
                snapin.execute();
                return;
            }
            else if ( !methodDlg.isStandardNovellSelected() ) {
                return;
            }
        }

        // on AdminError we act as if the user had clicked cancel

        try
        {
            // An AdminError while building the dialog is treated as Cancel.
            CreatorDlg dlg = new CreatorDlg(info, loadCreatorSnapins(), loadGenericSnapins());
            dlg.setVisible(true);
        }
        catch (AdminError e)
        {
            // Cancel
        }
    }

    private Array loadCreatorSnapins() {
        String nsId = info.getParentOE().getNamespace().getUniqueID();

        // The three loaders differ only in the snapin type string. The scope is the parent's
        // namespace id plus the new class name, and the strings must match the types snapins
        // register under.
        NamespaceTypeScope scope = new NamespaceTypeScope("Creator Snapin Panel Type", 
                                                          nsId, 
                                                          info.getNewClassDef().getName());
        Vector snapins = info.getShell().getSnapins(scope);

        return (Util.VectorToArray(snapins));
    }

    private Array loadGenericSnapins() {
        String nsId = info.getParentOE().getNamespace().getUniqueID();

        NamespaceTypeScope scope = new NamespaceTypeScope("Creator Snapin Type", 
                                                          nsId, 
                                                          info.getNewClassDef().getName());
        Vector snapins = info.getShell().getSnapins(scope);

        return (Util.VectorToArray(snapins));
    }

    private Array loadExternalSnapins() {
        String nsId = info.getParentOE().getNamespace().getUniqueID();

        NamespaceTypeScope scope = new NamespaceTypeScope("External Creator Snapin Type", 
                                                          nsId, 
                                                          info.getNewClassDef().getName());
        Vector snapins = info.getShell().getSnapins(scope);

        return (Util.VectorToArray(snapins));
    }

    /**
     * Returns the effective classes that this tool can create, leaving out
     * those blocked by a Blocker or listed in definedClasses
     *
     * @param className Name to return an effective classes list for
     * @param currNamespaceName Name of the namespace the classes reside in
     * @param definedClasses Names of additional classes to leave out, may be null
     * @param definition SchemaDefinition to query for information
     * @return Array<ClassDefinition> of what this tool can create
     */
    public static Array getFilteredEffectiveClasses(String className,
                                              String currNamespaceName,
                                              String[] definedClasses, 
                                              SchemaDefinition definition) {

        Array filteredClasses = new Array();
        // The result keeps the order of getEffectiveClasses; nothing here sorts it.
        ClassDefinition[] effectiveClasses = definition.getEffectiveClasses(className);

        BlockerBundle blockerBundle = (BlockerBundle)ResourceBundle.
            getBundle("com.novell.admin.snapins.creator.BlockerBundle");
        Enumeration e = blockerBundle.getKeys();
        int idx = 0;
        Array blockers = new Array();
        // Only values that are Blockers are kept; other bundle entries are skipped.
        while (e.hasMoreElements()) {
            Object obj = blockerBundle.getObject((String)e.nextElement());
            if (obj instanceof Blocker) {
                blockers.add(obj);
            }
            ++idx;
        }

        // Example: in "NDS", "NDPS Printer" is left out by the "NDPS*" prefix blocker, and any
        // name listed in definedClasses is left out by exact match.
        for (int i = 0; i < effectiveClasses.length; i++) {

            boolean block = false;
            for (int j=0; j<blockers.size(); j++) {
                if (((Blocker)blockers.at(j)).isBlocked(currNamespaceName, effectiveClasses[i])) {
                    block = true;
                    break;
                }
            }

            if (definedClasses != null) {
                for (int k=0; k<definedClasses.length; k++) {
                    if (definedClasses[k].equals(effectiveClasses[i].getName())) {
                        block = true;
                        break;
                    }
                }
            }

            if (!block) {
                filteredClasses.add(effectiveClasses[i]);
            }
        }

        return (filteredClasses);
    }
}
