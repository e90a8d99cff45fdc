/*
 * Registers the group identification page: after a successful base initSnapin it sets localized
 * tab, menu, name and description strings and creates the GroupIdentificationPanel for the object;
 * showHelp opens a fixed help topic.
 */
package com.novell.admin.ndssnapins.classes.group;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;

public final class GroupIdentificationSnapin extends AdminPageSnapin {

	public boolean initSnapin(InitSnapinInfo initinfo) {
		boolean ret = super.initSnapin(initinfo);
		if (ret) {
			super.tabName = group.getString("ID_PAGE_TAB"); //$NON-NLS-1$
			super.menuName = group.getString("ID_PAGE_MENU"); //$NON-NLS-1$
			super.snapin_name = group.getString("ID_PAGE_NAME"); //$NON-NLS-1$
			super.snapin_description = group.getString("ID_PAGE_DESCRIPTION"); //$NON-NLS-1$
			super.thePanel = new GroupIdentificationPanel(super.info, this, super.nsObj);
		}
		return ret;
	}

	public void showHelp() {
		super.shell.launchHelp("novellndsadmin", "groupident"); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
