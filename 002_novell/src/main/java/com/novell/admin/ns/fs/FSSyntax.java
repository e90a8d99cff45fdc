package com.novell.admin.ns.fs;

import com.novell.admin.ns.Syntax;
import com.novell.admin.ns.SyntaxStrategy;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Defines the supported file system syntaxes.
 */
public final class FSSyntax extends Syntax
{

	/**
	 * Holds onto the any created Syntax types
	 * @see com.novell.admin.ns.Syntax
	 */
	private static Vector syntaxes = new Vector();



	// Here is where we enumerate the values for the Syntax types
	
	/**Volume Information syntax*/
	public static final int SYNTAX_VOL_INFO					= 1;
	
	/**Volume Restriction syntax*/
	public static final int SYNTAX_VOL_RESTRICTION			= 2;
	
	/**Volume Utilization syntax*/
	public static final int SYNTAX_VOL_UTILIZATION			= 3;
	
	/**Directory Entry Information syntax*/
	public static final int SYNTAX_DIR_ENTRY_INFO			= 4;
	
	/**Directory Space Information syntax*/
	public static final int SYNTAX_DIR_SPACE_INFO			= 5;
	
	/**Time syntax*/
	public static final int SYNTAX_TIME						= 6;
	
	/**Integer syntax*/
	public static final int SYNTAX_INTEGER 					= 7;
	
	/**Boolean syntax*/
	public static final int SYNTAX_BOOLEAN 					= 8;
	
	/**Stream syntax*/
	public static final int SYNTAX_STREAM					= 9;
	
	/**String syntax*/
	public static final int SYNTAX_STRING					= 10;
	
	/**Date Name syntax*/
	public static final int SYNTAX_DATE_NAME				= 11;
	
	/**Delete File Information syntax*/
	public static final int SYNTAX_DEL_FILE_INFO			= 12;

	/**Trustee syntax*/
	public static final int SYNTAX_TRUSTEE					= 13;
	
	/**Extended Attribute syntax*/
	public static final int SYNTAX_EXTENDED_ATTRIBUTE		= 14;

	/**Octet String syntax*/
	public static final int SYNTAX_OCTET_STRING				= 15;

	/**Volume Information syntax*/
	public static final FSSyntax SYN_VOL_INFO = new FSSyntax( "Volume Information",
															  new VolumeInformationStrategy(),
															  SYNTAX_VOL_INFO );
	/**Volume Restriction syntax*/
	public static final FSSyntax SYN_VOL_RESTRICTION = new FSSyntax( "Volume Restriction",
															  new VolumeRestrictionStrategy(),
															  SYNTAX_VOL_RESTRICTION );
	/**Volume Utilization syntax*/
	public static final FSSyntax SYN_VOL_UTILIZATION = new FSSyntax( "Volume Utilization",
															  new VolumeUtilizationStrategy(),
															  SYNTAX_VOL_UTILIZATION );
	/**Directory Entry Information syntax*/
	public static final FSSyntax SYN_DIR_ENTRY_INFO = new FSSyntax( "Directory Entry Information",
															  new DirectoryEntryInfoStrategy(),
															  SYNTAX_DIR_ENTRY_INFO );
	/**Directory Space Information syntax*/
	public static final FSSyntax SYN_DIR_SPACE_INFO = new FSSyntax( "Directory Space Information",
															  new DirectorySpaceInfoStrategy(),
															  SYNTAX_DIR_SPACE_INFO );
	/**Time syntax*/
	public static final FSSyntax SYN_TIME = new FSSyntax( "Time",
															  new FSTimeStrategy(),
															  SYNTAX_TIME );
	/**Integer syntax*/
	public static final FSSyntax SYN_INTEGER = new FSSyntax( "Integer",
															  new FSIntegerStrategy(),
	   														  SYNTAX_INTEGER );
	/**Boolean syntax*/
	public static final FSSyntax SYN_BOOLEAN = new FSSyntax( "Boolean",
															  new FSBooleanStrategy(),
															  SYNTAX_BOOLEAN );
	
	/**Stream syntax*/
	public static final FSSyntax SYN_STREAM = new FSSyntax( "Stream",
															  new FSStreamStrategy(),
															  SYNTAX_STREAM );
	/**String syntax*/
	public static final FSSyntax SYN_STRING = new FSSyntax( "String",
															  new FSStringStrategy(),
															  SYNTAX_STRING );
	/**Date Name syntax*/
	public static final FSSyntax SYN_DATE_NAME = new FSSyntax( "Date Time",
															  new DateNameStrategy(),
															  SYNTAX_DATE_NAME );

	/**Deleted File Information syntax*/
	public static final FSSyntax SYN_DEL_FILE_INFO = new FSSyntax( "Deleted File Information",
															  new DeletedFileInfoStrategy(),
															  SYNTAX_DEL_FILE_INFO );
	/**Trustee syntax*/
	public static final FSSyntax SYN_TRUSTEE = new FSSyntax( "Trustee",
															  new TrusteeStrategy(),
															  SYNTAX_TRUSTEE );
	/**Extended Attribute syntax*/
	public static final FSSyntax SYN_EXTENDED_ATTRIBUTE = new FSSyntax( "Extened Attribute",
															  new ExtendedAttributeStrategy(),
															  SYNTAX_EXTENDED_ATTRIBUTE );

	/**Octet String syntax*/
	public static final FSSyntax SYN_OCTET_STRING = new FSSyntax( "Octet String",
															  new FSOctetStringStrategy(),
															  SYNTAX_OCTET_STRING );

	/**
	 * Returns the Syntax described by Id
	 *
	 * @param id the ID of the Syntax to be returned
	 * @return Syntax the Syntax with the provided ID
	 * @see com.novell.admin.ns.Syntax
	 */
	public static Syntax getSyntax ( int id )
	{
		// Searches in registration order, and the first syntax with a matching id wins. Ids 1 to
		// 15 are each used once.
		Enumeration e = syntaxes.elements();
		Syntax s;

		while ( e.hasMoreElements() )
		{
			s = ( Syntax ) e.nextElement();
			if ( s.getId() == id )
				return s;
		}
		// An id with no registered syntax, such as 0 or 16, gives null.
		return null;
	}
	
	/**
	 * Returns an Enumeration of all the registered Syntaxes
	 *
	 * @return the Enumeration of all the registered Syntaxes
	 * @see com.novell.admin.ns.Syntax
	 */
	public static Enumeration getSyntaxes()
	{
		// Enumerates the shared registry Vector itself.
		return syntaxes.elements();
	}

	/**
	 * Returns the number of registered Syntaxes
	 *
	 * @return number of registered Syntaxes
	 */
	public static int getSyntaxCount()
	{
		// This is 15 once the class is initialised, one for each SYN_ constant.
		return syntaxes.size();
	}
	
	/**
	 * Registers and builds an FSSyntax type
	 *
	 * @param name String name of the FSSyntax
	 * @param baseStrategy SyntaxStrategy of this FSSyntax
	 * @param id int id of this FSSyntax
	 */
	private FSSyntax ( String name, SyntaxStrategy baseStrategy, int id )
	{
		// Static fields initialise in declaration order. syntaxes is declared above every SYN_
		// constant, so the Vector exists before the first constructor adds to it. Moving it below
		// them would make addElement run on null.
		super(name, baseStrategy, id);
		// Each constant registers itself, so getSyntax and getSyntaxes list them in declaration
		// order.
		syntaxes.addElement( this );
	}

}
