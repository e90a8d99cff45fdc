/*
 * Moves a router's settings between the router's built-in web pages and an LDAP directory, and
 * turns policies from the shared policy database into numbered access-rule records sent back to
 * the router over HTTP with Basic authorization. importRouter scrapes the system name, the VLAN
 * interfaces and the per-port VLAN bindings into newline-separated WEB:, NAME:, VLAN: and ETH:
 * lines, and PutFile writes them as router, TCP/IP and adapter entries under the router's parent
 * container. updateRouter goes the other way: GetFile keeps the policies enforced on the router or
 * on an interface in its stored interface list, GetPolicyConfig writes POLICY: lines for them, and
 * UpdateRouter packs those lines into one query. The database lookups walk first/next cursors, and
 * in this class they run only while GetFile holds jcma.dbapiMutex.
 */
package com.novell.jcma;

import com.novell.den.CIM_LogicalDevice;
import com.novell.den.CIM_NetworkAdapter;
import com.novell.den.CIM_Router;
import com.novell.den.CIM_TCPIP;
import com.novell.den.DENObject;
import com.ukiah.dbapi.APPENTITY;
import com.ukiah.dbapi.APP_GROUP_ENTITY;
import com.ukiah.dbapi.APP_GROUP_MEMBER;
import com.ukiah.dbapi.ENFORCEMENT_POINT;
import com.ukiah.dbapi.NATIVEAPP;
import com.ukiah.dbapi.TWARE_CLASS;
import com.ukiah.dbapi.TWARE_POLICY;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Date;
import java.util.Vector;

import netscape.ldap.LDAPConnection;
import netscape.ldap.LDAPException;

public class CajunConfigParse extends HWConfigParse implements RouterConfigPlugin
{

    /**
     * Builds the HTTP Basic credential value: the user name and password are joined by a colon,
     * turned into ISO-8859-1 bytes and Base64-encoded after the fixed prefix "Basic ". Every
     * request method in this class sends the result as its Authorization header. A null name or
     * password is joined in as the text null and is not rejected.
     */
    private String CreateBasicAuth( String UserName, String Password)
    {
        String retVal              = new String("");
        String NameAndPassword     = new String( UserName + ":" + Password );
        String base64NameAndPswd   = new String( "Basic " +
                Base64.getEncoder().encodeToString( NameAndPassword.getBytes( StandardCharsets.ISO_8859_1 )));

        jcma.DisplayObject.DisplayTaskStatus( "Desired: Basic authorization header" );
        
        retVal = base64NameAndPswd;

        return( retVal );
    }

    /**
     * Fetches one port's inventory page and returns the VLAN name the page marks as selected. It
     * returns Default when the page has no selected option or when any step inside the try throws.
     * getModulePorts calls it once for each port it finds, so each port costs one extra HTTP
     * request.
     */
    private String getVlanBinding( String RouterAddress, String PortEntry, 
                                        String UserName, String Password )
    {
        String retVal                = new String("Default");
        String PortName              = PortEntry;
        // The port name must contain a dot between the slot digits and the port digits. The digits
        // right before and right after the dot become the slot and the port, so "3.12" gives slot
        // 3 and port 12, and any non-digit text around them is dropped.
        int    offset                = PortName.indexOf( '.' );
        int    slotStart             = offset;
        while (slotStart > 0 && Character.isDigit( PortName.charAt( slotStart - 1 )))
            slotStart--;
        int    portEnd               = offset + 1;
        while (portEnd < PortName.length() && Character.isDigit( PortName.charAt( portEnd )))
            portEnd++;
        String Slot                  = PortName.substring( slotStart, offset );
        String Port                  = PortName.substring( offset + 1, portEnd );
        String Query                 = new String( "" );

        Query = "http://" + RouterAddress;
        Query += "/switch/swportinv/slot";
        Query += Slot;
        Query += "/port";
        Query += Port;

        try {
            URL url                      = new URL( Query );
            URLConnection urlConnection  = url.openConnection();
            urlConnection.setDoInput( true );
            urlConnection.setDoOutput( true );

            urlConnection.setRequestProperty( "Authorization", CreateBasicAuth( UserName, Password ));
            urlConnection.connect();

            InputStream ConfigPage  = urlConnection.getInputStream();
            BufferedReader Buf      = new BufferedReader( new InputStreamReader( ConfigPage ));

            String line;
            while ((line = Buf.readLine()) != null)
            {
                // Only the first line that carries a selected option counts. The value is the text
                // between the first pair of double quotes after the marker, so <option selected
                // value="Sales"> yields Sales.
                int    Offset = line.indexOf("<option selected");
                if (Offset != -1)
                {
                    int    start     = line.indexOf( '"', Offset );
                           start     = start  + 1;
                    int    end       = line.indexOf( '"', start );
                    retVal           = line.substring( start, end );
                    break;
                }
            }
            Buf.close();
        } 
        catch (Exception e)
        {
            jcma.DisplayObject.DisplayException(
                  "Failure sending HTTP request",e);
            // Any failure, such as a missing page or a line that cannot be parsed, resets the
            // answer, so a port whose binding cannot be read is reported as bound to Default.
            retVal       = new String( "Default" );
        }
        return( retVal );
    }


    /**
     * Reads one module page, named by the path GetPortConfig took from the module list, and turns
     * every hyperlink on it into a port record. The result is one ETH:<port>:<vlan>: line per
     * link, each ending in a newline. If reading fails partway, the records already built are kept
     * and the failure is only logged.
     */
    private String getModulePorts( String RouterAddress, String PageName, 
                                        String UserName, String Password )
    {
        String retVal                = new String("");
        String Query                 = new String( "" );

        Query = "http://"+ RouterAddress + PageName;
        try {
            URL url                      = new URL( Query );
            URLConnection urlConnection  = url.openConnection();
            urlConnection.setDoInput( true );
            urlConnection.setDoOutput( true );

            urlConnection.setRequestProperty( "Authorization", CreateBasicAuth( UserName, Password ));
            urlConnection.connect();

            InputStream ConfigPage  = urlConnection.getInputStream();
            BufferedReader Buf      = new BufferedReader( new InputStreamReader( ConfigPage ));

            String line;
            while ((line = Buf.readLine()) != null)
            {
                int    Offset = line.indexOf("<a href=");
                if (Offset != -1)
                {
                    // The port name is the link text, found between the first > after the anchor
                    // start and the next <. An anchor such as <a href="...">3.12</a> gives 3.12,
                    // which getVlanBinding then splits into slot and port.
                    int    start     = line.indexOf( '>', Offset );
                           start     = start  + 1;
                    int    end       = line.indexOf( '<', start );
                    // Example record: ETH:3.12:Sales: followed by a newline. PutFile later reads
                    // the port name and the VLAN name from the first two colon-separated fields.
                    retVal           = retVal + "ETH:" +
                                       line.substring( start, end ) + ":" +
                                       getVlanBinding( RouterAddress, line.substring( start, end ), 
                                                       UserName, Password ) + ":\n";
                }
            }
            Buf.close();
        } catch (Exception e)
        {
            jcma.DisplayObject.DisplayException(
                  "Failure sending HTTP request",e);
        }
        return( retVal );
    }

    /**
     * Starts the port inventory. It reads the module list page and follows the quoted href path of
     * every hyperlink on it through getModulePorts, joining the ETH records that come back. It
     * makes one request for the list, one per module and one per port. A failure while reading the
     * list page is logged and keeps only the records gathered so far.
     */
    private String GetPortConfig( String RouterAddress, String UserName, 
                                        String Password )
    {
        String retVal                = new String("");
        String Query                 = new String( "" );

        Query = "http://"+ RouterAddress + "/mods/stats/allmods";

        try {
            URL url                      = new URL( Query );
            URLConnection urlConnection  = url.openConnection();
            urlConnection.setDoInput( true );
            urlConnection.setDoOutput( true );

            urlConnection.setRequestProperty( "Authorization", CreateBasicAuth( UserName, Password ));
            urlConnection.connect();

            InputStream ConfigPage  = urlConnection.getInputStream();
            BufferedReader Buf      = new BufferedReader( new InputStreamReader( ConfigPage ));

            String line;
            while ((line = Buf.readLine()) != null)
            {
                int    Offset = line.indexOf("<a href=");
                if (Offset != -1)
                {
                    // The value between the first pair of double quotes is appended directly after
                    // the router address. Only a path that starts with a slash therefore names a
                    // page on that router.
                    int    start     = line.indexOf( '"', Offset );
                           start     = start  + 1;
                    int    end       = line.indexOf( '"', start );
                    String PageName  = line.substring( start, end );
                    retVal           = retVal + getModulePorts( RouterAddress, PageName, UserName, Password );
                }
            }
            Buf.close();
        } 
        catch (Exception e)
        {
            jcma.DisplayObject.DisplayException(
                  "Failure in HTTP request to router",e);
        }
        return( retVal );
    }

    private String GetVlanConfig( String RouterAddress, String UserName, 
                                        String Password )
    {
        String retVal                = new String("");
        String Query                 = new String( "" );

        Query = "http://"+ RouterAddress + "/l3/ip/gvlanint";
        try {
            URL url                      = new URL( Query );
            URLConnection urlConnection  = url.openConnection();
            urlConnection.setDoInput( true );
            urlConnection.setDoOutput( true );

            urlConnection.setRequestProperty( "Authorization", CreateBasicAuth( UserName, Password ));
            urlConnection.connect();

            InputStream ConfigPage  = urlConnection.getInputStream();
            BufferedReader Buf      = new BufferedReader( new InputStreamReader( ConfigPage ));

            String line;
            while ((line = Buf.readLine()) != null)
            {
                int    Offset = line.indexOf("<select name=\"vln\"");
                if (Offset != -1)
                {
                    do
                    {
                        // The first pass tests the same line that held the select tag, so an
                        // option marked selected on that line is found without reading further.
                        Offset = line.indexOf("<option selected");
                        if (Offset != -1)
                        {
                            break;
                        }
                        else
                        {
                            line   = Buf.readLine();
                        }
                    } while (true);

                    int    start     = line.indexOf( '"', Offset );
                           start     = start  + 1;
                    int    end       = line.indexOf( '"', start );

                    // The VLAN name is the first quoted value after the selected marker, the same
                    // rule getVlanBinding uses.
                    retVal += "VLAN:" + line.substring( start, end ) + ":";

                    //Get the net descriptor
                    line   = Buf.readLine();
                    do
                    {
                        Offset = line.indexOf( "name=\"net\"" );
                        if (Offset != -1)
                        {
                            break;
                        }
                        else
                        {
                            line = Buf.readLine();
                        }
                    } while (true);
                    
                    start = line.indexOf( "value=", Offset );
                    start = line.indexOf( '"', start );
                    start = start + 1;
                    end = line.indexOf( '"', start );
                    retVal += line.substring( start, end ) + ":";

                    //Get the msk descriptor
                    line   = Buf.readLine();
                    do
                    {
                        Offset = line.indexOf( "name=\"msk\"" );
                        if (Offset != -1)
                        {
                            break;
                        }
                        else
                        {
                            line = Buf.readLine();
                        }
                    } while (true);
                    
                    start = line.indexOf( "value=", Offset );
                    start = line.indexOf( '"', start );
                    start = start + 1;
                    end = line.indexOf( '"', start );
                    retVal += line.substring( start, end ) + ":\n";
                    jcma.DisplayObject.DisplayTaskStatus( retVal );
                }
            }
            Buf.close();
        } 
        catch (Exception e)
        {
            // If the page ends while a marker is still being looked for, readLine yields null and
            // the next indexOf throws. This catch then keeps every VLAN record that was completed
            // before that point.
            jcma.DisplayObject.DisplayException(
                  "Failure in HTTP request to router",e);
        }
        return( retVal );
    }

    /**
     * Returns the system name shown on the router's logo page. It returns the default Router when
     * no line carries System: or when the request fails.
     */
    private String GetRouterName( String RouterAddress, String UserName, 
                                        String Password )
    {
        String retVal                = new String("Router");
        String Query                 = new String( "" );

        Query = "http://"+ RouterAddress + "/logopage/";
        try {
            URL url                      = new URL( Query );
            URLConnection urlConnection  = url.openConnection();
            urlConnection.setDoInput( true );
            urlConnection.setDoOutput( true );

            urlConnection.setRequestProperty( "Authorization", CreateBasicAuth( UserName, Password ));
            urlConnection.connect();

            InputStream ConfigPage  = urlConnection.getInputStream();
            BufferedReader Buf      = new BufferedReader( new InputStreamReader( ConfigPage ));

            String line;
            while ((line = Buf.readLine()) != null)
            {
                int    Offset = line.indexOf("System:");
                if (Offset != -1)
                {
                    int    start     = line.indexOf( ':', Offset );
                           // Adding 2 skips the colon and one space after it. The name then runs
                           // up to the next <, so System: core-sw1<br> gives core-sw1.
                           start     = start  + 2;
                    int    end       = line.indexOf( '<', start );
                    retVal = line.substring( start, end );
                    break;
                }
            }
            Buf.close();
        } 
        catch (Exception e)
        {
            jcma.DisplayObject.DisplayException(
                  "Failure sending HTTP request",e);
        }
        return( retVal );
    }

    private String reverseMask( String Mask )
    {
        String retVal = new String("");
        int    offset = 0;;
        int    offset2;

        // The mask must contain three dots, and each part must parse as a decimal integer. With
        // fewer dots, indexOf returns -1 and substring throws.
        offset2 = Mask.indexOf( '.', offset );
        String byte1 = Mask.substring( offset, offset2 );
        offset = offset2 + 1;
        offset2 = Mask.indexOf( '.', offset );
        String byte2 = Mask.substring( offset, offset2 );
        offset = offset2 + 1;
        offset2 = Mask.indexOf( '.', offset );
        String byte3 = Mask.substring( offset, offset2 );
        offset = offset2 + 1;
        String byte4 = Mask.substring( offset );

        // An octet of 255 is written as 0 directly. Every other octet is parsed and subtracted
        // from 255.
        if (byte1.equals("255"))
            byte1 = "0";
        else
            byte1 = String.valueOf( 255 - Integer.parseInt( byte1 ));

        if (byte2.equals("255"))
            byte2 = "0";
        else
            byte2 = String.valueOf( 255 - Integer.parseInt( byte2 ));

        if (byte3.equals("255"))
            byte3 = "0";
        else
            byte3 = String.valueOf( 255 - Integer.parseInt( byte3 ));

        if (byte4.equals("255"))
            byte4 = "0";
        else
            byte4 = String.valueOf( 255 - Integer.parseInt( byte4 ));

        retVal = byte1 + "." + byte2 + "." + byte3 + "." + byte4;

        return( retVal );
    }

    private String CreateDenyPolicy( int ControlBlock )
    {
        String retVal = new String( "" );

        retVal += "cb=" + ControlBlock + "&";
        retVal += "en=Enable&";
        retVal += "ac=0&";
        retVal += "da=0.0.0.0&";
        retVal += "dm=0.0.0.0&";
        retVal += "sa=0.0.0.0&";
        retVal += "sm=0.0.0.0&";
        retVal += "pr=*&";
        retVal += "dp=*&";
        retVal += "sp=*&";
        // Each record ends with eor, its control block number and an &, so records can be joined
        // directly into one query string.
        retVal += "eor=" + ControlBlock + "&";

        return( retVal );
    }

    /**
     * Uses the same field layout as CreateDenyPolicy, but with en=Disable. UpdateRouter uses it to
     * switch off every control block up to 10 that this update did not fill.
     */
    private String DisablePolicy( int ControlBlock )
    {
        String retVal = new String( "" );

        retVal += "cb=" + ControlBlock + "&";
        retVal += "en=Disable&";
        retVal += "ac=0&";
        retVal += "da=0.0.0.0&";
        retVal += "dm=0.0.0.0&";
        retVal += "sa=0.0.0.0&";
        retVal += "sm=0.0.0.0&";
        retVal += "pr=*&";
        retVal += "dp=*&";
        retVal += "sp=*&";
        retVal += "eor=" + ControlBlock + "&";

        return( retVal );
    }

    /**
     * Converts the body of one POLICY line into two rule records, one for the forward direction on
     * ControlBlock and one for the return direction on ControlBlock+1. The body has eight
     * space-separated fields in the order GetPolicyConfig writes them: action, protocol, source
     * address, source mask, destination address, destination mask, destination port and a final
     * level.
     */
    private String ParsePolicyLine( int ControlBlock, String Line )
    {
        String retVal = new String( "" );
        int offset = 0;
        int offset2;
        offset2 = Line.indexOf( ' ', offset );
        String action = Line.substring( offset, offset2 );
        offset = offset2 + 1;
        offset2 = Line.indexOf( ' ', offset );
        String protocol = Line.substring( offset, offset2 );
        offset = offset2 + 1;
        offset2 = Line.indexOf( ' ', offset );
        String srcAddr = Line.substring( offset, offset2 );
        offset = offset2 + 1;
        offset2 = Line.indexOf( ' ', offset );
        String srcMask = reverseMask( Line.substring( offset, offset2 ));
        offset = offset2 + 1;
        offset2 = Line.indexOf( ' ', offset );
        String dstAddr = Line.substring( offset, offset2 );
        offset = offset2 + 1;
        offset2 = Line.indexOf( ' ', offset );
        String dstMask = Line.substring( offset, offset2 );
        offset = offset2 + 1;
        offset2 = Line.indexOf( ' ', offset );
        String dstPort = Line.substring( offset, offset2 );
        offset = offset2 + 1;
        // The last field takes the rest of the line, so it is the only field that needs no
        // trailing space.
        String tos = Line.substring( offset );
        dstMask = reverseMask( dstMask );

        /* Rule for the source -> destination direction */
        retVal += "cb=" + ControlBlock + "&";
        retVal += "en=Enable&";
        retVal += "ac=";
        // A permit action puts the last field into ac, so the level that GetPolicyConfig chose
        // from the policy priority (8, 6, 4 or 2) reaches the router here. Any other action gives
        // ac=0, as in the deny record.
        if (action.equalsIgnoreCase( "permit" ))
            retVal += tos + "&";
        else
            retVal += "0&";
        retVal += "da=" + dstAddr + "&";
        retVal += "dm=" + dstMask + "&";
        retVal += "sa=" + srcAddr + "&";
        retVal += "sm=" + srcMask + "&";
        retVal += "pr=";
        // GetPolicyConfig always writes ip, which becomes the * wildcard here. icmp becomes 1.
        if (protocol.compareTo( "ip" ) == 0)
            retVal += "*&";
        else if (protocol.compareTo( "icmp" ) == 0)
            retVal += "1&";
        retVal += "dp=" + dstPort + "&";
        retVal += "sp=*&";
        retVal += "eor=" + ControlBlock + "&";

        /* Rule for the return direction */
        ControlBlock++;
        // ControlBlock now holds the second block number. Only the local copy changed, so
        // UpdateRouter steps its own counter by 2 to match the two records built here.
        retVal += "cb=" + ControlBlock + "&";
        retVal += "en=Enable&";
        retVal += "ac=";
        // The return-direction record uses ac=8 for permit whatever the level is. It swaps source
        // and destination and wildcards both ports.
        if (action.equalsIgnoreCase( "permit" ))
            retVal += "8&";
        else
            retVal += "0&";
        retVal += "da=" + srcAddr + "&";
        retVal += "dm=" + srcMask + "&";
        retVal += "sa=" + dstAddr + "&";
        retVal += "sm=" + dstMask + "&";
        retVal += "pr=";
        if (protocol.compareTo( "ip" ) == 0)
            retVal += "*&";
        else if (protocol.compareTo( "icmp" ) == 0)
            retVal += "1&";
        retVal += "dp=*&";
        retVal += "sp=*&";
        retVal += "eor=" + ControlBlock + "&";

        return( retVal );
    }

    /**
     * Sets one switch port's VLAN through the port settings page. Line has the form
     * VLAN:<vlan>:<slot>:<port>; for example VLAN:Sales:3:12 gives Vlan Sales, and Port becomes
     * 3.12 once the remaining colons turn into dots. Failures are logged and not rethrown, so
     * UpdateRouter carries on with the next line.
     */
    private void UpdateVlanBinding( String DeviceName, String Line, 
                                    String UserName, String Password )
    {
        String Query     = new String( "" );
        int    Offset    = 0;
        int    OffSet2   = 0;
        String Vlan      = new String( "" );

        jcma.DisplayObject.DisplayTaskStatus("Updating VLAN entry");
        Offset = Line.indexOf( ':' );
        OffSet2 = Line.indexOf( ':', Offset + 1 );
        Vlan = Line.substring( Offset + 1, OffSet2 );
        String Port = Line.substring( OffSet2 + 1 );
        Port = Port.replace( ':', '.' );
        jcma.DisplayObject.DisplayTaskStatus("Updating port "+Port);

        // The slot is the single character just before the first dot, and the port is everything
        // after it, so 3.12 requests /switch/swports/set/slot3/port12.
        int PortOffset = Port.indexOf( '.' );

        Query = "http://" + DeviceName + "/switch/swports/set/slot";
        Query += Port.substring( PortOffset - 1, PortOffset );
        Query += "/port";
        Query += Port.substring(PortOffset + 1);
        // The settings go in the URL's query string. The VLAN name is added as it is, without URL
        // encoding.
        Query += "?";
        Query += "Port+VLAN=";
        Query += Vlan;
        Query += "&";
        Query += "APPLY=APPLY";
        jcma.DisplayObject.DisplayTaskStatus("VLAN Query: "+Query);

                /* Now apply the changes to the router */
        try {
            URL url                      = new URL( Query );
            URLConnection urlConnection  = url.openConnection();
            urlConnection.setDoInput( true );
            urlConnection.setDoOutput( true );
            urlConnection.setRequestProperty( "Authorization", CreateBasicAuth( UserName, Password ));
            urlConnection.connect();

            // Opening the input stream waits for the router's reply. The reply body is closed
            // unread.
            InputStream ConfigPage  = urlConnection.getInputStream();
            ConfigPage.close();
        } catch (Exception e)
        {
            jcma.DisplayObject.DisplayException(
                  "Failure in HTTP query to router",e);
        }
    }

    /**
     * Pushes a configuration text to the router. VLAN lines are applied at once, with one request
     * each. POLICY lines are collected into a single query to the /al/ip/dispout page, which gets
     * a deny record and disabled records added and is sent once the whole text has been read. The
     * address and credentials come from the caller; updateRouter reads them from the router's
     * directory entry.
     */
    private void UpdateRouter( String DeviceName, String UserName, 
                                        String Password, String ConfigFile )
    {
        String Query     = new String( "" );
        int    Offset    = 0;
        // Control blocks are numbered from 1, and each POLICY line takes two of them.
        int    ControlBlock = 1;

        Query = "http://"+ DeviceName + "/al/ip/dispout?";
        jcma.DisplayObject.DisplayTaskStatus(ConfigFile);
        // Only text up to the last newline is processed, so a final line without a newline is
        // ignored. Lines that start with neither POLICY: nor VLAN: are skipped.
        Offset = ConfigFile.indexOf('\n');
        while (Offset != -1)
        {
            String Line = ConfigFile.substring( 0, Offset );
            if (Line.startsWith( "POLICY:" ))
            {
                int offset = Line.indexOf( ':' ) + 1;
                Line = Line.substring( offset );
                Query += ParsePolicyLine( ControlBlock, Line );
                // Example: two policy lines use blocks 1-2 and 3-4, which leaves ControlBlock at 5
                // for the deny record.
                ControlBlock += 2;
            }
            else
            if (Line.startsWith( "VLAN:" ))
            {
                UpdateVlanBinding( DeviceName, Line, UserName, Password );
            }
            
            Offset = Offset + 1;
            ConfigFile = ConfigFile.substring( Offset );
            Offset = ConfigFile.indexOf( '\n' );
        }


        // add a deny line
        if (ControlBlock > 1)
        {
            // This runs only when at least one POLICY line was found. With none, no deny record is
            // written and all ten blocks are disabled below.
            Query += CreateDenyPolicy( ControlBlock );
            ControlBlock++;
        }

        // Turn off unused entries
        while (ControlBlock <= 10)
        {
            // Continuing the example, the deny record takes block 5 and blocks 6 to 10 are
            // disabled. Once the counter is already past 10, as after five policy lines, no
            // records are disabled.
            Query += DisablePolicy( ControlBlock );
            ControlBlock ++;
        }

        // The closing aply=APPLY pair follows the & that ends the last record.
        Query += "aply=APPLY";
        jcma.DisplayObject.DisplayTaskStatus( "Policy query is: "+Query );

        /* Now apply the changes to the router */
        try {
            // The whole rule set travels in this one URL's query string. A failure is only logged,
            // so the caller cannot tell whether the router accepted it.
            URL url                      = new URL( Query );
            URLConnection urlConnection  = url.openConnection();
            urlConnection.setDoInput( true );
            urlConnection.setDoOutput( true );
            urlConnection.setRequestProperty( "Authorization", CreateBasicAuth( UserName, Password ));
            urlConnection.connect();

            InputStream ConfigPage  = urlConnection.getInputStream();
            ConfigPage.close();

        } catch (Exception e)
        {
            jcma.DisplayObject.DisplayException(
                  "Failure in HTTP query to router",e);
        }
    }

  /**
   * No-argument form; all of the object's state comes from the superclass constructor.
   */
  public CajunConfigParse()
  {
        super();
  }

  /**
   * This class reads only inherited fields (ObjectName, LDAPServerAddress, UserName, Password,
   * AdminHost). All six arguments go unchanged to the superclass constructor.
   */
  public CajunConfigParse( String address, String port, String userName, String password, String objectName, String serverAddr )
  {
        super(address, port, userName, password, objectName, serverAddr);
  }


    /* Implement the RouterConfigPlugin interface */
    public String getRegisteredName()
    {
        // PutFile stores the same string as the router's configuration parse class, so the stored
        // value matches this registered name.
        return( new String("Cajun") );
    }

    public String toString()
    {
        return( new String( "Cajun Based Router" ));
    }

    /**
     * Writes a configuration text, as built by importRouter, into the directory over LDAP. It
     * opens or creates the router entry at ObjectName and then reads each newline-terminated line.
     * WEB: becomes the configuration and NAME: becomes the name; each VLAN: line creates a TCP/IP
     * entry, and each ETH: line creates an adapter entry whose DN is added to the router's
     * interface list. The router entry is written last, and LDAP errors close the connection and
     * are rethrown.
     */
    public void PutFile( String Value )
                    throws LDAPException
    {
        LDAPConnection ld                = new LDAPConnection();
        DENObject den                    = null;
        // The container is the parent DN, meaning everything after the first comma of ObjectName;
        // cn=r1,ou=net,o=corp gives ou=net,o=corp. VLAN and port entries are created there, beside
        // the router.
        String Container                 = ObjectName.substring( ObjectName.indexOf(',') + 1);
        String router_configurationType  = new String( "Cajun" );

        System.out.println( "Cajun Put file" );
        /* Connect to the LDAP server */
        try {
            // Port 389 is the standard LDAP port. The bind uses the same user name and password as
            // the other directory methods in this class.
            ld.connect(LDAPServerAddress, 389);
            ld.authenticate(UserName, Password);
        } catch (LDAPException e)
        {
            jcma.DisplayObject.DisplayException(
                  "Failed to connect to LDAP server", e);
            try
            {
                ld.disconnect();
            } catch (Exception e2)
            { }
            throw( e );
        }

        // Open the object named "ObjectName" as a CIM_Router
        CIM_Router router = null;

        try
        {
            router = new CIM_Router( ld, ObjectName );
        }     
        catch (LDAPException e)
        { 
            // A missing router entry is not an error: an empty CIM_Router is filled in and written
            // at ObjectName at the end. Any other LDAP error is logged, closes the connection and
            // is rethrown.
            if (e.getLDAPResultCode() != e.NO_SUCH_OBJECT)
            {
                jcma.DisplayObject.DisplayException(
                    "Failed to instantiate router object",e);
                try
                {
                    ld.disconnect();
                } catch (Exception e2)
                { }
                throw( e );
            }
            else
            {
                router = new CIM_Router();
            }
        }

        if (router != null)
        {
            // These values are set before any line is read, so they are part of the entry even
            // when the text carries only a header.
            router.setConfigurationParseClass( router_configurationType );
            router.setAdminIPAddress( AdminHost );

            int Offset = 0;
            Offset = Value.indexOf('\n');
            try
            {
            while (Offset != -1)
            {
                String Line = Value.substring( 0, Offset );
                jcma.DisplayObject.DisplayTaskStatus("Processing: "+Line);
                if (Line.startsWith( "WEB:" ))
                {
                    // The whole WEB: line, with two newlines added, becomes the stored
                    // configuration.
                    router.setConfiguration( Line+"\n\n" );
                }
                else
                if (Line.startsWith( "NAME:" ))
                {
                    // Everything after the first colon becomes the router name, so NAME:core-sw1
                    // sets core-sw1.
                    int start = Line.indexOf( ':' ) + 1;
                    Line = Line.substring( start );
                    router.setName( Line );
                }
                else if (Line.startsWith( "VLAN:" ))
                {
                    int offset1;
                    int offset2;
                    int offset3;
                    offset1 = Line.indexOf( ':' ) + 1;
                    offset2 = Line.indexOf( ':', offset1 );
                    String VLanName = Line.substring( offset1, offset2 );
                    // Container is reassigned to the VLAN's own DN, cn=<vlan> in the router's
                    // parent container. ETH lines build the same DN for their binding, so the two
                    // match.
                    Container = "cn=" + VLanName + "," + ObjectName.substring( ObjectName.indexOf(',') + 1);

                    offset3 = offset2 + 1;
                    offset2 = Line.indexOf( ':', offset3 );
                    String IP = "IP:" + Line.substring( offset3, offset2 );

                    offset3 = offset2 + 1;
                    offset2 = Line.indexOf( ':', offset3 );
                    String MASK = "MASK:" + Line.substring( offset3, offset2 );

                    CIM_TCPIP vlan = null;
                    try
                    {
                        // An existing VLAN entry is reopened and updated. Only NO_SUCH_OBJECT
                        // leads to a new empty object; any other LDAP error ends the whole import.
                        vlan = new CIM_TCPIP( ld, Container );
                    } catch (LDAPException e)
                    {
                        if (e.getLDAPResultCode() != e.NO_SUCH_OBJECT)
                        {
                            jcma.DisplayObject.DisplayException(
                                  "Failed to instantiate TCPIP object", e);
                            try
                            {
                                ld.disconnect();
                            } catch (Exception e2)
                            { }
                            throw( e );    
                        }
                        else
                        {
                            vlan = new CIM_TCPIP();
                        }
                    }
                    if (vlan != null)
                    {
                        // Holds two options, the address and then the mask, each tagged with its
                        // IP: or MASK: prefix.
                        Vector protStandOpts = new Vector( 2 );
                        protStandOpts.addElement( IP );
                        protStandOpts.addElement( MASK );
                    
                        vlan.setProtocolStandardOptions( protStandOpts );
                        vlan.setHasProtocolStandardOptions( "true" );
                        vlan.setDescription( "Bound VLAN " + VLanName );
                        jcma.DisplayObject.DisplayTaskStatus("Creating VLAN Object: "+Container);
                        // Update is followed by writeToDirectory at Container. The adapters and
                        // the router itself are written with the same two-step order.
                        vlan.Update();
                        vlan.writeToDirectory(ld, Container);
                    }
                } else if (Line.startsWith( "ETH:" ))
                {
                    String basedCN = new String("cn=");
                    String SourceObject = null;
                    int offset1, offset2, offset3;
                    // An ETH line has the port name in its first field and the VLAN name in its
                    // second, as getModulePorts writes them.
                    offset1 = Line.indexOf( ':' ) + 1;
                    offset2 = Line.indexOf( ':', offset1 );
                    // Dots in the port name become colons in the DN, so port 3.12 becomes cn=3:12
                    // in the router's parent container.
                    String PortName = basedCN + Line.substring( offset1, offset2 ).replace('.',':');
                    PortName += ",";
                    String entryContainer = ObjectName.substring( ObjectName.indexOf(',') + 1);
                    PortName += entryContainer;
                    
                    offset3 = offset2 + 1;
                    offset2 = Line.indexOf( ':', offset3 );
                    // Ports reported as Default or Discard get no VLAN binding. Any other name is
                    // turned into the DN of the entry the VLAN: lines create, such as
                    // cn=Sales,ou=net,o=corp.
                    if ((!Line.substring(offset3, offset2).equals("Default")) &&
                        (!Line.substring(offset3, offset2).equals("Discard")))
                    {
                        SourceObject = basedCN + Line.substring(offset3, offset2);
                        SourceObject += ",";
                        SourceObject += entryContainer;
                    }

                    /* Open the object named "PortName" */
                    CIM_NetworkAdapter NetworkElement = null;
                    try
                    {
                        NetworkElement = new CIM_NetworkAdapter( ld, PortName );
                    }
                    catch (LDAPException e)
                    {
                        if (e.getLDAPResultCode() != e.NO_SUCH_OBJECT)
                        {
                            jcma.DisplayObject.DisplayException(
                                    "Failed to instantiate network adapter object",e);
                            try
                            {
                                ld.disconnect();
                            } catch (Exception e2)
                            { }
                            throw( e );
                        }
                        else
                        {
                            NetworkElement = new CIM_NetworkAdapter();;
                        }
                    }
                    ((CIM_LogicalDevice)NetworkElement).setAvailability( "1" );

                    // The VLAN DN is appended to whatever list getProtocols returns; it does not
                    // replace that list.
                    if (SourceObject != null)
                    {
                        /* put the SourceObject in the list of bound protocols */
                        Vector InterfaceList = NetworkElement.getProtocols();
                        InterfaceList.addElement( SourceObject );
                        NetworkElement.setProtocols( InterfaceList );
                    }

                    NetworkElement.Update();
                    jcma.DisplayObject.DisplayTaskStatus("Creating Adapter Object: "+PortName);
                    NetworkElement.writeToDirectory(ld, PortName);

                    // Each adapter DN is appended to the router's interface list in the order of
                    // the text. GetFile later reads this list to decide which policies apply to
                    // the router.
                    Vector FullInterfaceList  = router.getInterfaceList();
                    FullInterfaceList.addElement( PortName );
                    router.setInterfaceList(FullInterfaceList);

                }
                // Drops the line just handled and its newline, then looks for the next newline.
                Offset = Offset + 1;
                Value = Value.substring( Offset );
                Offset = Value.indexOf( '\n' );
            }
            } catch (LDAPException e)
            {
                // An LDAP error on any line stops processing. The connection is closed and the
                // router entry is not written, but the VLAN and adapter entries already written
                // stay.
                try
                {
                    ld.disconnect();
                } catch (Exception e2)
                { }
                throw( e );
            }

            try
            {
                // The router is written after all lines, so its interface list already includes
                // every port added above.
                router.Update();
                router.writeToDirectory(ld, ObjectName);
            } catch (LDAPException e)
            {
                jcma.DisplayObject.DisplayException(
                          "Error writing router object", e);
                try
                {
                    ld.disconnect();
                } catch (Exception e2)
                { }
                throw( e );
            }
        }
        else
        {
            jcma.DisplayObject.DisplayGlobalStatus("Could not find object "+ObjectName);
        }
        // Normal completion closes the connection here. Every error path above closes it before
        // rethrowing.
        ld.disconnect();
    }

    /**
     * Turns one policy into POLICY: lines for UpdateRouter. It returns null when the class, the
     * application's ports, a user map entry or a supported protocol cannot be found. The class
     * supplies the application id and the client and server addresses. A non-null client or server
     * address must have a jcma.userMap entry, and each of that user's addresses then gets its own
     * lines.
     */
    private String GetPolicyConfig( TWARE_POLICY policy )
        throws LDAPException
    {
        String          retVal = new String("");
        String          srcAddr;
        String          dstAddr;
        String          ports = new String( "" );
        StringBuffer    SrcAddrBuf = new StringBuffer( 20 );
        StringBuffer    SrcMaskBuf = new StringBuffer( 20 );
        StringBuffer    DstAddrBuf = new StringBuffer( 20 );
        StringBuffer    DstMaskBuf = new StringBuffer( 20 );
        short[]         portArray = new short[2];
        int             next = 0;
        String          nextAppToGet = new String( "" );
        User            srcUser = null;
        User            dstUser = null;
        int             srcCount = 1;
        int             dstCount = 1;
        String          logLevel = "6";
        int[]           protocol = new int[1];
        String          protocolStr;
        TWARE_CLASS     twareclass;
        short[]         portStart;
        boolean         anotherPort;

        // Does a linear search of the class table by the policy's class id.
        twareclass = getClassForPolicy( policy.getClassID() );
        if (twareclass == null)
        {
            jcma.DisplayObject.DisplayTaskStatus ("Error : Class not found for policy "+
                         policy.getPolicyName());
            return (null);
        }

        // The id is tried first as a plain application. Only if that gives no ports is it treated
        // as an application group, and then the port loop below walks the remaining group members.
        portStart = getPortsForApp( twareclass.getAppEntityID(), protocol );
        if (portStart != null)
        {
            anotherPort = false;
        }
        else
        {
            portStart = getPortsForAppGrp( twareclass.getAppEntityID(), protocol );
            if (portStart == null)
            {
                jcma.DisplayObject.DisplayTaskStatus ("Error : no service with id "+
                               twareclass.getAppEntityID());
                return (null);
            }
            anotherPort = true;
        }

        // The client address call fills SrcAddrBuf and SrcMaskBuf. A non-null result is used as
        // the key into jcma.userMap, and an unknown key drops the whole policy.
        srcAddr = twareclass.getClient().getClientAddr().getAddrMaskForCisco( SrcAddrBuf, SrcMaskBuf );
        if (srcAddr != null)
        {
            srcUser = jcma.userMap.GetUserEntry( srcAddr );
            if (srcUser == null)
                return (null);

            // srcCount stays 1 when there is no user, so the buffers filled by the address call
            // are used once, as they are.
            srcCount = srcUser.getAddrCount();
        }

        dstAddr = twareclass.getServer().getServerAddr().getAddrMaskForCisco( DstAddrBuf, DstMaskBuf );
        if (dstAddr != null)
        {
            dstUser = jcma.userMap.GetUserEntry( dstAddr );
            if (dstUser == null)
                return (null);

            dstCount = dstUser.getAddrCount();
        }

        // Only protocol 6 or 17 is accepted. The custom-entry lookups map every stored protocol to
        // one of these two, while standard applications pass their transport value through as
        // stored.
        if (protocol[0] == 6)
        {
            protocolStr = new String( "tcp" );
        }
        else if (protocol[0] == 17)
        {
            protocolStr = new String( "udp" );
        }
        else
        {
            jcma.DisplayObject.DisplayTaskStatus( "Error : protocol type no supported " + twareclass.getProtocol());
            return( null );
        }

        // Priorities 0, 1, 2 and 3 map to levels 8, 6, 4 and 2, and any other priority maps to 4.
        // The level becomes the last POLICY field and so the permit rule's ac value.
        if (policy.getPriorityLevel() == 0)
            logLevel = "8";
	else if (policy.getPriorityLevel() == 1)
            logLevel = "6";

        else if (policy.getPriorityLevel() == 2)
            logLevel = "4";

        else if (policy.getPriorityLevel() == 3)
            logLevel = "2";
        else
            logLevel = "4";
        
          /* one POLICY line per source/destination address pair and port */
        for (int src = 0; src < srcCount; src++)
        {
            if (srcUser != null)
            {
                SrcAddrBuf.setLength( 0 );
                SrcMaskBuf.setLength( 0 );
                SrcAddrBuf.append( srcUser.getAddress( src ));
                SrcMaskBuf.append( "0.0.0.0" );
            }

	    for (int dst = 0; dst < dstCount; dst++)
            {
                if (dstUser != null)
                {
                    DstAddrBuf.setLength( 0 );
                    DstMaskBuf.setLength( 0 );
                    DstAddrBuf.append( dstUser.getAddress( dst ));
                    DstMaskBuf.append( "0.0.0.0" );
                }
                // After a group's member list runs out, portStart is null. The group is looked up
                // again so the next destination address starts again from
                // Trf_GetFirstAppGrpMember.
                if (portStart == null)
                {
                    portStart = getPortsForAppGrp( twareclass.getAppEntityID(), protocol );
                    anotherPort = true;
                }
                int accessListID = 0;
                accessListID = twareclass.getAccessListId();
                do
                {
                    if (portStart[1] == 0)
                        ports = new StringBuffer( " eq " ).append(portStart[0]).toString();
                    else
                        ports = new StringBuffer( " range " ).append(portStart[0]).append(" ").append(portStart[1]).toString();
                    retVal += "POLICY:";
                    retVal += "permit";
                    retVal += " ";
                    retVal += "ip";
                    retVal += " ";
                    retVal += SrcAddrBuf.toString();
                    retVal += " ";
                    retVal += SrcMaskBuf.toString();
                    retVal += " ";
                    retVal += DstAddrBuf.toString();
                    retVal += " ";
                    retVal += DstMaskBuf.toString();
                    retVal += " ";
                    retVal += portStart[0];
                    retVal += " ";
                    retVal += logLevel;
                    retVal += "\n";

                    // For a group, the next member's ports replace portStart and the loop repeats
                    // until getNextPortsForAppGrp returns null. For a plain application the
                    // do-while body runs once. Example: two source addresses, no destination user
                    // and a three-member group give 2 x 3 = 6 lines.
                    if (anotherPort)
                    {
                        portStart = getNextPortsForAppGrp( protocol );
                        if (portStart == null)
                            anotherPort = false;

                        if (protocol[0] == 6)
                        {
                            protocolStr = new String( "tcp" );
                        }
                        else if (protocol[0] == 17)
                        {
                            protocolStr = new String( "udp" );
                        }
                        else
                        {
                            jcma.DisplayObject.DisplayTaskStatus( "Error : protocol type no supported " + twareclass.getProtocol());
                        }
                    }
                }
                while (anotherPort == true);
            }
        }

        return( retVal );
    }


    /**
     * Builds the policy text for this router. A policy contributes its POLICY: lines when it has
     * an enforcement point on the router entry or on one of the interfaces in its interface list,
     * and its effective time covers the current date. The database is walked while holding
     * jcma.dbapiMutex. LDAP and runtime errors release the lock, and LDAP errors also close the
     * connection, before the error is rethrown.
     */
    public String GetFile()
                    throws LDAPException
    {
        LDAPConnection ld               = new LDAPConnection();
        DENObject den                   = null;
        String retVal                   = new String("");
        // The date is taken once, so every policy is checked against the same moment even though
        // the pass includes a 30-second pause.
        Date    CurrentDate             = new Date( System.currentTimeMillis() );

        jcma.DisplayObject.DisplayTaskStatus("Get file");                                
        /* Connect to the LDAP server */
        try {
            ld.connect(LDAPServerAddress, 389);
            ld.authenticate(UserName, Password);
        } catch (LDAPException e)
        {
            jcma.DisplayObject.DisplayException(
                  "Failed to connect to LDAP server",e);
            throw( e );
        }

        /* First step is to read the object ObjectName as a Router */
        boolean locked = false;
        try
        {
            CIM_Router router = new CIM_Router( ld, ObjectName );
            try {
                // Waits 30 seconds after reading the router entry before reading policies. An
                // interrupt only cuts the wait short.
                Thread.sleep( 30000 );
            } catch (InterruptedException e)
            { }

            Vector InterfaceList = router.getInterfaceList();
            TWARE_POLICY policy;
                

            try
            {
                // Waits with no practical time limit for the database lock. locked is set after
                // this call, and the catch blocks use it to decide whether to release the lock.
                jcma.dbapiMutex.acquire( Long.MAX_VALUE );
            } catch (InterruptedException e)
            { }
            locked = true;
            // The lock stays held across the whole first/next walk of the policy cursor and every
            // lookup GetPolicyConfig makes.
            policy = jcma.dbapi.Trf_GetFirstPolicyEntity();

            /* for each policy */
            while (policy != null)
            {
                for (int i = 0; i < InterfaceList.size(); i++)
                {
                    CIM_NetworkAdapter interfaceObj;
                    String Entry = (String) InterfaceList.elementAt(i);
                    // Each interface DN in the router's list is read from LDAP again for every
                    // policy. An entry that cannot be read throws LDAPException and ends the whole
                    // pass.
                    interfaceObj = new CIM_NetworkAdapter( ld, Entry );

                    if (isInterfacePEP( router.getDN(), interfaceObj.getDN(), policy))
                    { 
                        /* it's in this router, now evaluate the policy  
                           if it passes, output it
			 */
                        if (policy.getEffectiveTime().validateTime(CurrentDate))
                        {
                            // A null result, for a policy whose class, ports, user or protocol
                            // cannot be resolved, is skipped, and the remaining policies are still
                            // checked.
                            String policyConfig = GetPolicyConfig( policy );
                            if (policyConfig != null)
                                retVal += policyConfig;
                        }
                        // Stopping at the first match means a policy appears at most once in the
                        // output, even when several interfaces, or the router itself, are
                        // enforcement points.
                        break;
                    }
                }
                policy = jcma.dbapi.Trf_GetNextPolicyEntity();
            }
            jcma.dbapiMutex.release();
        } catch (LDAPException e)
        {
            // an interface that cannot be read leaves the policy database to the next request
            if (locked)
                jcma.dbapiMutex.release();
            jcma.DisplayObject.DisplayException(
                  "Failed to connect to LDAP server",e);
            try
            {
                ld.disconnect();
            } catch (Exception e2)
            { }
            throw( e );
        } catch (RuntimeException e)
        {
            // Runtime errors also give the lock back before they propagate.
            if (locked)
                jcma.dbapiMutex.release();
            throw( e );
        }

        ld.disconnect();
        return( retVal );
    }

    /**
     * Applies the directory's policies to the live router. It reads the router entry for its admin
     * address and router credentials, builds the POLICY text with GetFile and hands both to
     * UpdateRouter. Errors are logged and not thrown, so callers get no failure signal.
     */
    public void updateRouter()
    {
        LDAPConnection ld = new LDAPConnection();
        CIM_Router router = null;
        try {
            ld.connect(LDAPServerAddress, 389);
            ld.authenticate(UserName, Password);
        } catch (LDAPException e)
        {
            jcma.DisplayObject.DisplayException(
                  "Failed to connect to LDAP server",e);
        }

        try
        {
            // The LDAP connection is closed as soon as the entry is read, because GetFile opens
            // its own.
            router = new CIM_Router(ld, ObjectName);
	    ld.disconnect();
        } catch (LDAPException e)
        {
            jcma.DisplayObject.DisplayException(
                  "Failed to read "+ObjectName,e);
            try
            {
                ld.disconnect();
            } catch (Exception e2)
            { }
        }
        DENObject den = null;

        try
        {
            String configName   = GetFile();
            UpdateRouter( router.getAdminIPAddress(), router.getRouterUserName(),
                          router.getRouterPassword(), configName );
        } catch (Exception e)
        {
            jcma.DisplayObject.DisplayException(
                  "Error parsing Cajun configuration file", e);
        }
    }


    /**
     * Reads the router's current state over HTTP and stores it in the directory. The admin
     * address, system name, VLAN interfaces and port-to-VLAN bindings are gathered into one text
     * and passed to PutFile. A failure to read the router entry or to store the text is reported
     * as IOException.
     */
    public void importRouter()
        throws IOException
    {
        LDAPConnection ld = new LDAPConnection();
        CIM_Router router = null;
        try {
            ld.connect(LDAPServerAddress, 389);
            ld.authenticate(UserName, Password);
        } catch (LDAPException e)
        {
            jcma.DisplayObject.DisplayException(
                  "Failed to connect to LDAP server",e);
        }

        try
        {
            router = new CIM_Router(ld, ObjectName);
	    ld.disconnect();
        } catch (LDAPException e)
        {
            jcma.DisplayObject.DisplayException(
                  "Failed to read "+ObjectName,e);
            try
            {
                ld.disconnect();
            } catch (Exception e2)
            { }
            throw( new IOException( "Failed to read "+ObjectName ));
        }

        String ConfigFile = new String( "" );
        // The first line is a header that matches none of PutFile's prefixes, so PutFile skips it.
        ConfigFile += "CAJUN\n";
        ConfigFile += "WEB:"+router.getAdminIPAddress()+"\n";
        // Every scrape uses the router's own HTTP credentials stored on the entry, not the
        // directory user and password.
        ConfigFile += "NAME:"+GetRouterName( router.getAdminIPAddress(), router.getRouterUserName(), router.getRouterPassword())+"\n";
        // VLAN lines come before ETH lines in the text, so PutFile writes the VLAN entries first.
        ConfigFile += GetVlanConfig( router.getAdminIPAddress(), router.getRouterUserName(), router.getRouterPassword());
        ConfigFile += GetPortConfig( router.getAdminIPAddress(), router.getRouterUserName(), router.getRouterPassword());
        try
        {
            // Any exception from PutFile, LDAP or otherwise, is logged and turned into an
            // IOException.
            PutFile( ConfigFile );
        } catch (Exception e)
        {
            jcma.DisplayObject.DisplayException(
                  "Failed to import Cajun router",e);
            throw( new IOException( "Error Importing Lucent Router" ));
        }
    }

    /**
     * Reads the router entry for its admin address and HTTP credentials and requests the reset
     * page with confirmation. Failures are logged, and the method returns normally.
     */
    public void rebootRouter()
    {
        LDAPConnection ld = new LDAPConnection();
        CIM_Router router = null;
        try {
            ld.connect(LDAPServerAddress, 389);
            ld.authenticate(UserName, Password);
        } catch (LDAPException e)
        {
            jcma.DisplayObject.DisplayException(
                  "Failed to connect to LDAP server",e);
        }

        try
        {
            router = new CIM_Router( ld, ObjectName );
            ld.disconnect();
        } catch (LDAPException e)
        {
            jcma.DisplayObject.DisplayException(
                  "Failed to read router object (" + ObjectName + ")",e);
            try
            {
                ld.disconnect();
            } catch (Exception e2)
            { }
            return;
        }

        String Query = new String( "" );
        // The confirmation is a query parameter, so the whole reset happens in this one request.
        Query += "http://" + router.getAdminIPAddress() + "/system/setreset?";
        Query += "RESETYES=YES";
        jcma.DisplayObject.DisplayTaskStatus( "Query is: "+Query );

        /* Now apply the changes to the router */
        try {
            URL url                      = new URL( Query );
            URLConnection urlConnection  = url.openConnection();
            urlConnection.setDoInput( true );
            urlConnection.setDoOutput( true );

            urlConnection.setRequestProperty( "Authorization",
                    CreateBasicAuth( router.getRouterUserName(), router.getRouterPassword() ));

            urlConnection.connect();
            // getInputStream waits for the reply, and the body is closed unread.
            InputStream ConfigPage  = urlConnection.getInputStream();
            ConfigPage.close();
        } catch (Exception e)
        {
            jcma.DisplayObject.DisplayException(
                  "Failure sending HTTP request",e);
        }
    }

    /**
     * Returns true when any enforcement point of the policy, resolved to a DN through
     * jcma.dbapi.Trf_GetDN, equals the interface DN (for interface-type points) or the device DN
     * (for device-type points), ignoring case. Points of other types never match. The number of
     * points checked comes from getnumEnforcementPoints.
     */
    boolean isInterfacePEP( String DeviceDN, String InterfaceDN, TWARE_POLICY policy )
    {
        ENFORCEMENT_POINT[] enfPoints;
        String          PEPId;

        enfPoints = policy.getEnforcementPoints();
        for (int i = 0; i < policy.getnumEnforcementPoints(); i++)
        {
            // Each point is turned into a DN from its UI id and type before the comparison.
            PEPId = jcma.dbapi.Trf_GetDN( enfPoints[i].getUIId(), enfPoints[i].getUIType());

            if (enfPoints[i].isPEPTypeInterface())
            {
                if (PEPId.equalsIgnoreCase( InterfaceDN ))
                    return( true );
            }
            else if (enfPoints[i].isPEPTypeDevice())
            {
                if (PEPId.equalsIgnoreCase( DeviceDN ))
                    return( true );
            }
        }
        return( false );
    }


    /**
     * Finds the port pair and protocol for a single application id. The standard application table
     * is searched first, then the service entries that are not groups. The port pair is returned
     * in the array and the protocol is written into proto[0]; null means neither table has the id.
     */
    short[] getPortsForApp( int AppId, int[] proto )
    {
        short   retVal[] = null;

        retVal = GetPortForStdApp( AppId, proto );
        if (retVal != null)
            return (retVal);

        retVal = new short[2];

        APPENTITY app;
        for (app = jcma.dbapi.Trf_GetFirstServiceEntity();
                 app != null; app = jcma.dbapi.Trf_GetNextServiceEntity())
        {
            if (app.isGrpOfApps() == false)
            {
                if (app.getId() == AppId)
                {
                    retVal[0] = (short) app.getPort(0);
                    retVal[1] = (short) app.getPort(1);
                    proto[0] = app.getProtocol();
                    // A stored protocol of 0 becomes 17, and any other value becomes 6, the two
                    // numbers GetPolicyConfig accepts.
                    if (proto[0] == 0)
                        proto[0] = 17;
                    else
                        proto[0] = 6;
                    return (retVal);
                }
            }
        }

        return (null);
    }


    /**
     * Finds the application group whose entity id matches and returns the ports of the member that
     * Trf_GetFirstAppGrpMember yields at that point. A member that is not custom is resolved
     * through the standard table. GetPolicyConfig follows this call with getNextPortsForAppGrp
     * until that returns null.
     */
    short[] getPortsForAppGrp( int AppId, int[] proto )
    {
        short           retVal[] = null;
        APP_GROUP_ENTITY groupEntity;

        for (groupEntity=jcma.dbapi.Trf_GetFirstAppGrpEntity();
            groupEntity != null;
            groupEntity=jcma.dbapi.Trf_GetNextAppGrpEntity())
        {
            if (groupEntity.getEntityId() == AppId)
            {
                APP_GROUP_MEMBER memberEnt =  jcma.dbapi.Trf_GetFirstAppGrpMember();
                // Any nonzero custom flag means the member carries its own ports and protocol.
                if (memberEnt.getIsCustom() != 0)
                {
                    retVal = new short[2];
                    retVal[0] = memberEnt.getPort(0);
                    retVal[1] = memberEnt.getPort(1);
                    proto[0] = memberEnt.getProtocol();
                    if (proto[0] == 0)
                        proto[0] = 17;
                    else
                        proto[0] = 6;
                    return (retVal);
                }
                else
                {
                    // Otherwise the member's application id is resolved in the standard table,
                    // whose transport value is passed through unmapped.
                    retVal = GetPortForStdApp( memberEnt.getAppId(), proto );
                    if (retVal == null) {
                        return (null);
                    }
                    else
                        return( retVal );
                }
            }
        }
        return (null);
    }

    /**
     * Returns the ports of the member from Trf_GetNextAppGrpMember. It returns null when there is
     * no member or a standard member cannot be resolved, and either null ends GetPolicyConfig's
     * port loop.
     */
    short[] getNextPortsForAppGrp( int[] proto )
    {
        short           retVal[] = null;

        APP_GROUP_MEMBER memberEnt =  jcma.dbapi.Trf_GetNextAppGrpMember();
        if (memberEnt == null)
            return( null );
        // Here only a custom flag of exactly 1 takes the member's own ports, while
        // getPortsForAppGrp accepts any nonzero value.
        if (memberEnt.getIsCustom() == 1)
        {
            retVal = new short[2];
            retVal[0] = memberEnt.getPort(0);
            retVal[1] = memberEnt.getPort(1);
            proto[0] = memberEnt.getProtocol();
            if (proto[0] == 0)
                proto[0] = 17;
            else
                proto[0] = 6;
            return (retVal);
        }
        else
        {
            return( GetPortForStdApp( memberEnt.getAppId(), proto ));
        }
    }

    /**
     * Does a linear search of the standard application table using MatchId. It returns the two
     * ports and writes the transport into proto[0] as stored.
     */
    short[] GetPortForStdApp( int appId, int[] proto )
    {
        short retVal[] = new short[2];

        NATIVEAPP app = jcma.dbapi.Trf_GetFirstApp();

        while (app != null)
        {
            if (app.MatchId(appId))
            {
                retVal[0] = (short) app.GetPort0();
                retVal[1] = (short) app.GetPort1();
                proto[0] = app.getTransport();
                // A first port of 21 is returned as 20; no other port is changed.
                if (retVal[0] == 21)
                    retVal[0] = 20;
                return (retVal);
            }
            app = jcma.dbapi.Trf_GetNextApp();
        }
        return (null);
    }

    /**
     * Returns the first class in the class table whose id equals cId, or null when none does. In
     * this class it runs only under the lock GetFile holds.
     */
    TWARE_CLASS getClassForPolicy(String cId)
    {
        TWARE_CLASS tccf;
        TWARE_CLASS twareClass = null;

        for (tccf = jcma.dbapi.Trf_GetFirstClassEntity();
             tccf != null; tccf = jcma.dbapi.Trf_GetNextClassEntity())
        {
            if (tccf.getClassID().equals(cId))
            {
                /* we found the class, return it */
                twareClass = tccf;
                break;
            }
        }

        return (twareClass);
    }
}
