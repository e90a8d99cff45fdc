package com.novell.application.install.util;

import javax.swing.JFrame;

/**
	* Utility class which helps to associate common NDS access and authentication methods to a location object associated with an NDS file system
 */

public final class NDSLocation
	extends FileLocation
  implements NDSBrowsable, Qualifier
{
  public static final int UNKNOWN_ACCESS = 0;
  public static final int GENERAL_ACCESS = 1;
  public static final int OBJECT_CREATION_ACCESS = 2;
  public static final int SCHEMA_CREATION_ACCESS = 3;

  private String containerName;
  private String typestr;
  private String glpath;
  Qualifier qualifier;
  AuthenticationSession as;

  public NDSLocation()
  {
    this(null);
  }

  public NDSLocation(String path)
  {
    this(path, null);
  }

  public NDSLocation(String path, Qualifier qualifier)
  {
    // Chains to the four-argument constructor with null prompters, then replaces them with a login
    // prompter tied to the new session and a browser menu.
    this(path, qualifier, null, null);
    as = new AuthenticationSession();
    authenticationPrompter = new LoginPrompter(as);
    menuprompter = new BrowserMenu(null, new JFrame());
  }

  public NDSLocation(String path, Qualifier qualifier, AuthenticationPrompter authenticationprompter, MenuPrompter menuprompter)
  {
    super(path, authenticationprompter, null, null, null);
    // This location acts as its own file qualifier and hands qualify() on to the wrapped
    // qualifier.
    fileQualifier = this;
    this.qualifier = qualifier;
    this.menuprompter = menuprompter;
    setPath(path);
  }

  PropertiesMsgFile mf = new PropertiesMsgFile();
	public boolean deleteContainer()
			throws InstallException
	{
		// Returns false when there is no implementation or it is not an NSIFileLocationImpl.
		if (currentFileLocationImpl == null) {
			return false;
		}
		NSIFileLocationImpl nfli = null;
		if (currentFileLocationImpl instanceof NSIFileLocationImpl) {
			nfli = (NSIFileLocationImpl) currentFileLocationImpl;
			if(nfli != null) {
				return nfli.deleteContainer();
			}
			return false;
		}
		return false;
	}

	public boolean createContainer ( String baseContainerStr, String containerStr)
			throws InstallException
	{
    // Returns false only when both names are null. Note that the callee takes containerStr first
    // and baseContainerStr second.
    if( baseContainerStr == null && containerStr == null ) {
      return false;
    }
		if (currentFileLocationImpl == null) {
			return false;
		}
		NSIFileLocationImpl nfli = null;
		if (currentFileLocationImpl instanceof NSIFileLocationImpl) {
			nfli = (NSIFileLocationImpl) currentFileLocationImpl;
			if(nfli != null) {
				return nfli.createContainer(containerStr, baseContainerStr);
			}
			return false;
		}
		return false;
	}

	public String getPath()
	{
		String path = super.getPath();
		if(path.regionMatches(true, 0, "netware://Trees/", 0, "netware://Trees/".length() )) {
				return path.substring("netware://Trees/".length() );
		}
		return "";
	}

  public void setPath(String path)
  {
		if ((path == null) || (path.trim().equals(""))) {
			super.setPath("Netware://Trees");
		}
		else {
			super.setPath("Netware://Trees/"+path);
		}
		// When the tree name no longer matches the stored tree, the stored tree, user context, user and
		// password are cleared.
		if ((getTreeName() != null) && (!getTreeName().equalsIgnoreCase(super.getTree()))) {
      setTree(getTreeName());
      setUserContext(null);
      setUser(null);
      setPassword(null);
    }
	}

	public void setPath(String treeName, String context) {
		if (treeName == null) {
			treeName = "";
		}
		if (context == null) {
			context = "";
		}
		setPath(treeName + "/" + context);
	}

  public String[] parse()
    throws InstallException
  {
    String[] strarray = super.parse();
    // Drops the first two components of the parsed path and keeps the rest. If super.parse()
    // returns fewer than two elements, the array size goes negative and this throws.
    String[] newarray = new String[strarray.length - 2];
    for (int i = 2; i < strarray.length; i++) {
      newarray[(i - 2)] = strarray[i];
    }
    return newarray;
  }

  private final class MyPleaseWait extends PleaseWaitAction {

    boolean retVal;
    boolean forceValidate;
    NDSLocation ndsLocation;
    public void action() throws Exception{
      // Fixes the domain type and, when known, the tree name before validating, so the login
      // dialog cannot change them.
      ndsLocation.setDomainType(1);
      ndsLocation.setAllowEditDomainType(false);
      if (getTreeName() != null) {
        ndsLocation.setTree(getTreeName());
        ndsLocation.setDomainName(getTreeName());
        ndsLocation.setAllowEditTreeName(false);
      }
      retVal = ndsLocation.validate(forceValidate, false);
    }
  }
  /**
    * Validates the authentication of this location.
    * This creates and displays a login/authentication dialog.
    *
    * @param forceValidate A <code>boolean</code> indicating whether
				authenticated credentials (if present) should be discarded.
    */
  public boolean validateLogin(boolean forceValidate) {
    try {
      MyPleaseWait p = new MyPleaseWait();
      p.forceValidate = forceValidate;
      p.ndsLocation = this;
      p.display(mf.getMessage("NDSLocation.validatingAuthentication"));
      // display() returns only after action() has run, so retVal holds the validation result.
      // Runtime exceptions propagate, and checked exceptions count as a failed login.
      return p.retVal;
    }
    catch (RuntimeException e) {
      throw e;
    }
    catch (Exception e) {
      return false;
    }
  }

  public boolean validateRights(int targetRights) {
    if (!validateLogin(false))
      return false;

    if (as != null) {
      boolean retVal;
      do {
        try {
          CheckRightsWait crw = new CheckRightsWait();
          crw.requiredRights = targetRights;
          crw.display(mf.getMessage("NDSLocation.checkingRights"));
          retVal = crw.retVal;
        }
        catch (RuntimeException e) {
          throw e;
        }
        catch (Exception e) {
          retVal = false;
        }

        if (retVal)
          return true;
        else {
          String message = getInsufficientRightsMessage(targetRights);
          retVal = false;
          ToolKit tk = ToolKit.getDefaultToolKit();
          // A silent install only logs the message, so retVal stays false and the method returns
          // false.
          if (tk.isSilentInstall())
            tk.getLogFile().writeLogFile(this, 1, 3, message);
          else
            retVal = promptError(mf.getMessage("NDSLocation.insufficientRightsTitle"), message);

          if (!retVal)
            return false;
          else { // terminate the session before logging in again
            try {
              TerminateSessionWait tsw = new TerminateSessionWait();
              tsw.display(mf.getMessage("NDSLocation.terminatingSession"));
            }
            catch (RuntimeException e) {
              throw e;
            }
            catch (Exception e) {
              return false;
            }
            setUser(null);
            setPassword(null);
          }
        }
      } while (validateLogin(true)); // Login to this location again
      return false;
    }

    return true;
  }

	private final class CheckRightsWait extends PleaseWaitAction {

		boolean retVal;
		int requiredRights;

		public void action () throws Exception{
			retVal = checkRights(requiredRights);
		}
	}

	private final class TerminateSessionWait extends PleaseWaitAction {

		public void action() throws Exception{
			as.terminateAuthentication();
		}
	}

  /**
    * Get the context part of the path String for this instance of
    * <code>NDSLocation</code>. The context part starts after the path string's
    * first forward slash.
    *
    * For instance, if the path String is <code>"mytree/some.dotted.context"
    * </code>, the return value would be <code>"some.dotted.context"</code>.
    *
    * @return The context part of the path for this <code>NDSLocation</code>
    */
  public String getContext(){
		String path = getPath();
		int firstslash = path.indexOf('/');
		if (firstslash != -1) {
			return path.substring(firstslash + 1);
		}
		return("");
  }
	/**
    * Get the tree part of the path String for this instance of
    * <code>NDSLocation</code>. If no tree the entire path is returned.
    * The tree part of the path starts at the start of the path String and
    * ends at the first forward slash.
    *
    * For instance, if the path String is <code>"mytree/some.dotted.context"
    * </code>, the return value would be <code>"mytree"</code>.
    *
    * @return The tree part of the path for this <code>NDSLocation</code>
    */
  public String getTreeName(){
		String path = getPath();
		int firstslash = path.indexOf('/');
		if (firstslash != -1) {
			return path.substring(0, firstslash);
		}
		// A path without a slash is treated entirely as the tree name, and an empty path gives "".
		return(path);
  }

  public boolean validateAuthentication(boolean forceValidate) throws InstallException {
    String[] components = parse();
    // The first path component is the tree. It is pinned, together with domain type 1, before the
    // inherited validation runs.
    if (components.length > 0) {
      setTree(components[0]);
      setAllowEditTreeName(false);
      setDomainType(1);
      setAllowEditDomainType(false);
    }
    return super.validateAuthentication(forceValidate);
  }

  boolean promptError(String title, String message) {
    MessageBox m = new MessageBox(getFrame(), title, message, 1, 3);
    m.setButtonLabel(0, mf.getMessage("NDSLocation.continue") );
    m.setButtonLabel(1, mf.getMessage("NDSLocation.cancel") );
    int retVal = m.display();
    m.dispose();
    // Only a display() result of 8 counts as cancel. Any other result, including the Continue
    // button, returns true.
    if (retVal == MessageBox.BUTTON1) {
      return false;
    }
    else {
      return true;
    }
  }

  boolean checkRights(int requiredRights) {
    // With no authentication session there is nothing to check, so every rights level passes.
    if (as == null)
      return true;

    boolean retVal = false;
    String context = getContext();
    String treeName = getTreeName();

    as.setTreeName(treeName);
    as.setDomainType(1);
    as.setUserName(getUser());
    as.setUserContext(getUserContext());

    if (requiredRights == UNKNOWN_ACCESS)
      retVal = true;
    else if (requiredRights == GENERAL_ACCESS)
      retVal = as.checkAuthentication();
    else if (requiredRights == SCHEMA_CREATION_ACCESS) {
      // We need supervisor rights on the tree root
      if (treeName == null) {
        retVal = true;
      }
      else
        retVal = (as.getNDSRights("[Root]") & 0x10) != 0;
    }
    else {
      // An object creation check
      if (context == null) { // There's no context for the location, hence no rights to be checked
        retVal = true;
      }
      else {
        int rights = as.getNDSRights(context);
        if (requiredRights == OBJECT_CREATION_ACCESS) {
          // Object creation passes if either bit 2 or bit 0x10 is set on the context's rights.
          retVal = ((rights & 2) != 0) || ((rights & 0x10) != 0);
        }
        else {
          // Any requiredRights value other than the four constants fails the check.
          retVal = false;
        }
      }
    }

    return retVal;
  }

  private boolean isEmpty(Object testString) {
    // Any non-String argument throws ClassCastException.
    String teststr = (String)testString;
    if (teststr == null) {
      return true;
    } else if (teststr.equals("")) {
      return true;
    } else {
      return false;
    }
  }

  String getInsufficientRightsMessage(int requiredRights) {
    // Message parameters are 0 for the tree, 1 for the context and 2 for the rights description.
    // An empty tree or context is replaced by its "unknown" text.
    Object[] params = new Object[3];
    params[0] = getTreeName(); // Input params[0] and params[1]
    if (isEmpty(params[0]))
      params[0] = mf.getMessage("NDSLocation.unknownTree");
    params[1] = getContext();
    if (isEmpty(params[1]) && isEmpty(params[1]))
      params[1] = mf.getMessage("NDSLocation.unknownContext");
    // requiredRights specifies which description of the rights goes into the message.
    switch (requiredRights) {
      case GENERAL_ACCESS:
        params[2] = mf.getMessage("NDSLocation.generalAccess");
        break;
      case OBJECT_CREATION_ACCESS:
        params[2] = mf.getMessage("NDSLocation.objectCreationAccess");
        break;
      case SCHEMA_CREATION_ACCESS:
        params[2] = mf.getMessage("NDSLocation.schemaCreationAccess");
        break;
      default:
        params[2] = mf.getMessage("NDSLocation.unknownAccess");
        break;
    }
    return mf.getMessage("NDSLocation.insufficientRightsMessage", params);
  }

  public boolean isContainer(String nodename)
    throws InstallException
  {
  	String typestring = getType(nodename);
  	// Volume objects, matched case-insensitively, are never containers here.
  	if (typestring.equalsIgnoreCase("Volume")) {
  		return false;
  	}
    return super.isContainer(nodename);
  }

  public String getTree() {
    String treename = getTreeName();
    if ((treename != null) && (!treename.equals(""))) {
      return treename;
    }
    return super.getTree();
  }

  public int getDomainType() {
    // Always 1, matching the domain type set before validation and rights checks.
    return 1;
  }

  public boolean qualify(Browsable browse, String family)
    throws InstallException
  {
    if (qualifier != null) {
      return qualifier.qualify(browse, family);
    }
    // Without a wrapped qualifier every node qualifies and there is no description.
    return true;
  }

  public String getQualifierDescription(String family)
  {
    if (qualifier != null) {
      return qualifier.getQualifierDescription(family);
    }
    return null;
  }
  JFrame frame;
  public JFrame getFrame()
  {
    // Created once on first use and then reused as the parent for message boxes.
    if (frame == null)
      frame = new JFrame();
    return frame;
  }
}
