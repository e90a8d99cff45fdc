package com.novell.service.iPrint;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.exceptions.UniqueSPIException;
import com.novell.admin.ns.LongValue;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.ObjectAttribute;
import com.novell.admin.ns.StringValue;
import com.novell.admin.ns.ValueComponent;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.NDSObjectAttribute;
import com.novell.admin.ns.nds.NDSSchemaDefinition;
import com.novell.admin.ns.nds.NDSSyntax;
import com.novell.application.console.snapin.ObjectEntry;

import java.util.Enumeration;
import java.util.Vector;
import com.novell.service.iPrint.shared.*;

/**
 * iPrintLib's version of NDS utility class. This class provides implementation
 * for iPrint object manipulation. It is possible to put non-display iPrint
 * specific SPI in here, i.e. create and delete acls on created iPrint objects. 
 */
public class NDSiPrintObjectUtil extends NDSObjectUtil
{
	// Class Variable
	private IPPCredential cred;

	// Private static constants
	private final int NDS_Object_Not_Running = 1;
	/**
	 * 0x0001 | 0x0002 below gives 0x0003, so [Root] gets both compare and read on the IPP URI
	 * attribute.
	 */
	private final int OBJECT_RIGHTS_SUPERVISOR = 0x0010;
	private final int ATTR_RIGHTS_COMPARE = 0x0001;
	private final int ATTR_RIGHTS_READ = 0x0002;

	/**
	 * Constructor
	 */
	public NDSiPrintObjectUtil( IPPCredential cred, NDSNamespace ndsSPI )
	{
		super( ndsSPI );
		this.cred = cred;
	}

	/**
	 * @param parEntry parent container this object will be created in
	 * @param cn common name
	 * @param printServer host server name
	 * @param printServerAddress hostname
	 */
	public void createDriverStore( ObjectEntry parEntry, String cn, String printServer, String printServerAddress ) 
		throws iPrintException
	{
		NDSSchemaDefinition schemaDef;
		String username;

		// Schema and caller identity are read before anything is written, so a failure here leaves
		// nothing in the tree to clean up.
		try
		{	
			schemaDef = (NDSSchemaDefinition) ns.getSchemaDefinition( parEntry );
			ObjectEntry authEntry = ns.getAuthenticatedIdentity( parEntry );
			username = ns.getUnrootedName( authEntry );
		}
		catch ( SPIException se1 )
		{
			throw new iPrintException( iPrintErrors.iPRINT_eDIR_CONTAINER_NOT_FOUND, se1 );
		}

		ValueComponent [] vc = new ValueComponent[1];
		ValueComponent [] cn_vc = new ValueComponent[1];
		ValueComponent [] status_vc = new ValueComponent[1];
		ValueComponent [] uri_vc = new ValueComponent[1];

		String driverUri = "ipp://" + printServer + "/ids";
		Debug.println( "\niPrintLib-> Create Driver Store URI: " + driverUri +
						"\n            Create Driver Store Address: " + printServer +
						"\n            Create Driver Store NDS Address: " + printServerAddress );

		StringValue objectClass_vc = new StringValue( NDSSyntax.SYN_CLASS_NAME, "iPrintDriverStore" );
		StringValue driverStoreCN_vc = new StringValue( NDSSyntax.SYN_CI_STRING, cn );

		StringValue driverStoreURI_vc = new StringValue( NDSSyntax.SYN_CI_STRING, driverUri );

		// A new driver store is always written with status NDS_Object_Not_Running (1).
		LongValue status_vc_comp = new LongValue ( NDSSyntax.SYN_INTEGER, NDS_Object_Not_Running );

		vc[0] = objectClass_vc;
		cn_vc[0] = driverStoreCN_vc;
		status_vc[0] = status_vc_comp;
		uri_vc[0] = driverStoreURI_vc;

		// Create vector of attributes which make up the new object
		ObjectEntry attEntry = null;
		NSObject driverStore = null;
		String passwd = null;
		try
		{

			NDSObjectAttribute objClass = new NDSObjectAttribute( schemaDef.getAttributeDefinition( "Object Class" ), vc );

			NDSObjectAttribute cnAtt = new NDSObjectAttribute( schemaDef.getAttributeDefinition( "CN" ), cn_vc );

			NDSObjectAttribute statusAtt = new NDSObjectAttribute( schemaDef.getAttributeDefinition( "Status" ), status_vc );

			NDSObjectAttribute driverStoreURI = new NDSObjectAttribute( schemaDef.getAttributeDefinition( "iPrintDriverStoreIPPURI" ), uri_vc );

			Vector attrs = new Vector();
			attrs.addElement( objClass );
			attrs.addElement( cnAtt );
			attrs.addElement( statusAtt );
			attrs.addElement( driverStoreURI );

			// Order matters: the entry is named, the object is built from it, created in the tree,
			// and only then given a password.
			attEntry = ns.createObjectEntry( parEntry, cn, "iPrintDriverStore" );

			driverStore = ns.createNSObject( attEntry, attrs, 0L );

			// Add the object to the nds tree
			ns.create( driverStore );

			// Set Password
			passwd = generateRandomPassword();
			// passwd is kept because addServiceToConfigFile needs the same value written to the
			// config file.
			ns.setPassword( attEntry, passwd );
		}
		catch ( UniqueSPIException use )
		{
			// Two known error codes map to specific library errors; any other code is wrapped as
			// is.
			switch ( use.getErrorCode() )
			{
				case -672:
					throw new iPrintException( iPrintErrors.iPRINT_eDIR_INSUFFICIENT_RIGHTS );
				case -606:
					throw new iPrintException( iPrintErrors.iPRINT_eDIR_OBJ_WITH_NAME_EXISTS );
				default:
					use.printStackTrace();
					throw new iPrintException( use );
			}
		}
		catch ( Exception e )
		{
			e.printStackTrace();
			throw new iPrintException( e );
		}

		// Add ACL Rights
		try
		{
			// Entry Rights Supervisor for the authenticated user
			Vector vSecpac = new Vector();
			vSecpac.addElement( "[Entry Rights]" );
			vSecpac.addElement( username );
			vSecpac.addElement( new Long( OBJECT_RIGHTS_SUPERVISOR ) );
			
			// [Root] may compare and read the IPP URI
			Vector vSecprps = new Vector();
			vSecprps.addElement( "iPrintDriverStoreIPPURI" );
			vSecprps.addElement( "[Root]" );
			vSecprps.addElement( new Long( ATTR_RIGHTS_COMPARE | ATTR_RIGHTS_READ ) );
			// Two ACL values: Supervisor entry rights for the authenticated user, and compare plus
			// read on the IPP URI attribute for [Root].
			ValueComponent [] vcAcl = new ValueComponent[2];
			vcAcl[0] = NDSSyntax.SYN_OBJECT_ACL.createValueComponent( vSecpac );
			vcAcl[1] = NDSSyntax.SYN_OBJECT_ACL.createValueComponent( vSecprps );
			NDSObjectAttribute attribute = new NDSObjectAttribute( schemaDef.getAttributeDefinition( "ACL" ), vcAcl );
			driverStore.addAttribute( attribute );
			// The ACL goes on in a separate update after the object exists in the tree.
			ns.update( driverStore );
		}
		catch( Exception acle )
		{
			// Check to see if we were trying re-add our acl don't worry about it then
			if ( !( acle instanceof UniqueSPIException ) || 
				( ( ( ( UniqueSPIException ) acle ).getErrorCode() != -614 ) ) )
			{
				acle.printStackTrace();
				
				// Delete the half-created driver store object
				try
				{
					// Deletion errors are swallowed so the ACL error is the one the caller sees.
					ns.delete( attEntry );
				}
				catch( Exception ne) {}
				throw new iPrintException(acle);
			}
		}
		
		// The service is restarted only after the config file was written; any iPrintException
		// before that deletes the new object.
		DriverStore ds;
		try
		{
			// Only iPrintException triggers the rollback below; other exceptions from this block
			// leave the object in the tree.
			ds = new DriverStore( this.cred, attEntry);
		
			// Get tree name
			String tree = getTreeName( attEntry );
			
			// is linux server
			if ( ds.isLinuxServer() == false )
				throw new iPrintException( iPrintErrors.iPRINT_LINUX_SERVER_MUST_BE_SELECTED );
			
			// Write driver store info to the config file
			ds.addServiceToConfigFile( printServerAddress, tree, passwd );
		}
		catch( iPrintException ne )
		{
			// delete the object before throwing the exception
			try
			{
				ns.delete( attEntry );
			} 
			catch ( Exception ex )
			{
				System.out.println( "iPrintLib-> Error deleting driver store after create config file failed: " + ex.toString() );
			}
			
			// throw the exception up to the consumer
			throw ne;
		}
		
		// Restart the service
		ds.restart();
	}

	/**
	 * Deletes an iPrintDriverStore object.
	 * @param objEntry object to be deleted
	 */
	public void deleteDriverStore( ObjectEntry objEntry ) throws iPrintException
	{
		// just call the DriverStore method to shutdown / delete config file
		boolean exceptionThrown = false;
		// Config cleanup and restart come before the tree delete, because DriverStore is built
		// from the entry that is about to be removed.
		try
		{
			DriverStore ds = new DriverStore( this.cred, objEntry );
			ds.removeServiceFromConfigFile();
			ds.restart();
		}
		catch( iPrintException ne)
		{
			// errors with both of these bits set are passed on unchanged
			if ( ( ne.getLibError() & iPrintErrors.iPRINT_EC_CERTIFICATES_ERROR ) == iPrintErrors.iPRINT_EC_CERTIFICATES_ERROR )
				throw ne;
			
			// otherwise log it and still delete the driverstore object
			ne.printStackTrace();
			// Reached only when the mask test failed. 42991616 is 0x2900000, so an error passes
			// through unchanged only when all mask bits (0x2000000, 0x800000 and 0x100000) are
			// set, and then the object is never deleted.
			System.out.println( "iPrintLib-> Error shutingdown/removingFromConfig driver store before deleting: " + ne.toString() );
			exceptionThrown = true;
		}
		
		// Delete the object from the nds tree
		try
		{
			// If this delete fails, its error is thrown and the earlier cleanup failure is not
			// reported.
			ns.delete( objEntry );
		}
		catch ( Exception e )
		{
			e.printStackTrace();
			throw new iPrintException( e );
		}
		
		// if we had an exception while removing driver store rethrow it
		// now, we still want to delete the object at least from the nds tree
		if ( exceptionThrown )
			throw new iPrintException( iPrintErrors.iPRINT_DSTORE_CONFIG_FILE_ERROR );
	}

	/**
	 * Creates a new iPrintPrinterManager.
	 * @param parObjEntry     parent container this object will be created in
	 * @param managerName     common name
	 * @param pserver         host server name
	 * @param address         hostname
	 * @param idsEntry        driver store the manager uses
	 * @param startAfterCreate bool value which indicates a need to start iprint service.
	 */
	public void createManager( ObjectEntry parObjEntry, String managerName, String pserver, String address, ObjectEntry idsEntry, boolean startAfterCreate )
			throws iPrintException
	{
		NDSSchemaDefinition schemaDef;
		String username, fullyQualifiedManagerDN, mgrUri, driverStoreDN;
		
		try
		{	
			schemaDef = (NDSSchemaDefinition) ns.getSchemaDefinition( parObjEntry );

			// For example, manager "mgr" under "ou.o" gives "mgr.ou.o", which is used in the URI,
			// the database path and the driver store customer list.
			fullyQualifiedManagerDN = managerName + "." + ns.getUnrootedName( parObjEntry );

			// get the username from the auth entry
			ObjectEntry authEntry = ns.getAuthenticatedIdentity( parObjEntry );
			username = ns.getUnrootedName( authEntry);
		}
		catch ( SPIException se1 )
		{
			throw new iPrintException( iPrintErrors.iPRINT_eDIR_CONTAINER_NOT_FOUND, se1 );
		}

		// make sure the idsEntry is really a driverstore object class
		if ( idsEntry.getObjectType().getName().compareTo( "iPrintDriverStore" ) != 0 )
			throw new iPrintException ( iPrintErrors.iPRINT_eDIR_DN_NOT_A_DRIVERSTORE );

		// idsEntry was checked to be an iPrintDriverStore before any attribute is built, so a
		// wrong entry creates nothing.
		ValueComponent [] vc = new ValueComponent[1];
		ValueComponent [] db_vc = new ValueComponent[1];
		ValueComponent [] cn_vc = new ValueComponent[1];
		ValueComponent [] status_vc = new ValueComponent[1];
		ValueComponent [] controller_vc = new ValueComponent[1];
		ValueComponent [] uri_vc = new ValueComponent[1];

		mgrUri = "https://" + pserver + "/ipps" + "/" + fullyQualifiedManagerDN;
		driverStoreDN = ns.getUnrootedName( idsEntry );
				
		Debug.println( "\niPrintLib-> Create Manager URI: " + mgrUri + "\n            " +
				"Create Manager DN: " + fullyQualifiedManagerDN + "\n            " +
				"Create Manager Address: " + pserver + "\n            " +
				"Create Manager NDS Address: " + address );

		StringValue objectClass_vc = new StringValue( NDSSyntax.SYN_CLASS_NAME, "iPrintManager" );
		// For example, "/var/opt/novell/iprint/mgr.ou.o.psm".
		StringValue manDB_vc = new StringValue( NDSSyntax.SYN_CI_STRING, "/var/opt/novell/iprint/" + fullyQualifiedManagerDN + ".psm");
		StringValue managerCN_vc = new StringValue( NDSSyntax.SYN_CI_STRING, managerName );
		LongValue statusMgr_vc = new LongValue( NDSSyntax.SYN_INTEGER, NDS_Object_Not_Running );
		// The driver store is stored by distinguished name, not by URI.
		StringValue managerIDS_vc = new StringValue( NDSSyntax.SYN_DIST_NAME, driverStoreDN );
		StringValue managerURI_vc = new StringValue( NDSSyntax.SYN_CI_STRING, mgrUri );

		vc[0] = objectClass_vc;
		db_vc[0] = manDB_vc;
		cn_vc[0] = managerCN_vc;
		status_vc[0] = statusMgr_vc;
		controller_vc[0] = managerIDS_vc;
		uri_vc[0] = managerURI_vc;

		// Create vector of attributes which make up the new object
		ObjectEntry managerAttEntry = null;
		NSObject manager = null;
		String pswd = null;
		try
		{
			// Build all the manager attributes and add to the vector
			NDSObjectAttribute objClass = new NDSObjectAttribute( schemaDef.getAttributeDefinition( "Object Class" ), vc );
			NDSObjectAttribute manDBAtt = new NDSObjectAttribute( schemaDef.getAttributeDefinition( "iPrintManagerDBPath" ), db_vc );
			NDSObjectAttribute cnAtt = new NDSObjectAttribute( schemaDef.getAttributeDefinition( "CN" ), cn_vc );

			NDSObjectAttribute statusAtt = new NDSObjectAttribute( schemaDef.getAttributeDefinition( "Status" ), status_vc);
			NDSObjectAttribute managerURIAtt = new NDSObjectAttribute( schemaDef.getAttributeDefinition( "iPrintManagerIPPURI" ), uri_vc );
			NDSObjectAttribute managerIDS = new NDSObjectAttribute( schemaDef.getAttributeDefinition( "iPrintManagerIDS" ), controller_vc );

			Vector attrs = new Vector();
			attrs.addElement( objClass);
			attrs.addElement( manDBAtt );
			attrs.addElement( cnAtt );
			attrs.addElement( statusAtt );
			attrs.addElement( managerURIAtt );
			attrs.addElement( managerIDS );

			// First create entry in ds wich is open for adding attributes
			managerAttEntry = ns.createObjectEntry( parObjEntry, managerName, "iPrintManager" );

			// create the object attributes in nds namespace for adding
			manager = ns.createNSObject( managerAttEntry, attrs, 0L );

			// Add the object to the nds tree
			ns.create( manager );

			// Set Password
			pswd = generateRandomPassword();
			// pswd is kept for setConfigurationFile after the manager object is checked.
			ns.setPassword( managerAttEntry, pswd );
		}
		catch ( UniqueSPIException use )
		{
			// Same error mapping as createDriverStore.
			switch ( use.getErrorCode() )
			{
				case -672:
					throw new iPrintException( iPrintErrors.iPRINT_eDIR_INSUFFICIENT_RIGHTS );
				case -606:
					throw new iPrintException( iPrintErrors.iPRINT_eDIR_OBJ_WITH_NAME_EXISTS );
				default:
					use.printStackTrace();
					throw new iPrintException( use );
			}
		}
		catch ( Exception e )
		{
			e.printStackTrace();
			throw new iPrintException( e );
		}

		// Add ACL Rights
		try
		{
			// Entry Rights Supervisor for the authenticated user
			Vector vSecpac = new Vector();
			vSecpac.addElement( "[Entry Rights]" );
			vSecpac.addElement( username );
			vSecpac.addElement( new Long( OBJECT_RIGHTS_SUPERVISOR ) );
			
			// [Root] may compare and read the IPP URI
			Vector vSecprps = new Vector();
			vSecprps.addElement( "iPrintManagerIPPURI" );
			vSecprps.addElement( "[Root]" );
			vSecprps.addElement( new Long( ATTR_RIGHTS_COMPARE | ATTR_RIGHTS_READ ) );
			// Same two ACL values as for the driver store, with the manager's URI attribute in the
			// second.
			ValueComponent [] vcAcl = new ValueComponent[2];
			vcAcl[0] = NDSSyntax.SYN_OBJECT_ACL.createValueComponent( vSecpac );
			vcAcl[1] = NDSSyntax.SYN_OBJECT_ACL.createValueComponent( vSecprps );
			NDSObjectAttribute attribute = new NDSObjectAttribute ( schemaDef.getAttributeDefinition( "ACL" ), vcAcl );
			manager.addAttribute( attribute );
			ns.update( manager );
		}
		catch( Exception acle )
		{
			// Check to see if we were trying re-add our acl don't worry about it then
			if ( !( acle instanceof UniqueSPIException ) || 
				( ( ( ( UniqueSPIException ) acle ).getErrorCode() != -614 ) ) )
			{
				acle.printStackTrace();
				
				// Delete the half-created manager object
				try
				{
					ns.delete( managerAttEntry );
				}
				catch( Exception ne) {}
				throw new iPrintException(acle);
			}
		}
		
		// Now add that manager is a customer of the driver store also
		try
		{
			// The manager DN is added to the driver store's customer list; the attribute is
			// created when the driver store has none yet.
			NSObject idsObject = ns.getDetails( idsEntry );
			ObjectAttribute customerList = idsObject.getAttribute("iPrintDriverStoreCustomers");
			StringValue customerName = new StringValue( NDSSyntax.SYN_DIST_NAME, fullyQualifiedManagerDN );
			if ( customerList == null )
			{
				ValueComponent [] comps = new ValueComponent[1];
				comps[0] = customerName;
				idsObject.addAttribute(new NDSObjectAttribute( schemaDef.getAttributeDefinition( "iPrintDriverStoreCustomers"), comps));
			}
			else
			{
				customerList.addComponent( customerName );
			}
			ns.update( idsObject );
		}
		catch ( Exception e )
		{
			// delete the attrs
			try 
			{
				// Any failure here deletes the new manager, so no manager exists without being
				// listed as a customer.
				ns.delete( managerAttEntry );
			} catch ( Exception ie ) {}
			
			// insufficient rights on the driver store
			if ( ( e instanceof UniqueSPIException ) && 
				 ( ( ( UniqueSPIException  ) e ).getErrorCode() == -672 ) )
				throw new iPrintException( iPrintErrors.iPRINT_eDIR_NO_RIGHTS_DSTORE_CUST_ATTR );
			else
			{
				e.printStackTrace();
				throw new iPrintException( e );
			}
		}
		
		PrintManager ipm;
		try
		{
			// A non-Linux host throws, and the catch below deletes the manager object.
			ipm = new PrintManager( this.cred, managerAttEntry );
			
			// is linux server
			if ( ipm.isLinuxServer() == false )
				throw new iPrintException ( iPrintErrors.iPRINT_LINUX_SERVER_MUST_BE_SELECTED );
			else
				ipm.setConfigurationFile( address, pswd );
		}
		catch ( iPrintException ne )
		{
			// delete the object before throwing the exception
			try
			{
				ns.delete( managerAttEntry );
			} 
			catch ( Exception ex )
			{}
			
			// throw the exception up to the consumer
			throw ne;
		}
				
		// only start it if user cares
		if ( startAfterCreate == true )
			ipm.startup();
	}

	/**
	 * Deletes a iPrintPrinterManager.
	 * @param objEntry object to be deleted.
	 */
	public void deleteManager( ObjectEntry objEntry ) throws iPrintException
	{
		// shut down the manager and remove its database and entry
		try
		{
			// Shutdown comes before the database is removed, and both happen before the tree entry
			// is deleted.
			PrintManager ipm = new PrintManager( this.cred, objEntry );
			ipm.shutdown();
			ipm.deleteDatabaseRemoveEntry();
		}
		catch ( iPrintException ne )
		{
			// errors with both of these bits set are passed on unchanged
			if ( ( ne.getLibError() & iPrintErrors.iPRINT_EC_CERTIFICATES_ERROR ) == iPrintErrors.iPRINT_EC_CERTIFICATES_ERROR )
				throw ne;
			
			// Errors with all bits of 0x2900000 set are rethrown above and the object stays; other
			// errors are only logged, and the delete still runs.
			System.out.println( "iPrintLib-> Error cleaning up manager before deleting: " + ne.toString() );
		}

		// just delete the object itself from the nds tree
		try
		{
			ns.delete( objEntry );
		}
		catch ( UniqueSPIException use )
		{
			// The tree delete maps this one code to a specific error; other failures are wrapped.
			if ( use.getErrorCode() == -672 )
				throw new iPrintException( iPrintErrors.iPRINT_eDIR_INSUFFICIENT_RIGHTS );
			use.printStackTrace();
			throw new iPrintException( use );
		}
		catch ( Exception e1 )
		{
			e1.printStackTrace();
			throw new iPrintException( e1 );
		}
	}
	
	/**
	 * Prints the component count and then each value; acl must not be null.
	 */
	private void listACLs( ObjectAttribute acl )
	{
		System.out.println( "\nNumber of ACLs: " + acl.getComponentCount() );
		Enumeration e2 = acl.getValueComponents();
		while ( e2.hasMoreElements() )
		{
			ValueComponent vc2 = (ValueComponent) e2. nextElement();
			System.out.println( "Value: " + vc2.toString() );	
		}
	}
}
