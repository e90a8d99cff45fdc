/*
 * Works with one broker's resource manager on behalf of a DriverProfileWrapper. It creates the
 * manager and the broker's directory entry on first use and caches them, keeps one cached driver
 * array per Windows OS type, and checks that the current user manages the broker. copyDriver marks
 * the hidden attributes, downloads a driver over IPP from the manager's address, uploads the
 * bytes, records the key name, refreshes that OS cache and returns the server inf path found by
 * getDriverPath. processBrokerProfileException turns exceptions into localized failure text on the
 * wrapper.
 */
package com.novell.imanage.iPrint;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.emframe.dev.D;
import com.novell.emframe.dev.TaskContext;
import com.novell.emframe.dev.eMFrameUtils;
import com.novell.service.iPrint.ipp.IPPClientConfig;
import com.novell.service.iPrint.ipp.IPPPrinter;
import com.novell.service.jncp.NSIException;
import com.novell.service.ndps.ExtendedErrorInfoString;
import com.novell.service.ndps.NDPSException;
import com.novell.service.ndps.NDPSExtendedException;
import com.novell.service.ndps.PrinterDriverInfo;
import com.novell.service.ndps.ResourceManager;
import com.novell.service.ndps.ResourceOSType;
import com.novell.service.ndps.ResourcePrinterId;
import com.novell.service.ndps.SecurityErrorReturnInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

/**
 * @brief ProfileManagerRMS is the class that fetches the list of printer
 * drivers from the ResourceManager.
 *
 */
public class ProfileManagerRMS
{
  /**
   * Supplies the factory, tree entry, path mapping and result reporting used by most methods.
   */
  private DriverProfileWrapper driverProfileWrap;
  /**
   * Filled by getBrokerObjectEntry and null until the first lookup succeeds.
   */
  private ObjectEntry brokerOE = null;
  private String brokerDN = null;
  /**
   * Key names of drivers uploaded by copyDriver, in upload order; getDriversCopied returns this
   * same list, so callers see later additions.
   */
  private ArrayList driversCopied = null;

  public ProfileManagerRMS(DriverProfileWrapper driverProfileWrap,
      String brokerDN)
  {
    this.driverProfileWrap = driverProfileWrap;
    this.brokerDN = brokerDN;
    this.driversCopied = new ArrayList();
  }

  /**
   * Created by the first getResourceManager call and reused for every later call against brokerDN.
   */
  private ResourceManager rms = null;
  /**
   * One cache per OS type; null means not yet fetched, and getDrivers fills each on demand or when
   * asked to refresh.
   */
  private PrinterDriverInfo[] win95Drivers = null;
  private PrinterDriverInfo[] winNTDrivers = null;
  private PrinterDriverInfo[] win2000Drivers = null;
  private PrinterDriverInfo[] winXPDrivers = null;
  private PrinterDriverInfo[] winVista32Drivers = null;
  private PrinterDriverInfo[] winVista64Drivers = null;

  /**
   * If creation throws, rms stays null, so the next call tries again.
   */
  public ResourceManager getResourceManager() throws NDPSException
  {
    if (rms == null) {
      rms = driverProfileWrap.getFactory().createResourceManager(brokerDN);
    }
    return rms;
  }

  /**
   * Resolves brokerDN once in the tree's NDS namespace; a failed lookup leaves the cache null for
   * a retry.
   */
  private ObjectEntry getBrokerObjectEntry() throws SPIException
  {
    if (brokerOE == null) {
      brokerOE = ((NDSNamespace) driverProfileWrap.treeOE.getNamespace()).
        getObjectEntry(driverProfileWrap.treeOE, brokerDN);
    }
    return brokerOE;
  }

  public String getBrokerDN()
  {
    return brokerDN;
  }

  public ArrayList getDriversCopied()
  {
    return driversCopied;
  }

  /**
   * Any lookup failure is printed and leaves isManager false, so it surfaces as the same access
   * error as a real lack of rights. The exception carries brokerDN as its string, which
   * processBrokerProfileException later reads back as managerDN.otherErrorStr.
   */
  public void checkManagerRights() throws NDPSException
  {
    boolean isManager = false;
    try {
      ObjectEntry brokerObject = getBrokerObjectEntry();
      ObjectEntryWrapper objEntryWrap = new ObjectEntryWrapper(
          driverProfileWrap.treeOE, brokerObject);
      isManager = objEntryWrap.isManager();
    }
    catch(Exception e) {
      // we never expect to get an exception here.
      e.printStackTrace(System.err);
    }
    if (!isManager) {
      ExtendedErrorInfoString errorInfo =
        new ExtendedErrorInfoString(0, brokerDN);
      throw new NDPSExtendedException(0x040B000D, errorInfo);
    }
  }

  /**
   * Returns the cached array for the type, fetching it first when it is still null or refresh is
   * true; two calls with WINNT5 and refresh false make one server request. A type with no case
   * here leaves list null.
   */
  public PrinterDriverInfo[] getDrivers(ResourceOSType type, boolean refresh)
  {
    PrinterDriverInfo[] list = null;
    switch(type.getType()) {
      case ResourceOSType.iPRINT_OS_TYPE_WINNT5_1:
        if ((winXPDrivers == null) || (refresh == true)) {
          winXPDrivers = getResourceManager().getPrinterDrivers(ResourceOSType.iPRINT_OS_TYPE_WINNT5_1);
        }
        list = winXPDrivers;
        break;
      case ResourceOSType.iPRINT_OS_TYPE_WINNT6_X86_32:
        if ((winVista32Drivers == null) || (refresh == true)) {
          winVista32Drivers = getResourceManager().getPrinterDrivers(ResourceOSType.iPRINT_OS_TYPE_WINNT6_X86_32);
        }
        list = winVista32Drivers;
        break;
      case ResourceOSType.iPRINT_OS_TYPE_WINNT6_X86_64:
        if ((winVista64Drivers == null) || (refresh == true)) {
          winVista64Drivers = getResourceManager().getPrinterDrivers(ResourceOSType.iPRINT_OS_TYPE_WINNT6_X86_64);
        }
        list = winVista64Drivers;
        break;
      case ResourceOSType.iPRINT_OS_TYPE_WINNT5:
        if ((win2000Drivers == null) || (refresh == true)) {
          win2000Drivers = getResourceManager().getPrinterDrivers(ResourceOSType.iPRINT_OS_TYPE_WINNT5);
        }
        list = win2000Drivers;
        break;
      case ResourceOSType.iPRINT_OS_TYPE_WINNT4:
        if ((winNTDrivers == null) || (refresh == true)) {
          winNTDrivers = getResourceManager().getPrinterDrivers(ResourceOSType.iPRINT_OS_TYPE_WINNT4);
        }
        list = winNTDrivers;
        break;
      case ResourceOSType.iPRINT_OS_TYPE_WIN95:
        if ((win95Drivers == null) || (refresh == true)) {
          win95Drivers = getResourceManager().getPrinterDrivers(ResourceOSType.iPRINT_OS_TYPE_WIN95);
        }
        list = win95Drivers;
        break;
    }
    return list;
  }

  /**
   * Exposes ByteArrayOutputStream's protected buf and count, so the filled buffer can be handed on
   * without the copy that toByteArray makes.
   */
  static class iPrintByteArrayOutputStream extends ByteArrayOutputStream
  {
    private final ProfileManagerRMS profileManager;

    iPrintByteArrayOutputStream(ProfileManagerRMS profileManager, int startSize)
    {
      super(startSize);
      this.profileManager = profileManager;
    }

    /**
     * buf is usually longer than the data, so callers must pass this count along with getBuffer.
     */
    public int getCount()
    {
    	return count;
    }
    
    public byte[] getBuffer()
    {
    	return buf;
    }
  }

  /**
   * The order matters: hidden attributes are set before the download, the bytes are uploaded, then
   * the OS cache is refreshed so the final getDriverPath can see the new driver. Exceptions from
   * any step propagate to the caller.
   */
  public String copyDriver(DriverProfileWrapper driverProfileWrapper,
                           DriverProfile driverProfile) throws Exception {

    if (D.isDebugEnabled()) {
      System.out.println("CopyDriver - Downloading driver: " +
          driverProfile.getKeyName());
    }

    //NOTE: we will always set hidden PA for RMS
    driverProfileWrapper.setHiddenPAAttrs(
      new ResourcePrinterId(driverProfile.getResourceOS(), driverProfile.getKeyName(),
         "", driverProfile.getDriverPath()), null);

    // setup the client config
    IPPClientConfig clientCfg = new IPPClientConfig();
    clientCfg.setUserAgent("Novell iPrint Client - v04.26.00");

    String url = getUrlForDriverDownload(driverProfileWrapper);

    // get the driver data
    IPPPrinter ippPrinter = new IPPPrinter(url, null, null, null, clientCfg);
    // The driver is requested by the profile's OS name with a fixed "x86-32" architecture string.
    InputStream iStream = ippPrinter.getDriverData(
        driverProfile.getResourceOS().getName(), "x86-32");

    // Initial size of the buffer holding the driver data.
    iPrintByteArrayOutputStream buffer = new iPrintByteArrayOutputStream(
                                                      this, 8000000);

    // now move the data from the input stream to a byte array
    byte[] data = new byte[4096];
    // byteRead only feeds the debug message; the upload length comes from buffer.getCount, and the
    // buffer starts at 8,000,000 bytes of capacity.
    int byteCount = 0;
    int byteRead = 0;

    // We'll loop forever removing 4096 bytes at a time
    // until we reach the end of the inputStream which
    // will return -1
    try {
    // read returns up to 4096 bytes, or -1 at the end; only positive counts are written. A
    // 10,000-byte stream reads 4096, 4096 and 1808, then -1 ends the loop.
    do {
      byteCount = iStream.read(data, 0, data.length);
      if(byteCount > 0) {
        buffer.write(data, 0, byteCount); // No need to flush ByteArrayOutputStream.
        byteRead += byteCount;
      }

    } while(byteCount != -1);
    } finally {
      // Closing in finally releases the stream even when read or write throws.
      iStream.close();
    }

    if (D.isDebugEnabled())
      System.out.println("Length of copied driver: " +
          byteRead);
    // Hit RMS with driver data
    getResourceManager().addPrinterDriver (driverProfile.getResourceOS(),
        buffer.getBuffer(), buffer.getCount()); // pass the internal buffer to avoid an extra byte[] copy
    // Reached only after addPrinterDriver returns, so a failed upload is not recorded.
    driversCopied.add(driverProfile.getKeyName());

    // refresh the list of osdrivers now.
    getDrivers(driverProfile.getResourceOS(), true);

    // the driver file path is the "inf" path on the server, which
    // caller can use to add to the iPrint profile attribute list.
    return getDriverPath(driverProfile);
  }

  /**
   * Searches the cached list without refreshing it, for the first entry whose name equals the key
   * name exactly (case-sensitive compareTo). That entry's inf file name is mapped by the wrapper
   * to a profile inf path; with no match the result is null.
   */
  public String getDriverPath(DriverProfile driverProfile)
  {
    // query the RMS for the list of installed drivers for this OS
    PrinterDriverInfo[] rmsList =
      getDrivers(driverProfile.getResourceOS(), false);

    PrinterDriverInfo driverInfo;
    String driverPath = null;
    for (int i = 0; i < rmsList.length; i++) {
      driverInfo = rmsList[i];
      if (driverInfo.getName().compareTo(driverProfile.getKeyName()) != 0) {
        continue;
      }
      driverPath = driverProfileWrap.getProfileInfPathFromDriverPath(
          driverInfo.getInfFileName());
      break;
    }
    return driverPath;
  }

  private String getUrlForDriverDownload(DriverProfileWrapper driverProfileWrapper) throws SPIException {
    // We need the network addresses of the manager.
    ArrayList networkAddresses = driverProfileWrapper.getManagerNSObjectWrapper().getNetworkAddress();

    // Prefer the first DNS address, otherwise use the last IP address found
    String addr = null;
    final int size = networkAddresses.size();
    // Each "IP: " entry overwrites addr, but the first "DNS: " entry ends the loop. For IP a, IP
    // b, DNS h, IP c the result is h; for IP a, IP b it is b; entries with neither prefix are
    // skipped.
    for(int i=0; i<size; i++) {
      String address = (String) networkAddresses.get(i);
      if (address.startsWith("IP: ")) {
        addr = address.substring(4);
      } else if (address.startsWith("DNS: ")) {
        addr = address.substring(5);
        break;
      }
    }

    // Port 631 is the standard IPP port; with no usable address the method returns null.
    if (addr != null) {
      StringBuffer urlBuffer = new StringBuffer();
      urlBuffer.append("http://");
      urlBuffer.append(addr);
      urlBuffer.append(":631");
      urlBuffer.append("/ipp/iPrint-driver-profile-hiddenPA");

      return urlBuffer.toString();
    }

    return null;
  }

  /**
   * Only SPIException is caught; other failures from the lookup or the wrapper still propagate.
   */
  private int getBrokerState() // returns 0 if the state cannot be read
  {
    int brokerState = 0;
    try {
      ObjectEntry brokerObject = getBrokerObjectEntry();
      NDSNamespace ns = (NDSNamespace) driverProfileWrap.treeOE.getNamespace();
      BrokerNDSWrapper brokerWrap = new BrokerNDSWrapper(ns.getDetails(brokerObject));
      brokerState = brokerWrap.getBrokerState(false);
    }
    catch(SPIException e) {
    }
    return brokerState;
  }

  /**
   * Every path ends by prefixing the localized broker-name label, brokerDN and a <BR> to the
   * failure text and passing it to setResultStringsFailure. The back URL is set first and changes
   * only in the access-denied security case.
   */
  public void processBrokerProfileException(TaskContext context, Exception e) {
    String failStr = null;
    HttpServletRequest request = context.getRequest();
    request.setAttribute("GeneralMsg.Url", "Javascript:goBackOrClose();");
    if (e instanceof NSIException) {
      final NSIException ce = (NSIException) e;
      // Dispatches on the completion code; codes without a case fall back to ce.toString().
      switch(ce.getCCode()) {
        case 0x000F0003: // object already exists
          failStr = eMFrameUtils.getLocalizedString(
              "iPrintResources", "iPrint.ObjectAlreadyExists", context);
          break;
        case 0x000A000B: // object not found
        // Both codes fill the localized not-found template with the broker label, then append
        // brokerDN.
        case 0x000B0003:
          {
            String prefix = eMFrameUtils.getLocalizedString(
                "iPrintResources", "iPrint.ObjectNotFound", context);
            String objStr = eMFrameUtils.getLocalizedString(
                "iPrintResources", "CreateBroker.Broker", context);
            failStr = eMFrameUtils.formatMessage(prefix, new String[] { objStr });
            failStr += " " + brokerDN;
          }
          break;
        case 0x00700010:
          failStr = eMFrameUtils.getLocalizedString("iPrintResources",
              "ErrorBrokerNotLoadedMsg", context);
          // This case also records the broker under "NDPS Broker" in the context history.
          context.addToHistory("NDPS Broker", brokerDN);
          break;
        case 0x000B0005: // broker not loaded
          // State 2 selects the initializing text and 1 the disabled text. Any other value,
          // including the 0 returned after a failed read, joins both not-loaded strings with a
          // newline.
          final int brokerState = getBrokerState();
          if (brokerState == 2) {
            failStr = eMFrameUtils.getLocalizedString("iPrintResources",
                "iPrint.RMSInitializing", context);
          } else if (brokerState == 1) {
            failStr = eMFrameUtils.getLocalizedString("iPrintResources",
                "ErrorRMSDisabledMsg", context);
          } else {
            failStr = eMFrameUtils.getLocalizedString("iPrintResources",
                "ErrorBrokerNotLoaded", context) +
                "\n" + eMFrameUtils.getLocalizedString("iPrintResources",
                "ErrorBrokerNotLoadedMsg", context);
          }
          break;
        case 0x00150001: // access denied
          NDPSExtendedException ee = (NDPSExtendedException) e;
          // When otherError is 0 the extended info is read as security info, and its string
          // becomes the message; the back URL is cleared and the task is sent to fw.GoHome.
          // Otherwise the exception's own text is used.
          if (ee.extended.otherError == 0) {
            SecurityErrorReturnInfo info = (SecurityErrorReturnInfo) (Object) ee.extended;
            failStr = info.getString();
            request.setAttribute("GeneralMsg.Url", "");
            request.setAttribute("taskId", "fw.GoHome");
          } else {
            failStr = ee.toString();
          }
          break;
        case 0x040B000D: // manager access control required
          NDPSExtendedException ne = (NDPSExtendedException) e;
          // Reads back the DN stored by checkManagerRights and fills the localized template with
          // it; the two parts are joined by <BR>, so the result is HTML.
          ExtendedErrorInfoString managerDN = (ExtendedErrorInfoString) ne.extended;
          String suffix = eMFrameUtils.getLocalizedString("iPrintResources",
                "iPrint.ManagerAccessControlReq", context);
          failStr = eMFrameUtils.getLocalizedString("iPrintResources",
              "iPrint.InsufficientRights", context) + "<BR>" + 
              eMFrameUtils.formatMessage(suffix, 
                  new String[] { managerDN.otherErrorStr });
          break;
        default:
          failStr = ce.toString();
          break;
      }
    } else {
      // Exceptions outside the NSI family use their message, or toString when the message is null.
      if ((failStr = e.getMessage()) == null) {
        failStr = e.toString();
      }
    }

    String nameStr = 
        eMFrameUtils.getLocalizedString("iPrintResources",
        "CreateBroker.BrokerName", context) + " " + brokerDN + "<BR>";
    driverProfileWrap.setResultStringsFailure(context, nameStr + failStr);
  }
}
