package com.novell.admin.iPrint;

import com.novell.emframe.dev.TaskContext;
import com.novell.emframe.dev.eMFrameUtils;
import com.novell.service.iPrint.DriverStore;
import com.novell.service.iPrint.shared.DriverProfile;
import com.novell.service.iPrint.shared.PrinterDriverInfo;
import com.novell.service.iPrint.shared.ResourceOSType;
import com.novell.service.iPrint.shared.iPrintException;
import com.novell.service.iPrint.shared.iPrintErrors;

import javax.servlet.http.HttpServletRequest;

/**
 *  Manager's Driver Store.
 */
public class ProfileManagerDStore
	extends DriverStore {

	/**
	 * Used later to look up OS names and to report failures in processDStoreProfileException.
	 */
	private DriverProfileWrapper driverProfileWrap;
	private PrinterDriverInfo[] win95Drivers = null;
	private PrinterDriverInfo[] winNTDrivers = null;
	private PrinterDriverInfo[] win2000Drivers = null;
	private PrinterDriverInfo[] winXPDrivers = null;

	/**
	 *  Opens a handle to a Manager's DriverStore, using the
	 *  DriverProfileWrapper's Manager object as the driver store DN.
	 *
	 *	@param dpw Profile wrapper with Manager info.
	 *
	 *  @exception iPrintException Problem determining Driver Store DN.
	 */
	public ProfileManagerDStore(DriverProfileWrapper dpw)
		throws iPrintException {

		// The manager's credential and tree entry open the store. The manager supplies the DN, so
		// a failure resolving it surfaces as iPrintException from this constructor.
		super(dpw.getManager().getCredential(),
			dpw.getManager().getTreeObjectEntry(),
			dpw.getManager().getManagerDriverStoreDN());
		driverProfileWrap = dpw;
	}

	/**
	  *  Opens a handle to a specific Manager's DriverStore.
	  *
	  *	 @param dpw 		Profile wrapper with Manager info.
	  *	 @param dStoreDN	Manager's Driver Store Name.
	  *
	  *  @exception iPrintException Problem opening Driver Store.
	  */
	public ProfileManagerDStore(DriverProfileWrapper dpw, String dStoreDN)
		throws iPrintException {

		// Uses the same manager credentials as the other constructor, but opens the given DN
		// instead of the manager's own driver store.
		super(dpw.getManager().getCredential(),
			dpw.getManager().getTreeObjectEntry(),
			dStoreDN);
		driverProfileWrap = dpw;
	}

	/**
	 *  Checks that the current logged in user is the manager.
	 *
	 *  @return Success or failure.
	  */
	public boolean checkManagerRights() {
		// Any exception during the check, including failure to build the wrapper, yields false. It
		// is printed, not rethrown.
		boolean success = false;

		try {
			ObjectEntryWrapper ew = new ObjectEntryWrapper(getTreeObjectEntry(),
				getObjectEntry());
			if (ew.isManager()) {
				success = true;
			}
		}
		catch (Exception e) {
			e.printStackTrace(System.err);  // unexpected error
		}
		return success;
	}

	/**
	 *  Copies a printer driver from the Manager's
	 *  Driver Store to another driver store.<br/>
  	 *
	 *	@param osType 	OS Type enumerator.
	 *	@param driverName	Manager's Print Driver Name.
	 *	@param myDStore Another DriverStore object.
	 *
	 *  @exception iPrintException Problem copying printer driver.
	 */
	public void copyDriver(ResourceOSType osType,
			  			   String driverName,
			  			   DriverStore myDStore)
		throws iPrintException {

		PrinterDriverInfo printerDriver = null;

	   /*
		*  Get Manager's printerDriverDetails.
		*/
		printerDriver = getDriver(osType, driverName);

		// A driver missing from the manager's store becomes an iPrintException carrying its name,
		// so the copy overload below never receives null.
		if (printerDriver == null) {
			throw new iPrintException(iPrintErrors.iPRINT_DSTORE_DRIVER_NOT_FOUND,
									  driverName);
		}

		copyDriver(printerDriver, myDStore);
	}

   /**
	*  Reports the exception as a failure result on the driver
	*  profile wrapper.
	*/
	public void processDStoreProfileException(TaskContext tcx,
											 Exception e) {

		HttpServletRequest request = tcx.getRequest();
		iPrintException we;
		String eMsg = null;

		// Default back link. Branches that offer no way back clear it to "".
		request.setAttribute("GeneralMsg.Url", "Javascript:goBackOrClose();");

		if (e instanceof iPrintException) {
			we = (iPrintException)e;
			int err = we.getLibError();
			switch (err) {
				// The store label and this store's DN fill the "not loaded" text, and the manager
				// load hint is appended.
				case iPrintErrors.iPRINT_DSTORE_NOT_RUNNING:
					 String dStoreOut = eMFrameUtils.getLocalizedString(
						"iPrintXResources", "DriverStore.DriverStore", tcx);
					String isNotMsg = eMFrameUtils.getLocalizedString(
						"iPrintXResources", "iPrint.IsNotLoaded", tcx);
					eMsg = new StringBuffer().append(
						eMFrameUtils.formatMessage(isNotMsg,
						new String[] {dStoreOut, getDriverStoreDN()}))
						.append(" ")
						.append(eMFrameUtils.getLocalizedString(
						"iPrintXResources", "iPrint.ManagerLoadTask", tcx)).toString();
					request.setAttribute("GeneralMsg.Url", "");
					break;
				case iPrintErrors.iPRINT_eDIR_NOT_A_MANAGER_OF_OBJECT:
					eMsg = new StringBuffer().append(
						eMFrameUtils.getLocalizedString("iPrintXResources",
						"iPrint.InsufficientRights", tcx)).append("<BR>")
						.append(eMFrameUtils.getLocalizedString("iPrintXResources",
						"CreatePrinter.ManagerRightsNeeded", tcx)).toString();
					break;
				// Both codes store the certificate detail, but only when it is non-empty. Only the
				// message key differs.
				case iPrintErrors.iPRINT_CERTIFICATE_UNTRUSTED:
				case iPrintErrors.iPRINT_CERTIFICATE_MISMATCH:
					String certMsg = we.getErrorInfo();
					if (certMsg != null  &&  certMsg.length() > 0) {
						request.setAttribute("GeneralMsg.CertException", certMsg);
					}
					if (err == iPrintErrors.iPRINT_CERTIFICATE_MISMATCH) {
						eMsg = eMFrameUtils.getLocalizedString("iPrintXResources",
						 "CertificateManager.Mismatch", tcx);
					}
					else {
						eMsg = eMFrameUtils.getLocalizedString("iPrintXResources",
						"CertificateManager.Untrusted", tcx);
					}
					break;
				case iPrintErrors.iPRINT_PROFILE_WITHOUT_A_DRIVER:
					String driverName;
					String osDrivers = eMFrameUtils.getLocalizedString(
						"iPrintXResources", "DriverProfile.NoDriver", tcx);
					// For this code the exception is expected to carry a DriverProfile. Any other
					// object fails the cast.
					DriverProfile profile = (DriverProfile)we.getErrorObject();
					driverName = profile.getDriverName();
					String osName = driverProfileWrap.getOSNameFromOSType(tcx,
						profile.getResourceOS());
					eMsg = new StringBuffer().append(
						eMFrameUtils.formatMessage(osDrivers,
						new String[] {driverName}))
						.append("<BR>")
						.append(
						eMFrameUtils.getLocalizedString("iPrintXResources", "DriverProfile.OS", tcx))
						.append(": ")
						.append(osName)
						.append("<BR>")
						.append(eMFrameUtils.getLocalizedString("iPrintXResources",
						"DriverProfile.DriverProfileName", tcx))
						.append(" ")
						.append(profile.getProfileName()).toString();
					request.setAttribute("GeneralMsg.Url", "");  // get rid of url
					break;
				default:
					eMsg = we.toString();
					break;
			}
		}
		else {
			// Falls back to toString when there is no message, so eMsg is never null below.
			eMsg = e.getMessage();
			if (eMsg == null) {
				eMsg = e.toString();
			}
		}

		String dStoreLabelName = eMFrameUtils.getLocalizedString(
			"iPrintXResources", "DriverStore.DriverStoreName", tcx);
		// Every failure is prefixed with the store label and DN, e.g. "<label> <DN><BR><message>".
		StringBuffer errorMsg = new StringBuffer().append(dStoreLabelName)
			.append(" ")
			.append(getDriverStoreDN()).append("<BR>").append(eMsg);

		driverProfileWrap.setResultStringsFailure(tcx,
			errorMsg.toString());
	}
}
