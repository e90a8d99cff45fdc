package org.apache.jsp;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The custom banner wizards of 004 through the host's dispatch, on a print manager of the
 * directory served by the print manager stand-in: a banner is created, then listed, chosen and modified.
 */
class BannerTasksTest
{
	@Test
	void createAndModifyABanner() throws Exception
	{
		try (PrintServices services = new PrintServices())
		{
			WebAdmin admin = services.admin;
			String form = services.launchOn("iPrintX.Create Custom Banner", "ManagerName", "PSM.acme");
			assertTrue(form.contains("CustomBannerName"), form);
			String done = admin.submit(form, "CustomBannerName", "Staff", "BannerPosition", "1",
				"BannerOption1Select", "1", "BannerOption1SelectFont", "268435456");
			assertTrue(done.contains("The custom banner Staff was created."), done);

			String list = services.launchOn("iPrintX.Modify Custom Banner", "ManagerName", "PSM.acme");
			assertTrue(list.contains("Staff") && list.contains("Job name"), list);
			String options = admin.submit(list, "banners", "Staff");
			assertTrue(options.contains("Middle") && options.contains("Medium"), options);
			done = admin.submit(options, "BannerPosition", "2", "BannerOption1Select", "2");
			assertTrue(done.contains("The custom banner Staff was modified."), done);
			String again = services.launchOn("iPrintX.Modify Custom Banner", "ManagerName", "PSM.acme");
			assertTrue(again.contains("Bottom") && again.contains("Job owner"), again);
		}
	}
}
