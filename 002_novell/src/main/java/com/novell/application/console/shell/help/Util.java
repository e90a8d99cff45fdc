package com.novell.application.console.shell.help;

import com.novell.application.console.shell.D;
import com.objectspace.jgl.adapters.VectorArray;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;
import java.net.URL;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * This class is used for providing the Resource Bundle
 * and getting the Resources for the Text and Image
 */

public final class Util {

	public static final String IMAGE_LOCATION = "IMAGE_LOCATION";
	public static final String HELP_SET_NOT_FOUND_MSG = "HELP_SET_NOT_FOUND_MSG";
	public static final String HELP_ID_NOT_FOUND_MSG = "HELP_ID_NOT_FOUND_MSG";
	public static final String HELP_SET_NOT_FOUND_TITLE = "HELP_SET_NOT_FOUND_TITLE";
	public static final String HELP_ID_NOT_FOUND_TITLE = "HELP_ID_NOT_FOUND_TITLE";

	// bundle holding the texts shown when a help set or help ID is not found
	private static ResourceBundle resourceBundle = null;
	public static String getBundleName() {
		return "com.novell.application.console.shell.help.HelpResourceBundle";
	} 

	public static void setBundle( ResourceBundle bundle )
	{
		resourceBundle = bundle;
	}


	// Load the default bundle; leave it unset if it can't be found.
	static{
		// If the bundle is missing, resourceBundle stays null. In that case setBundle must be
		// called before any lookup.
		try {
			resourceBundle = ResourceBundle.getBundle(getBundleName());
		} catch( Exception e ){
			resourceBundle = null;
		}
	}
	static String getString( String key )
	{
		// Throws MissingResourceException for an unknown key.
		return resourceBundle.getString( key );
	}

	static int getInt( String key )
	{
		try
		{
			// The stored value must be an Integer. A missing key gives 0.
			return (Integer)resourceBundle.getObject( key );
		} catch ( MissingResourceException mre )
		{
			D.out("MissingResourceException trying to get resource for help, returning 0.");
			return 0;
		}
	}
	/**
	 * Every element must be a String.
	 */
	static String[]   toArray( VectorArray stuff )
	{
		int nCount = stuff.size();
		String result[] = new String[nCount];

		for( int i=0; i< nCount; i++ )
		{
			result[i] = (String)stuff.at( i );
		}

		return result;
	}

	static String formatString( String formatmessage, String formatText )
	{
		String nonFormattableMessage1;
		String nonFormattableMessage2;
		int nIndex;
		// Only the first "%s" is replaced. For example, ("Load %s now", "x") gives "Load x now". A
		// message without "%s" throws StringIndexOutOfBoundsException.
		nIndex = formatmessage.indexOf("%s");
		nonFormattableMessage1 = formatmessage.substring( 0, nIndex );
		nonFormattableMessage2 = formatmessage.substring( nIndex + 2 );
		return nonFormattableMessage1 + formatText + nonFormattableMessage2;
	}

	static Image getImage( String imageName )
	{
		// imageName is appended directly to the IMAGE_LOCATION value, so that value must end with
		// its own separator.
		String basename = Util.getString( Util.IMAGE_LOCATION );
		Image res = null;
		String name = null;
		basename += imageName;
		name  = new String(basename);
		try {
            // The name is resolved relative to the bundle's class.
            URL url = resourceBundle.getClass().getResource( name );
            res = Toolkit.getDefaultToolkit().getImage( url );
        } catch (Exception e ) {
            return null;
        }
// wait until image is loaded
		ImageLoadObserver observer = new ImageLoadObserver();
		// Blocks the calling thread, polling every 15 ms, until prepareImage reports the image
		// fully prepared. Returns null if loading errors or aborts.
		while( res != null && !Toolkit.getDefaultToolkit().prepareImage( res, -1,-1, observer ))
		{
			if( ( Toolkit.getDefaultToolkit().checkImage( res, -1, -1, observer )
					& ( ImageObserver.ERROR | ImageObserver.ABORT ) ) != 0 )
			{
				return null;
			}
			try{
				Thread.sleep(15);
			} catch( InterruptedException ie)
			{
			}
		}
		return res;
	}

}
