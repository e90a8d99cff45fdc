package org.apache.jsp;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The wizards' refusals: a pool needs printers on the manager, a banner change needs a banner, and a
 * stopped manager takes no new banner; an unknown state shows the printer form again.
 */
class WizardRulesTest
{
	@Test
	void wizardsRefuseWhatTheManagerCannotDo() throws Exception
	{
		try (PrintServices services = new PrintServices())
		{
			String pool = services.launch("iPrintX.Create Printer Pool", "&ManagerName=PSM.acme");
			assertTrue(pool.contains("The print manager has no printers."), pool);
			String banners = services.launch("iPrintX.Modify Custom Banner", "&ManagerName=PSM.acme");
			assertTrue(banners.contains("The print manager has no custom banners."), banners);

			String again = services.launch("iPrintX.Manager Create Printer", "&ManagerDN=PSM.acme&nextState=noSuchState");
			assertTrue(again.contains("CreatePrinterName"), again);

			services.service().shutdownService("localhost");
			String stopped = services.launch("iPrintX.Create Custom Banner", "&ManagerName=PSM.acme");
			assertTrue(stopped.contains("Print Manager PSM.acme is not running."), stopped);
		}
	}
}
