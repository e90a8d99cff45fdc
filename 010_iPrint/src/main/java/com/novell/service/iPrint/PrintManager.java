package com.novell.service.iPrint;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.service.iPrint.ipp.IPPAttribute;
import com.novell.service.iPrint.ipp.IPPAttributeGroup;
import com.novell.service.iPrint.ipp.IPPError;
import com.novell.service.iPrint.ipp.IPPException;
import com.novell.service.iPrint.ipp.IPPPrinter;
import com.novell.service.iPrint.ipp.IPPService;
import com.novell.service.iPrint.ipp.IPPValue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.naming.NamingException;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttributes;
import com.novell.service.iPrint.shared.*;

/**
 * Wraps one print manager service reached over IPP: its service operations and configuration,
 * and the printers, pools, banners, driver profiles and printer redirects it keeps. All service
 * calls go through ippService.
 */
public class PrintManager extends iPrintObject {
	/** The printer the manager keeps for driver profile settings. */
	static final String HIDDEN_PA = "iPrint-driver-profile-hiddenPA";

	private IPPService ippService;

	private String managerDN;

	/** Cached profile list; getDriverProfiles refetches it when asked to refresh. */
	private ArrayList profiles = null;

	public PrintManager(IPPCredential cred, ObjectEntry manager) throws iPrintException {
		super(cred, manager);
		managerDN = ndsObjectUtil.ns.getUnrootedName(manager);
		createIPPService();
	}

	public PrintManager(IPPCredential cred, ObjectEntry tree, String managerDN) throws iPrintException {
		super(2, cred, tree, managerDN);
		this.managerDN = managerDN;
		createIPPService();
	}

	/**
	 * The manager of a printer: printer is the printer's entry, whose manager attribute names the
	 * manager.
	 */
	public PrintManager(IPPCredential cred, ObjectEntry tree, ObjectEntry printer) throws iPrintException {
		super(tree, cred);
		managerDN = ndsObjectUtil.getPrinterManager(printer);
		iPrintOE = ndsObjectUtil.getManagerObjectEntry(tree, managerDN);
		objectURI = ndsObjectUtil.getIPPURI(iPrintOE);
		address = ndsObjectUtil.getAddressFromIPPURI(objectURI);
		createIPPService();
	}

	private void createIPPService() throws iPrintException {
		if (Debug.debugEnabled) {
			IPPError.enableDebug();
			Debug.println("\niPrintLib-> Print Manager URI: " + objectURI + "\n" +
				"            Print Manager Address: " + address);
		}
		ippService = service(objectURI);
	}

	private IPPService service(String uri) throws iPrintException {
		try {
			return new IPPService(uri, cred.getLdapUserDN(), cred.getUserPassword(), cred.getTreeName());
		} catch (IPPException ipp) {
			throw new iPrintException(ipp);
		}
	}

	/** The URI of a printer of this manager: /ipp/<name> beside the manager's own path. */
	private String printerURI(String printerName) {
		return objectURI.substring(0, objectURI.lastIndexOf('/')) + "/ipp/" + printerName;
	}

	public String getManagerDN() {
		return managerDN;
	}

	public String getManagerDriverStoreDN() throws iPrintException {
		return ndsObjectUtil.getManagerDriverStore(iPrintOE);
	}

	public void startup() throws iPrintException {
		try {
			ippService.startupService(address);
		} catch (IPPException ne) {
			processException(ne);
		}
	}

	public void shutdown() throws iPrintException {
		try {
			ippService.shutdownService(address);
		} catch (IPPException ne) {
			processException(ne);
		}
	}

	/**
	 * Asks the host which manager runs (query-service): any error but the two the driver store
	 * also reports means the manager is not running.
	 */
	public boolean isManagerRunning() throws iPrintException {
		try {
			ippService.query();
			return true;
		} catch (IPPException ne) {
			int error = ne.getErrorCode();
			if ((error == 327680) || (error == 327683))
				processException(ne);
		}
		return false;
	}

	/** Writes the manager's configuration: its host, the directory server, and its password. */
	public void setConfigurationFile(String dsAddress, String password) throws iPrintException {
		try {
			String rfDN = ndsObjectUtil.ns.getFullyTypedName(iPrintOE);
			ippService.setConfig(address, dsAddress, ndsObjectUtil.getTreeName(getTreeObjectEntry()),
				rfDN, password, dsAddress, -1);
		} catch (IPPException ne) {
			throw new iPrintException(iPrintErrors.iPRINT_EC_CONFIG_FILE_FAILURE, ne);
		}
	}

	public String getDSAddressFromConfigFile() throws iPrintException {
		try {
			ippService.getConfig();
		} catch (IPPException ipp) {
			processException(ipp);
		}
		return ippService.getDirectoryServerName();
	}

	/**
	 * Moves the manager to another host and directory server: the configuration is written on the
	 * new host with the password of the old one, then removed from the old host.
	 */
	public void move(String newAddress, String newDSAddress) throws iPrintException {
		try {
			ippService.getConfig();
			String password = ippService.getObjectPassword();
			IPPService newService = service(objectURI.replaceFirst("//[^/]*/", "//" + newAddress + "/"));
			newService.setConfig(newAddress, newDSAddress, ndsObjectUtil.getTreeName(getTreeObjectEntry()),
				ndsObjectUtil.ns.getFullyTypedName(iPrintOE), password, newDSAddress, -1);
			ippService.deleteService();
			ippService = newService;
			address = newAddress;
		} catch (IPPException ne) {
			processException(ne);
		}
	}

	public void deleteDatabaseRemoveEntry() throws iPrintException {
		try {
			ippService.deleteServiceDatabase();
			ippService.deleteService();
		} catch (IPPException ne) {
			processException(ne);
		}
	}

	public PrinterAgentInfo[] getPrinterAgents() throws iPrintException {
		String[] ids = new String[] { AttrId.PRINTER_NAME.getId(), AttrId.PRINTER_DN.getId(),
			AttrId.GATEWAY_COMMAND.getId(), AttrId.PRINTER_LOCATION.getId(), AttrId.PRINTER_STATE.getId(),
			AttrId.PRINTER_AUDIT_FLAG.getId(), AttrId.DIRECT_PRINT_ENABLED.getId(), AttrId.LPR_ENABLED.getId(),
			AttrId.SECURITY_ENABLED.getId(), AttrId.AUTO_DRIVER_UPDATE_ENABLED.getId() };
		ArrayList list = null;
		try {
			list = ippService.listPrinters(ids);
		} catch (IPPException ne) {
			processException(ne);
		}
		ArrayList agents = new ArrayList();
		for (int i = 0; i < list.size(); i++) {
			IPPAttributeGroup g = (IPPAttributeGroup) list.get(i);
			String name = string(g, AttrId.PRINTER_NAME);
			if (HIDDEN_PA.equals(name))
				continue;
			agents.add(new PrinterAgentInfo(name, string(g, AttrId.PRINTER_DN), string(g, AttrId.GATEWAY_COMMAND),
				string(g, AttrId.PRINTER_LOCATION), number(g, AttrId.PRINTER_STATE), number(g, AttrId.PRINTER_AUDIT_FLAG) > 0,
				number(g, AttrId.DIRECT_PRINT_ENABLED) > 0, number(g, AttrId.LPR_ENABLED) > 0,
				number(g, AttrId.SECURITY_ENABLED) > 0, number(g, AttrId.AUTO_DRIVER_UPDATE_ENABLED) > 0));
		}
		return (PrinterAgentInfo[]) agents.toArray(new PrinterAgentInfo[agents.size()]);
	}

	/**
	 * Creates the printer's directory object in context, then the printer agent on the manager;
	 * if the manager refuses, the directory object is deleted again.
	 */
	public void createPrinter(ObjectEntry context, String name, String location, String description, Attributes attrs)
			throws iPrintException {
		iPrintAttrSetUtil set = new iPrintAttrSetUtil(attrs == null ? new BasicAttributes() : attrs);
		if (location != null && location.length() > 0)
			set.setAttributeValue(AttrId.PRINTER_LOCATION, location);
		if (description != null && description.length() > 0)
			set.setAttributeValue(AttrId.PRINTER_DESCRIPTION, description);
		String contextDN = ndsObjectUtil.ns.getUnrootedName(context);
		ndsObjectUtil.createPrinter(context, name, ndsObjectUtil.ns.getFullyTypedName(iPrintOE), printerURI(name),
			name, location, description);
		try {
			ippService.createPrinter(name, name + "." + contextDN, set.getAttrGroup());
		} catch (Exception e) {
			ndsObjectUtil.deletePrinter(name + "." + contextDN, null);
			if (e instanceof IPPException)
				processException((IPPException) e);
			throw new iPrintException(e);
		}
	}

	/** Removes the printer agent from the manager and its directory object from the tree. */
	public void deletePrinter(String printerName) throws iPrintException {
		String dn = null;
		PrinterAgentInfo[] agents = getPrinterAgents();
		for (int i = 0; i < agents.length; i++)
			if (agents[i].getPrinterName().equals(printerName))
				dn = agents[i].getPrinterDN();
		try {
			ippService.removePrinter(printerName);
		} catch (IPPException ne) {
			processException(ne);
		}
		if (dn != null)
			ndsObjectUtil.deletePrinter(dn, null);
	}

	public void modifyAttrs(String printerName, Attributes attrs) throws iPrintException {
		try {
			new IPPPrinter(printerURI(printerName), cred.getLdapUserDN(), cred.getUserPassword(), cred.getTreeName())
				.setObjectsAttributes(new iPrintAttrSetUtil(attrs).getAttrGroup());
		} catch (NamingException e) {
			throw new iPrintException(e);
		} catch (IPPException e) {
			processException(e);
		}
	}

	public void modifyHiddenPAAttrs(BasicAttributes attrs) throws iPrintException {
		modifyAttrs(HIDDEN_PA, attrs);
	}

	public PrinterPool[] getPrinterPools() throws iPrintException {
		ArrayList list = null;
		try {
			list = ippService.listPools();
		} catch (IPPException ne) {
			processException(ne);
		}
		PrinterPool[] pools = new PrinterPool[list.size()];
		for (int i = 0; i < pools.length; i++) {
			IPPAttributeGroup g = (IPPAttributeGroup) list.get(i);
			pools[i] = new PrinterPool(string(g, AttrId.PRINTER_POOL_NAME), strings(g, AttrId.PRINTER_NAME.getId()));
		}
		return pools;
	}

	public void createPrinterPool(String poolName) throws iPrintException {
		try {
			ippService.createPool(poolName);
		} catch (IPPException ne) {
			processException(ne);
		}
	}

	public void addPrinterToPool(String poolName, String printerName) throws iPrintException {
		try {
			ippService.addPrinterToPool(poolName, printerName);
		} catch (IPPException ne) {
			processException(ne);
		}
	}

	public void removePrinterFromPool(String poolName, String printerName) throws iPrintException {
		try {
			ippService.removePrinterFromPool(poolName, printerName);
		} catch (IPPException ne) {
			processException(ne);
		}
	}

	public CustomBanner[] getCustomBanners() throws iPrintException {
		ArrayList list = null;
		try {
			list = ippService.listBanners();
		} catch (IPPException ne) {
			processException(ne);
		}
		CustomBanner[] banners = new CustomBanner[list.size()];
		for (int i = 0; i < banners.length; i++) {
			IPPAttributeGroup g = (IPPAttributeGroup) list.get(i);
			IPPAttribute a = g.findAttributeInGroup(AttrId.BANNER_OPTIONS.getId());
			Integer[] options = new Integer[a == null ? 0 : a.size()];
			for (int j = 0; j < options.length; j++)
				options[j] = (Integer) a.next().value;
			banners[i] = new CustomBanner(string(g, AttrId.BANNER_NAME), number(g, AttrId.BANNER_POSITION), options);
		}
		return banners;
	}

	public void createBanner(String bannerName, int position, Integer[] options) throws iPrintException {
		try {
			ippService.createBanner(bannerName, position, options);
		} catch (IPPException ne) {
			processException(ne);
		}
	}

	public void modifyBanner(String bannerName, int position, Integer[] options) throws iPrintException {
		try {
			ippService.modifyBanner(bannerName, position, options);
		} catch (IPPException ne) {
			processException(ne);
		}
	}

	/** The driver profiles of one client OS, from the cached list unless refresh is true. */
	public DriverProfile[] getDriverProfiles(boolean refresh, ResourceOSType osType) throws iPrintException {
		if (profiles == null || refresh) {
			try {
				profiles = ippService.listProfiles();
			} catch (IPPException ne) {
				processException(ne);
			}
		}
		ArrayList result = new ArrayList();
		for (int i = 0; i < profiles.size(); i++) {
			IPPAttributeGroup g = (IPPAttributeGroup) profiles.get(i);
			// the manager lists a profile's platform as the library's OS type number; no type: every profile
			int os = number(g, AttrId.PROFILE_OS);
			if (osType != null && os != osType.getType())
				continue;
			String name = string(g, AttrId.PROFILE_NAME);
			DriverProfileId id = new DriverProfileId(osType != null ? osType : new ResourceOSType(os),
				string(g, AttrId.PROFILE_DRIVER_URI), name);
			result.add(new DriverProfile(id, string(g, AttrId.PROFILE_DRIVER_NAME), null, 0, number(g, AttrId.PROFILE_TIME),
				string(g, AttrId.PROFILE_PRINTER_MODEL)));
		}
		return (DriverProfile[]) result.toArray(new DriverProfile[result.size()]);
	}

	/** Reads the settings of a profile from the manager into the profile. */
	public void getProfileData(DriverProfile profile) throws iPrintException {
		DriverProfileId id = profile.getProfileId();
		try {
			InputStream in = service(objectURI).getProfileData(id.getProfileName(), id.getResourceURI(),
				profile.getDriverName(), id.getResourceOS().getType());
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0; )
				data.write(buf, 0, n);
			in.close();
			profile.setDriverSetting(data.toByteArray(), data.size());
		} catch (IOException e) {
			throw new iPrintException(e);
		} catch (IPPException ne) {
			processException(ne);
		}
	}

	public void createProfile(DriverProfileId id, String driverName, byte[] data, int dataLen, long time,
			String printerModel) throws iPrintException {
		try {
			ippService.createProfile(id.getProfileName(), id.getResourceURI(), id.getResourceOS().getName(),
				id.getResourceOS().getCpu(), driverName, data, dataLen, (int) time, printerModel);
			profiles = null;
		} catch (IPPException ne) {
			processException(ne);
		}
	}

	public void modifyProfile(DriverProfileId id, byte[] data, int dataLen, long time, String printerModel)
			throws iPrintException {
		try {
			ippService.modifyProfile(id.getProfileName(), id.getResourceURI(), id.getResourceOS().getName(),
				id.getResourceOS().getCpu(), data, dataLen, (int) time, printerModel);
			profiles = null;
		} catch (IPPException ne) {
			processException(ne);
		}
	}

	/** The manager's printer redirects: four parallel value lists of one attribute group. */
	public ArrayList getPrinterRedirects() throws iPrintException {
		IPPAttributeGroup g = null;
		try {
			g = ippService.listObjectAttributes(new String[] { AttrId.PRINTER_REDIRECT_NAME.getId(),
				AttrId.PRINTER_REDIRECT_URL.getId(), AttrId.PRINTER_REDIRECT_TIME_DELETED.getId(),
				AttrId.PRINTER_REDIRECT_TIME_ACCESSED.getId() });
		} catch (IPPException ne) {
			processException(ne);
		}
		String[] names = strings(g, AttrId.PRINTER_REDIRECT_NAME.getId());
		String[] urls = strings(g, AttrId.PRINTER_REDIRECT_URL.getId());
		String[] deleted = strings(g, AttrId.PRINTER_REDIRECT_TIME_DELETED.getId());
		String[] accessed = strings(g, AttrId.PRINTER_REDIRECT_TIME_ACCESSED.getId());
		ArrayList redirects = new ArrayList();
		for (int i = 0; i < names.length; i++) {
			String url = i < urls.length && urls[i].length() > 0 ? urls[i] : null;
			redirects.add(new PrinterRedirect(names[i], url, i < deleted.length ? Integer.parseInt(deleted[i]) : 0,
				i < accessed.length ? Integer.parseInt(accessed[i]) : 0));
		}
		return redirects;
	}

	/** Writes the redirects not marked for deletion back to the manager and returns them. */
	public Attributes modifyPrinterRedirects(ArrayList redirects) throws iPrintException {
		iPrintAttrSetUtil set = new iPrintAttrSetUtil();
		for (int i = 0; i < redirects.size(); i++) {
			PrinterRedirect r = (PrinterRedirect) redirects.get(i);
			if (r.isToDelete())
				continue;
			set.addAttributeValue(AttrId.PRINTER_REDIRECT_NAME, r.getPrinterName());
			set.addAttributeValue(AttrId.PRINTER_REDIRECT_URL, r.getUrl() == null ? "" : r.getUrl());
			set.addAttributeValue(AttrId.PRINTER_REDIRECT_TIME_DELETED, new Integer(r.getTimeDeleted()));
			set.addAttributeValue(AttrId.PRINTER_REDIRECT_TIME_ACCESSED, new Integer(r.getTimeAccessed()));
		}
		try {
			ippService.setObjectAttributes(set.getAttrGroup());
		} catch (NamingException e) {
			throw new iPrintException(e);
		} catch (IPPException ne) {
			processException(ne);
		}
		return set.getAttrSet();
	}

	/** The printer URI a redirect URL resolves to, or null when no printer answers there. */
	public String validateUrl(String url) {
		try {
			IPPAttributeGroup g = new IPPPrinter(url, cred.getLdapUserDN(), cred.getUserPassword(), cred.getTreeName())
				.listObjectAttributes(new String[] { "printer-uri-supported" });
			String[] uris = strings(g, "printer-uri-supported");
			return uris.length > 0 ? uris[0] : url;
		} catch (IPPException e) {
			return null;
		}
	}

	private static String string(IPPAttributeGroup g, AttrId id) {
		String[] values = strings(g, id.getId());
		return values.length > 0 ? values[0] : null;
	}

	private static int number(IPPAttributeGroup g, AttrId id) {
		IPPAttribute a = g.findAttributeInGroup(id.getId());
		if (a == null || !a.hasNext())
			return -1;
		Object v = a.next().value;
		return v instanceof Number ? ((Number) v).intValue() : v instanceof Boolean && ((Boolean) v).booleanValue() ? 1 : 0;
	}

	private static String[] strings(IPPAttributeGroup g, String name) {
		IPPAttribute a = g == null ? null : g.findAttributeInGroup(name);
		if (a == null)
			return new String[0];
		ArrayList values = new ArrayList();
		while (a.hasNext()) {
			IPPValue v = a.next();
			values.add(v.value instanceof byte[] ? new String((byte[]) v.value) : String.valueOf(v.value));
		}
		return (String[]) values.toArray(new String[values.size()]);
	}

	private void processException(IPPException ne) throws iPrintException {
		throw new iPrintException(ne);
	}
}
