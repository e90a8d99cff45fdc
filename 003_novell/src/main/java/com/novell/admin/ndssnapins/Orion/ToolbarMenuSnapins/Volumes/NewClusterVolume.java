package com.novell.admin.ndssnapins.Orion.ToolbarMenuSnapins.Volumes;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.ui.NSPIExceptionMsgBox;
import com.novell.admin.ndssnapins.Orion.OrionShared;
import com.novell.admin.ndssnapins.Orion.OrionStrings;
import com.novell.admin.ns.AdminNamespace;
import com.novell.admin.ns.AuthenticationNamespace;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.NDSObjectRights;
import com.novell.admin.snapins.creator.ExternalCreatorSnapin;
import com.novell.application.console.snapin.AbstractToolBarMenuSnapin;
import com.novell.application.console.snapin.DefaultObjectEntryCollection;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryCollection;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.ShellEvent;
import com.novell.application.console.snapin.ShellListener;
import com.novell.application.console.snapin.context.SnapinContext;
import com.novell.utility.nmsgbox.NMsgBox;

import javax.swing.Icon;

/**
 * Toolbar and menu snapin that creates a cluster volume under the selected cluster object; it
 * tracks shell selection so it is enabled only for a single cluster container.
 */
public final class NewClusterVolume extends AbstractToolBarMenuSnapin implements
		ShellListener, ExternalCreatorSnapin {

	private Shell shell;
	private SnapinContext context;

	/**
	 * Initialize this snapin
	 * 
	 * @param info
	 *            Information given by the shell required to initialize this
	 *            snapin.
	 * @return true.
	 */

	public boolean initAbstractSnapin(InitSnapinInfo info) {
		shell = info.getShell();
		// Registration is what drives selectionChanged; shutdownAbstractSnapin removes this same
		// listener, so the two must stay paired.
		shell.addShellListener(this);
		context = info.getSnapinContext();
		return true;
	} // initAbstractSnapin()

	/**
	 * De-initialize this snapin
	 * 
	 */
	public void shutdownAbstractSnapin() {
		shell.removeShellListener(this);
	} // shutdownAbstractSnapin()

	/**
	 * Executes this snapin.
	 * 
	 */
    @Override
	public void execute() {
		ObjectEntry objectEntry = null;

		// find what is currently selected:
		ObjectEntryCollection oec = shell.getCurrentSelections();

		// With no selection or several selections, execute does nothing.
		if (oec.hasSingleElement()) {
			objectEntry = oec.getFirstElement();
			// The namespace must be an NDSNamespace that also serves as AdminNamespace and
			// AuthenticationNamespace, since the casts below depend on it.
			NDSNamespace nameSpace = (NDSNamespace) objectEntry.getObjectType()
					.getNamespace();

			try {
				// check access rights:
				// get the effective rights of the authenticated identity
				// on the selected object
				NDSObjectRights rights = (NDSObjectRights) ( (AdminNamespace) nameSpace)
						.getObjectEffectiveRights(objectEntry,
								( (AuthenticationNamespace) nameSpace)
										.getAuthenticatedIdentity(objectEntry));
				// Creating the volume needs Add rights on the cluster object; without them only a
				// message box is shown and no dialog opens.
				if (!rights.hasAddRights()) {
					NMsgBox nmb = new NMsgBox(shell.getShellFrame(),
											OrionStrings
													.getString("NEW_CLUSTER_VOLUME"),
											OrionStrings
													.getString("INSUFFICIENT_RIGHTS"),
											1);
					nmb.setVisible(true);
					return;
				}

				NewClusterVolumeDialog dialog = new NewClusterVolumeDialog(
						shell, objectEntry);

				dialog.show();

				// The new object's details open only when creation succeeded and additional
				// properties were checked in the dialog.
				if (dialog.isCreateSuccessful()
						&& dialog.isAdditionalPropertiesChecked()) {
					ObjectEntry newObjectEntry = dialog.getObjectEntry();

					// Build an ObjectEntryCollection containing the new
					// ObjectEntry:
					ObjectEntryCollection newObjectEntryCollection = new DefaultObjectEntryCollection(
							newObjectEntry);

					// Show the details of the new object:
					shell.showDetails(newObjectEntryCollection, false);
				}

			} catch (SPIException spe) {
				// Any SPIException from the rights lookup or the dialog ends in this message box,
				// and execute returns normally.
				NMsgBox nmb = new NSPIExceptionMsgBox(shell, spe);
				nmb.setVisible(true);
			}
		}
	}

	/**
	 * Handle's Shell events.
	 * 
	 * @param event
	 *            Shell selection change event.
	 */
	public void selectionChanged(ShellEvent event) {

		// enable toolbar menu only when a cluster container is selected...

		ObjectEntryCollection oec = shell.getCurrentSelections();

		// this snapin will only support a single cluster as the selected object:
		if (oec.hasSingleElement()) {
			ObjectEntry objectEntry = oec.getFirstElement();

			// The match is exact and case-sensitive on the type name, and the type must also be a
			// container.
			if (objectEntry.getObjectType().isContainer()
					&& objectEntry.getObjectType().getName().equals(
							"NCS:NetWare Cluster")) {
				setEnabled(true);
			} else {
				setEnabled(false);
			}
		} else {
			setEnabled(false);
		}
	}

	/**
	 * Get the icon.
	 * 
	 * @return the icon to be used on the menu.
	 */
	public Icon getIcon() {
		return OrionShared.getIcon(this, shell.getShellFrame(),
				"VolumeResource24x24.gif");
	}

	/**
	 * Returns the name of the menu item
	 * 
	 */
	public String getMenuName() {
		return OrionStrings.getString("CLUSTER_VOLUME_MENU");
	}

	/**
	 * Returns the "parent" menu; that is, the menu under which the menu item
	 * for this snap-in will be located.
	 * 
	 */
	public String getMenuLocation() {
		return "File%New%%Cluster";
	}

	/**
	 * Return the Tool Tip
	 * 
	 * @return the toolTip to be used on the menu.
	 */
	public String getToolTip() {
		return OrionStrings.getString("NEW_CLUSTER_VOLUME");
	}

	/**
	 * Return the SnapinName
	 * 
	 * @return the snapin Name to be used on the menu.
	 */
	public String getSnapinName() {
		return OrionStrings.getString("CLUSTER_VOLUME_NAME");
	}

	/**
	 * Return the SnapinDescription
	 * 
	 * @return the snapin Description to be used on the menu.
	 */
	public String getSnapinDescription() {
		return OrionStrings.getString("CLUSTER_VOLUME_DESCRIPTION");
	}

} // NewClusterVolume()
