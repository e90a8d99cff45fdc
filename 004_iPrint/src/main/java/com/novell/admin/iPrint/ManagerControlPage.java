package com.novell.admin.iPrint;

import com.novell.emframe.dev.D;
import com.novell.emframe.dev.DirPropertyBookPage;
import com.novell.emframe.dev.PageException;
import com.novell.emframe.dev.PropertyPageContext;
import com.novell.emframe.dev.eMFrameUtils;
import com.novell.service.iPrint.shared.iPrintException;
import com.novell.service.iPrint.shared.iPrintErrors;

import javax.servlet.http.HttpServletRequest;

/**
 * One instance keeps the model and wait counter across requests; cache runs the action and the
 * following show renders the result.
 */
public class ManagerControlPage extends DirPropertyBookPage {
	private ManagerControlModel mcModel = null;

	// mcAction values control what this page performs - either startup,
	// shutdown, move, refresh, or stateChanging which is used to wait for
	// the Print Manager to either load or unload.
	private final int MIN_TIME_BETWEEN_REFRESH = 1; // seconds
	/**
	 * Each failed poll sleeps MIN_TIME_BETWEEN_REFRESH seconds, so the error comes on the 16th
	 * failed poll, about 16 seconds after the command.
	 */
	private final int MAX_TIME_TO_TRY = 15;
	private int waitCounter = 0;
	/**
	 * When false, the next show skips one model read and resets it to true.
	 */
	private boolean refreshRead = true;

	public ManagerControlPage() {
	}

	/**
	 * Runs when the page is shown. show gets the manager status information
	 * from the model and then sets them into the request record.
	 */
	public void show(PropertyPageContext ppc) throws PageException {
		// The model is created the very first time the page is shown. Later
		// calls re-read it unless a state change is in progress or the
		// last command already read it.
		//
		try {
			if (mcModel == null) {
				mcModel = new ManagerControlModel(getDirPropertyBook(), ppc);
			} else if ((!mcModel.getStateChanging()) && refreshRead == true) {
				mcModel.read();
			} else {
				refreshRead = true;
			}
		} catch (Exception e) {
			iPrintUtil.processException(ppc, e, "ErrorManagerIDRead");
		}

		HttpServletRequest request = ppc.getRequest();
		request.setAttribute("status", iPrintUtil.checkNull(mcModel
				.getStatus(ppc)));

		// Set only when running; its absence means not active.
		if (mcModel.getActive()) {
			request.setAttribute("active", "true");
		}

		mcModel.getObjectWrapper().setResultWithDNSOrIPAddress(request, true,
				"/PsmStatus");
		request.setAttribute("networkAddress", mcModel.getNetworkAddress());
		String dsAddress = mcModel.getDSAddress();

		// The DS address may be null if it has not been configured yet.
		request.getSession().setAttribute("dsServer",
				iPrintUtil.checkNull(dsAddress));

		if (mcModel.isNetworkAddressIP()) {
			request.getSession().setAttribute("IPAddress", "true");
		} else {
			request.getSession().setAttribute("IPAddress", "false");
		}

		request.setAttribute("stateChanging", String.valueOf(mcModel
				.getStateChanging()));

		// print model for debugging
		if (D.isDebugEnabled()) {
			System.out
					.println("\n-------------------- DEBUG: ManagerControlPage.show() --------------------\n");
			System.out.println(mcModel);
		}
	}

	/**
	 * Runs when the user clicks on either a move, start, or stop command.
	 */
	public void cache(PropertyPageContext ppc) throws PageException {
		HttpServletRequest request = ppc.getRequest();

		iPrintUtil.validatePage(ppc);

		String mcAction = request.getParameter("mcAction");
		try {
			// Nothing is done when no action is specified.
			if (mcAction != null && !mcAction.equals("")) {
				if (mcAction.equals("startup")) {
					waitCounter = 0;
					mcModel.startupManager();
				} else if (mcAction.equals("shutdown")) {
					waitCounter = 0;
					mcModel.shutdownManager();
				} else if (mcAction.equals("move")) {
					String ma = request.getParameter("managerAddress");
					String ds = request.getParameter("managerDSServer");
					mcModel.move(ppc, ma, ds);
					// Dropping the model makes the next show rebuild it from the directory with
					// the moved addresses.
					mcModel = null;
				} else if (mcAction.equals("refresh")) {
					// Read the data here so the next show does not read it again.
				    mcModel.read();
					refreshRead = false;
				} else if (mcAction.equals("stateChanging")) {
					// False means the change has not finished yet or the wait was interrupted.
					if (!mcModel.waitUntilManagerState(MIN_TIME_BETWEEN_REFRESH)) {
						waitCounter++;

						if (waitCounter > MAX_TIME_TO_TRY) {
							// Clearing the flag lets the next show read the real state; state is
							// left as is so the message below still knows the direction.
							mcModel.setStateChanging(false);

							String errMmessage;
							if (mcModel.isManagerLoading()) {
								errMmessage = eMFrameUtils
										.getLocalizedString(
												"iPrintXResources",
												"iPrintX.ManagerLoading",
												ppc);
							} else {
								errMmessage = eMFrameUtils
										.getLocalizedString(
												"iPrintXResources",
												"iPrintX.ManagerUnLoading",
												ppc);
							}

							throw new PageException(
									errMmessage,
									eMFrameUtils
											.getLocalizedString(
													"iPrintXResources",
													"iPrintX.ManagerDidntLoad",
													ppc));
						} else {
							System.out.println("Manager still "
									+ ((mcModel.isManagerLoading()) ? "loading"
											: "unloading") + " counter: "
									+ waitCounter);
						}
					}

					// Skip the model read on the next show.
					refreshRead = false;
				}
			}
		}

		// Error because the system is running - this may occur if the user
		// tries to
		// move the manager while the print manager is running.
		catch (iPrintException ippe) {
			// mcAction is never null here, since iPrintException can only come from the non-empty
			// branch; a PageException from move or the wait passes through uncaught.
			if (ippe.getLibError() == iPrintErrors.iPRINT_MANAGER_ALREADY_RUNNING
					&& mcAction.equals("move")) {

				String msg = eMFrameUtils.getLocalizedString("iPrintXResources",
						"ManagerMove.ManagerAlreadyRunning", ppc);

				throw new PageException(eMFrameUtils.getLocalizedString(
						"iPrintXResources", "PageDisplayName.ManagerControl",
						ppc), eMFrameUtils.formatMessage(msg,
						new String[] { ippe.getErrorInfo() }));

			} else {
				iPrintUtil.processException(ppc, ippe,
						"PageDisplayName.ManagerControl");
			}
		}

		// print model for debugging
		if (D.isDebugEnabled()) {
			System.out
					.println("\n-------------------- DEBUG: ManagerControlPage.save() --------------------\n");
			System.out.println(iPrintUtil.listReqParams(request));
			System.out.println(mcModel);
		}
	}

	/**
	 * Runs when the user clicks ok. Nothing is committed here.
	 */
	public void commit(PropertyPageContext ppc) throws PageException {
		// Every action already took effect in cache, so there is nothing to commit.
		if (D.isDebugEnabled()) {
			System.out
					.println("\n-------------------- DEBUG: ManagerControlPage.apply() ----Does Nothing----------------\n");
			System.out.println(mcModel);
		}
	}
}
