package com.novell.service.session.util;

import com.novell.service.session.SessionRuntimeException;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.TimeZone;
import java.util.Vector;

import javax.naming.NamingException;

/**
 * Class for debugging programs.  Debug provides a debugging printToFile
 * facility for verifying code execution and data values.  This
 * facility can be enabled and disabled with a single thread safe
 * statement.
 */

public class Debug
{
    /**
     * Set whether or not to append ouput data to the end of the output file.
     *
     * @param append set to true to append, else false.  Default is <b>false</b>.
     * @see readDebugProperties
     */

    private static boolean
    append;

    public synchronized static void
    setAppend( boolean append )
    {
        Debug.append = append;
    } // setAppend()

    /**
     * Set whether or not checks in assert conditionals are enabled.
     *
     * @param assert_ set to true to enable assert conditionals, else
     * false.  Default is <b>false</b>.
     * @see setExitOnAssert
     * @see assert_
     * @see readDebugProperties
     */

    private static boolean
    assert_;

    public synchronized static void
    setAssert( boolean assert_ )
    {
        Debug.assert_ = assert_;
        // set appropriate exitOnAssert value
        setExitOnAssert( exitOnAssert );
    } // setAssert()

    /**
     * Set how many levels deep to go in the call tree when printing
     * caller information.  Use with caution.
     *
     * @param callDepth set  >= 1.  Default is <b>5</b>.
     * @see println
     * @see setCaller
     * @see getCallerLine
     * @see printCaller
     * @see dumpExceptionCaller
     * @see readDebugProperties
     */

    private static int
    callDepth = 5;

    public synchronized static void
    setCallDepth( int callDepth )
    {
        Debug.callDepth = callDepth;
    } // setCallDepth()

    /**
     * Set whether or not to include caller information in the output of the print
     * methods.  Use with caution.
     *
     * @param caller set to true to print caller information in all print output, else
     * false.  Print output will be displayed when debug is enabled.  Default is <b>false</b>.
     * @see printCaller
     * @see getCallerLine
     * @see dumpExceptionCaller
     * @see setCallDepth
     * @see readDebugProperties
     */

    private static boolean
    caller;

    public synchronized static void
    setCaller( boolean caller )
    {
        Debug.caller = caller;
        // Reassigns the current depth and has no other effect. Depth itself is set through
        // setCallDepth.
        setCallDepth( callDepth );
    } // setCaller()

    /**
     * Set whether debugging is enabled for this class.
     *
     * @param debug set to true to enable all debugging
     * code, else false.  Note
     * that setting this true will turn the Debug class
     * on.  When set false the
     * entire Debug class is shut off.  Default is <b>false</b>.
     */

    private static boolean
    debug;

    public synchronized static void
    setDebug( boolean debug )
    {
        Debug.debug = debug;

		// force other variables to take affect
		if ( debug )
		{
			// Must run before the header line below, because that line writes to the writer opened
			// here. The other setters are replayed so that flags stored while debug was off take
			// effect now.
			setOutputToFile( outputToFile );
			setFixTimeZone( fixTimeZone );
			setAssert( assert_ );
			setTraceInstructions( traceInstructions );
			setTraceMethods( traceMethods );

			// print header
			printlnOnly( "---New debug session: " + new GregorianCalendar().getTime().toString() + "(" + header + ")",
						 output );

			// Also refreshes the properties snapshot. Afterwards writeDebugProperties writes the
			// values that are current when debug is enabled.
			dumpDebugProperties();
		}
    } // setDebug()

    /**
     * Set whether or not to exit if an assert fails.  When this feature
     * is set to true then a System.exit( -1 ) will be executed if an
     * assert fails.
     *
     * @param exitOnAssert set to true to exit when an assert fails.
     * Default is <b>false</b>.
     * @see setAssert
     * @see assert_
     * @see readDebugProperties
     */

    private static boolean
    exitOnAssert;

    public synchronized static void
    setExitOnAssert( boolean exitOnAssert )
    {
        Debug.exitOnAssert = exitOnAssert;
    } // setExitOnAssert()

    /**
     * Set whether or not to fix the timezone.
     *
     * @param fixTimeZone set to true to set the timezone to MST, else false.  Default is <b>false</b>.
     * @see readDebugProperties
     */

    private static boolean
    fixTimeZone;

    public synchronized static void
    setFixTimeZone( boolean fixTimeZone )
    {
        Debug.fixTimeZone = fixTimeZone;

		if ( fixTimeZone )
		{
			// Changes the default time zone for the whole JVM. Turning the flag off later leaves
			// the default zone as it is.
			TimeZone.setDefault( TimeZone.getTimeZone( "MST" ) );
		}
    } // setFixTimeZone()

    /**
     * Set the name of the output file to write to.
     *
     * @param outputFile set to filename.  Default is <b>debug.out</b>.
     * @see println
     * @see outputToFile
     * @see readDebugProperties
     */

    private static String
    outputFile = "debug.out";

    public synchronized static void
    setOutputFile( String outputFile )
    {
        Debug.outputFile = outputFile;
    } // setOutputFile()

    /**
     * Set the output buffer autoflush feature.  This feature will write the
     * output buffer to the output medium after each write.
     * Set whether or not to enable output auto flush mode.
     *
     * @param outputAutoFlush set to true to enable autoflush mode.
     * Default is <b>true</b>.
     * @see outputToFile
     * @see readDebugProperties
     */

    private static boolean
    outputAutoFlush = true;

    public synchronized static void
    setOutputAutoFlush( boolean outputAutoFlush )
    {
        Debug.outputAutoFlush = outputAutoFlush;
    } // setOutputAutoFlush()

    /**
     * Set output to a file.
     *
     * @param outputToFile set to true to enable write to file, else
     * false to write to stdout.  Default to <b>false</b>.
     * @see println
     * @see outputFile
     * @see readDebugProperties
     */

    private static boolean
    outputToFile;

    public synchronized static void
    setOutputToFile( boolean outputToFile )
    {
		// Nothing happens, not even storing the flag, while debug is off. Set the flag after debug
		// is enabled, or let setDebug apply the stored value. Each call opens a new writer, and
		// with append false the named file is truncated.
		if ( debug )
		{
			// set string output parms
			setAppend( append );
			setQuiet( quiet );
			setThreads( threads );
			setCaller( caller );
			setPrintHeader( printHeader );
			setOutputFile( outputFile );
			setOutputAutoFlush( outputAutoFlush );

			Debug.outputToFile = outputToFile;

			try
			{
				OutputStream outputStream;

				// release the file writer from an earlier call
				if ( outputIsFile )
				{
					outputIsFile = false;
					output.close();
				}

				if ( outputToFile )
				{
					// Reads outputFile and append after they are reassigned above, so the current
					// values select the file and the mode.
					outputStream = new FileOutputStream( outputFile, append );
				}
				else
				{
					outputStream = System.out;
				}

				// Uses the platform default character encoding.
				OutputStreamWriter outputWriter = new OutputStreamWriter( outputStream );

				// second parm is "autoflush"
				output = new PrintWriter( outputWriter, outputAutoFlush );
				outputIsFile = outputToFile;
			}
			catch( IOException ex )
			{
				Debug.debug = false;
				throw new SessionRuntimeException( "Unhandled exception", ex );
			}
		}
    } // setOutputToFile()

    /**
     * Set whether or not to prepend the header string to every line
     * of debug output.
     *
     * @param printHeader set to true to enable, else false to disable.  Default to <b>false</b>.
     * @see readDebugProperties
     */

    private static boolean
    printHeader;

    public synchronized static void
    setPrintHeader( boolean printHeader )
    {
        Debug.printHeader = printHeader;
    } // setPrintHeader()

    /**
     * Print only a one line summary instead of the full dump when
     * ignoring an exception.
     *
     * @param quiet set to true to enable, else false to disable.  Default to <b>false</b>.
     * @see readDebugProperties
     */

    private static boolean
    quiet;

    public synchronized static void
    setQuiet( boolean quiet )
    {
        Debug.quiet = quiet;
    } // setQuiet()

    /**
     * Set whether or not to put out the name of the current thread
     * in all debugging statement ouput.
     *
     * @param threads set to true to prepend the thread name, else
     * false.  Default is <b>false</b>.
     * @see readDebugProperties
     */

    private static boolean
    threads;

    public synchronized static void
    setThreads( boolean threads )
    {
        Debug.threads = threads;
    } // setThreads()

    /**
     * Set whether or not instruction tracing is enabled.
     *
     * @param traceInstructions set to true to enable trace instructions,
     * else false.  Default is <b>false</b>.
     * @see setTraceMethods
     * @see traceInstructionsOn
     * @see traceMethodsOn
     * @see readDebugProperties
     */

    private static boolean
    traceInstructions;

    public synchronized static void
    setTraceInstructions( boolean traceInstructions )
    {
        Debug.traceInstructions = traceInstructions;
    } // setTraceInstructions()

    /**
     * Set whether or not method tracing is enabled.
     *
     * @param traceMethods set to true to enable method instructions, else
     * false.  Default is <b>false</b>.
     * @see setTraceInstructions
     * @see traceInstructionsOn
     * @see traceMethodsOn
     * @see readDebugProperties
     */

    private static boolean
    traceMethods;

    public synchronized static void
    setTraceMethods( boolean traceMethods )
    {
        Debug.traceMethods = traceMethods;
    } // setTraceMethods()

    // ----------------------------------------------------------------
    // various getter methods

    public synchronized static boolean
    getAppend()
    {
        return append;
    } // getAppend()

    public synchronized static boolean
    getAssert()
    {
        return assert_;
    } // getAssert()

    public synchronized static int
    getCallDepth()
    {
        return callDepth;
    } // getCallDepth()

    public synchronized static boolean
    getCaller()
    {
        return caller;
    } // getCaller()

    public synchronized static boolean
    getDebug()
    {
        return debug;
    } // getDebug()

    public synchronized static boolean
    getExitOnAssert()
    {
        return exitOnAssert;
    } // getExitOnAssert()

    public synchronized static boolean
    getFixTimeZone()
    {
        return fixTimeZone;
    } // getFixTimeZone()

    public synchronized static String
    getOutputFile()
    {
        return outputFile;
    } // getOutputFile()

    public synchronized static boolean
    getOutputAutoFlush()
    {
        return outputAutoFlush;
    } // getOutputAutoFlush()

    public synchronized static boolean
    getOutputToFile()
    {
        return outputToFile;
    } // getOutputToFile()

    public synchronized static boolean
    getPrintHeader()
    {
        return printHeader;
    } // getPrintHeader()

    public synchronized static boolean
    getQuiet()
    {
        return quiet;
    } // getQuiet()

    public synchronized static boolean
    getThreads()
    {
        return threads;
    } // getThreads()

    public synchronized static boolean
    getTraceInstructions()
    {
        return traceInstructions;
    } // getTraceInstructions()

    public synchronized static boolean
    getTraceMethods()
    {
        return traceMethods;
    } // getTraceMethods()

    // ----------------------------------------------------------------
    // misc methods

    /**
     * Dump the debug properties.
     *
     * @see setDebugProperties
     * @see readDebugProperties
     * @see writeDebugProperties
     */

    public synchronized static void
    dumpDebugProperties()
    {
        if ( debug )
        {
            setDebugProperties();
            properties.list( output );
        }
    } // dumpDebugProperties()

    private static Properties
            properties;

    private static String
    jvmTag = "";

    /**
     * Must stay declared above the static block. A non-final field declared later still holds 0
     * while the block runs, so the tag would mask to "0". Worked example: if the low 16 bits of
     * the clock are 0x03A7, the tag is "3a7", because toHexString drops leading zeros.
     */
    private static long
    jvmTagFilter = 0xFFFF;

    static
    {
        try
        {
            // define a jvm tag of up to 4 hex digits
            jvmTag = Integer.toHexString( ( int ) ( System.currentTimeMillis() & jvmTagFilter ) );

            // Takes a snapshot of the current field values before the file is read.
            // readDebugProperties uses this snapshot as its defaults, so keys absent from the file
            // keep their current values. Without it every lookup of a missing key returns null,
            // and parsing callDepth then fails.
            setDebugProperties();
            // initialize variables
            setDebug( debug );
            // Read relative to the working directory. If the file is missing, the read returns
            // quietly, every flag keeps its default and debug stays off. Any exception escaping
            // this block ends the JVM with status 1 during class loading.
            readDebugProperties( "debug.properties" );
        }
        catch( Exception ex )
        {
            // make it full stop
            ex.printStackTrace();
            System.exit( 1 );
        }
    }

    /**
     * Set properties that define debug.  Set the debug flags in a Properties variable.
     *
     * @see dumpDebugProperties
     * @see readDebugProperties
     * @see writeDebugProperties
     */

    public synchronized static void
    setDebugProperties()
    {
        Properties p = new Properties();

        p.put( "append", new Boolean( append ).toString() );
        p.put( "assert", new Boolean( assert_ ).toString() );
        p.put( "callDepth", new Integer( callDepth ).toString() );
        p.put( "caller", new Boolean( caller ).toString() );
        p.put( "debug", new Boolean( debug ).toString() );
        p.put( "exitOnAssert", new Boolean( exitOnAssert ).toString() );
        p.put( "fixTimeZone", new Boolean( fixTimeZone ).toString() );
        p.put( "outputAutoFlush", new Boolean( outputAutoFlush ).toString() );
        p.put( "outputToFile", new Boolean( outputToFile ).toString() );
        p.put( "outputFile", outputFile );
        p.put( "printHeader", new Boolean( printHeader ).toString() );
        p.put( "quiet", new Boolean( quiet ).toString() );
        p.put( "threads", new Boolean( threads ).toString() );
        p.put( "traceInstructions", new Boolean( traceInstructions ).toString() );
        p.put( "traceMethods", new Boolean( traceMethods ).toString() );

        properties = p;
    } // setDebugProperties()

    /**
     * Write the debug properties.
     *
     * @param filename Filename to write debug properties to.
     * @see setDebugProperties
     * @see dumpDebugProperties
     * @see readDebugProperties
     */

    public synchronized static void
    writeDebugProperties( String filename )
    {
        try
        {
            FileOutputStream output = new FileOutputStream( filename );
            // Writes the snapshot from the last setDebugProperties call, not the current fields.
            // Call that method first to save live values. If the file cannot be opened, the method
            // returns without a message.
            properties.save( output, "Debug properties" );
            output.flush();
            output.close();
        }
        catch( IOException ex )
        {
            // fail quietly
            return;
        }
    } // writeDebugProperties()

    /**
     * Read all debug properties from a file.
     *
     * @param filename Filename to read debug properties.
     * @see setDebugProperties
     * @see dumpDebugProperties
     * @see writeDebugProperties
     */

    public synchronized static void
    readDebugProperties( String filename )
    {
        // The new Properties is built over the last snapshot, so the file only needs the keys it
        // changes. A Boolean built from a string is true only for "true", ignoring case; any other
        // text, or a missing key with no default, gives false.
        try
        {
            // set defaults
            Properties p = new Properties( properties );

            FileInputStream output = new FileInputStream( filename );
            try
            {
                p.load( output );
            }
            finally
            {
                output.close();
            }

            // get values
            append = new Boolean( p.getProperty( "append" ) ).booleanValue();
            assert_ = new Boolean( p.getProperty( "assert" ) ).booleanValue();
            // A value that is not a number stops the read here. append and assert_ are already
            // assigned by then, the remaining fields are not, and setDebug is never called.
            callDepth = new Integer( p.getProperty( "callDepth" ) ).intValue();
            caller = new Boolean( p.getProperty( "caller" ) ).booleanValue();
            // Fields are assigned directly, not through their setters. The setDebug call at the
            // end is the only thing that applies them, including opening the output writer.
            debug = new Boolean( p.getProperty( "debug" ) ).booleanValue();
            exitOnAssert = new Boolean( p.getProperty( "exitOnAssert" ) ).booleanValue();
            fixTimeZone = new Boolean( p.getProperty( "fixTimeZone" ) ).booleanValue();
            outputAutoFlush = new Boolean( p.getProperty( "outputAutoFlush" ) ).booleanValue();
            outputToFile = new Boolean( p.getProperty( "outputToFile" ) ).booleanValue();
            outputFile = p.getProperty( "outputFile" );
            printHeader = new Boolean( p.getProperty( "printHeader" ) ).booleanValue();
            quiet = new Boolean( p.getProperty( "quiet" ) ).booleanValue();
            threads = new Boolean( p.getProperty( "threads" ) ).booleanValue();
            traceInstructions = new Boolean( p.getProperty( "traceInstructions" ) ).booleanValue();
            traceMethods = new Boolean( p.getProperty( "traceMethods" ) ).booleanValue();

            // initialize variables
            setDebug( debug );
        }
        catch( Exception ex )
        {
            // fail quietly
            return;
        }
    } // readDebugProperties()

    /**
     * Perform boolean checks.  If assert is true then perform additional checks
     * based on the boolean condition.
     *
     * @param b boolean value to test.
     * @param s identifying string to print out as the error message.
     * @see setAssert
     */

    public synchronized static void
    assert_( boolean b, String s )
    {

        // Output from a failed check goes through printlnOnly, so with debug off nothing is
        // printed. The exit below still happens when exitOnAssert is set.
        if ( assert_ )
        {
            if ( !b )
            {
                printlnOnly( "ASSERT FAILURE: " + s );

                if ( exitOnAssert )
                {
                    // cause everything to die quickly
                    Thread.dumpStack();
                    // Ends the whole JVM, not only the calling thread.
                    System.exit( -1 );
                }
            }
        }
    } // assert_()

    /**
     * Turn off tracing instructions and methods depending on what features are enabled.
     *
     * @see traceOn
     */

    public synchronized static void
    traceOff()
    {

        // Only features enabled by their flags are switched, so a trace started with the runtime
        // directly is left alone when its flag is off.
        if ( traceInstructions )
            Runtime.getRuntime().traceInstructions( false );

        if ( traceMethods )
            Runtime.getRuntime().traceMethodCalls( false );
    } // traceOff()

    /**
     * Turn on tracing instructions and methods depending on what features are enabled.
     *
     * @see traceOff
     */

    public synchronized static void
    traceOn()
    {

        if ( traceInstructions )
            Runtime.getRuntime().traceInstructions( true );

        if ( traceMethods )
            Runtime.getRuntime().traceMethodCalls( true );
    } // traceOn()

    /**
     * Set tracing instructions on depending on setting.
     *
     * @see traceInstructionsOn
     * @see traceMethods
     */

    public synchronized static void
    traceInstructions( boolean b )
    {

        // Applies the request to the runtime at once, unlike setTraceInstructions, which only
        // stores the flag for traceOn and traceOff. The JVM may ignore these requests.
        traceInstructions = b;
        Runtime.getRuntime().traceInstructions( traceInstructions );
    } // traceInstructions()

    /**
     * Set tracing methods calls on depending on setting.
     *
     * @see traceMethodsOn
     * @see traceInstructions
     */

    public synchronized static void
    traceMethods( boolean b )
    {
        traceMethods = b;
        Runtime.getRuntime().traceMethodCalls( traceMethods );
    } // traceMethods()

    /**
     * Check if tracing instructions is enabled.
     *
     * @return true if tracing instructions is on, else false.
     * @see traceInstructions
     * @see traceMethodsOn
     */

    public synchronized static boolean
    traceInstructionsOn()
    {
        return traceInstructions;
    } // traceInstructionsOn()

    /**
     * Check if tracing methods is enabled.
     *
     * @return true if tracing methods is on, else false.
     * @see traceMethods
     * @see traceInstructionsOn
     */

    public synchronized static boolean
    traceMethodsOn()
    {
        return traceMethods;
    } // traceMethodsOn()

    /**
     * Dump the public member classes using the default indent pad.
     *
     * @param c Class to display public member classes for.
     * @see dumpMembers
     */

    public synchronized static void
    dumpParents( Class c )
    {
        if ( debug )
        {
            dumpParents( c, "   " );
        }
    } // dumpParents()

    /**
     * Dump the public member classes using indent pad.
     *
     * @param c Class to display public member classes for.
     * @param inspaces Number of spaces to pad output.
     * @see dumpMembers
     */

    public synchronized static void
    dumpParents( Class c, int inspaces )
    {
        if ( debug )
        {
            StringBuffer b = new StringBuffer();
            // A zero or negative count gives empty padding.
            for ( int i = 0; i < inspaces; i++ )
                b.append( " " );
            dumpParents( c, b.toString() );
        }
    } // dumpParents()

    /**
     * Dump the public member classes using indent pad.
     *
     * @param c Class to display public member classes for.
     * @param padding Spaces to pad output.
     * @see dumpMembers
     */

    public synchronized static void
    dumpParents( Class c, String padding )
    {
        if ( debug )
        {
            // getClasses lists public member classes, including inherited ones. Each nesting level
            // indents three more spaces.
            Class[] classes = c.getClasses();
            for ( int i = 0; i < classes.length; i++ )
            {
                Class newclass = classes[ i ];
                printlnOnly( padding + newclass.getName() );
                dumpParents( newclass, padding + "   " );
            }
        }
    } // dumpParents()

    /**
     * Dump the declared member classes using the default indent pad.
     *
     * @param c Class to display declared member classes for.
     * @see dumpParents
     */

    public synchronized static void
    dumpMembers( Class c )
    {
        if ( debug )
        {
            dumpMembers( c, "   " );
        }
    } // dumpMembers()

    /**
     * Dump the declared member classes using indent pad.
     *
     * @param c Class to display declared member classes for.
     * @param inspaces Number of spaces to pad output.
     * @see dumpParents
     */

    public synchronized static void
    dumpMembers( Class c, int inspaces )
    {
        if ( debug )
        {
            StringBuffer b = new StringBuffer();
            for ( int i = 0; i < inspaces; i++ )
                b.append( " " );
            dumpMembers( c, b.toString() );
        }
    } // dumpMembers()

    /**
     * Dump the declared member classes using indent pad.
     *
     * @param c Class to display declared member classes for.
     * @param padding Spaces to pad output.
     * @see dumpParents
     */

    public synchronized static void
    dumpMembers( Class c, String padding )
    {
        if ( debug )
        {
            // getDeclaredClasses lists every member class declared here, private ones included,
            // but not inherited ones.
            Class[] classes = c.getDeclaredClasses();
            for ( int i = 0; i < classes.length; i++ )
            {
                Class newclass = classes[ i ];
                printlnOnly( padding + newclass.getName() );
                dumpMembers( newclass, padding + "   " );
            }
        }
    } // dumpMembers()

    /**
     * Ignore an exception and display it only.
     *
     * @param e Exception to ignore but print.
     * @see println
     * @see ignoreExceptionQuietly
     * @see dumpException
     * @see dumpExceptionCaller
     */

    public synchronized static void
    ignoreException( Throwable e )
    {
        ignoreException( "", e );
    } // ignoreException()

    /**
     * Ignore an exception and display it only.
     *
     * @param s String to print with exception message.
     * @param e Exception to ignore but print.
     * @see println
     * @see ignoreExceptionQuietly
     * @see dumpException
     * @see dumpExceptionCaller
     */

    public synchronized static void
    ignoreException( String s, Throwable e )
    {
        if ( debug )
        {
            // Quiet mode prints only the exception's one-line form. Otherwise the output is a
            // caller-tagged line followed by the full chain of causes.
            if ( quiet )
            {
                ignoreExceptionQuietly( s, e );
            }
            else
            {
                println( "IGNORING EXCEPTION:" + s + ":" );

                dumpException( e );
            }
        }
    } // ignoreException()

    /**
     * Ignore an exception and display it only.
     *
     * @param e Exception to ignore but print.
     * @see println
     * @see ignoreException
     * @see dumpException
     */

    public synchronized static void
    ignoreExceptionQuietly( Throwable e )
    {
        ignoreExceptionQuietly( "", e );
    } // ignoreExceptionQuietly()

    /**
     * Ignore an exception and display it only.
     *
     * @param s String to print with exception message.
     * @param e Exception to ignore but print.
     * @see println
     * @see ignoreException
     * @see dumpException
     */

    public synchronized static void
    ignoreExceptionQuietly( String s, Throwable e )
    {
        if ( debug )
        {
            // dump one line of the exception, not the stack trace
            printlnOnly( "IGNORING EXCEPTION:" + s + ":" );
            printlnOnly( e.toString() );
        }
    } // ignoreExceptionQuietly()

    /**
     * Print a message preceded by a beep character.
     *
     * @param s String to print after the beep.
     * @see print
     * @see println
     */

    public synchronized static void
    printlnBeep( String s )
    {
        printlnOnly( "\007" + s );
    } // printlnBeep()

    /**
     * Dump a Throwable.  This will dump all exception and root exceptions and
     * root causes.
     *
     * @param e Exception or Error or Throwable to dump.
     * @see println
     * @see printStackTrace
     * @see dumpException(Throwable,PrintWriter,String,boolean)
     * @see ignoreException
     * @see ignoreExceptionQuietly
     */

    public synchronized static void
    dumpException( Throwable e )
    {
        dumpException( e, output );
    } // dumpException()

    /**
     * Dump a Throwable.  This will dump all exception and root exceptions and
     * root causes to a PrintWriter.
     *
     * @param e Exception or Error or Throwable to dump.
     * @param out PrintWriter to write exception dump to.
     * @see println
     * @see printStackTrace
     * @see dumpException(Throwable,PrintWriter,String,boolean)
     * @see ignoreException
     * @see ignoreExceptionQuietly
     */

    public synchronized static void
    dumpException( Throwable e, PrintWriter out )
    {
        if ( debug )
        {
            printlnOnly( "", out, debug );
            printlnOnly( "---EXCEPTION...", out, debug );

            // dump exception recursively
            dumpException( e, out, "   ", debug );
        }
    } // dumpException()

    /**
     * Dump a Throwable.  This will dump all exception and root exceptions and
     * root causes to a PrintWriter.
     *
     * @param e Exception or Error or Throwable to dump.
     * @param out PrintWriter to write exception dump to.
     * @param padding String to pad the exception output.
     * @param debug_ Only write output if this is true.
     * @see println
     * @see printStackTrace
     * @see dumpException(Throwable)
     * @see ignoreException
     * @see ignoreExceptionQuietly
     */

    public synchronized static void
    dumpException( Throwable e, PrintWriter out, String padding, boolean debug_ )
    {
        // Stack traces are indented by padding. Each nested level adds three spaces, so the first
        // root-cause list is printed at six spaces when the top level is at three.
        if ( debug_ )
        {
            printStackTrace( padding, e, out, debug_ );

            // print all top level root causes and all children
            for ( Throwable t2 = e; t2 != null; )
            {
                // A list of root causes is dumped recursively at each step of the chain, not only
                // for the first throwable.
                if ( t2 instanceof com.novell.java.lang.HasRootCauses )
                {
                    Enumeration en = ( ( com.novell.java.lang.HasRootCauses ) t2 ).getRootCauses();

                    // only print if more elements to print
                    if ( en.hasMoreElements() )
                    {
                        printlnOnly( padding + "Root causes...", out, debug_ );
                    }

                    // dump all the top level root causes
                    for ( ; en.hasMoreElements(); )
                    {
                        dumpException( ( Throwable ) en.nextElement(), out, padding + "   ", debug_ );
                    }
                }

                // print out the root cause
                if ( t2 instanceof com.novell.java.lang.HasRootCause )
                {
                    // HasRootCause is checked before NamingException, so a throwable that is both
                    // follows HasRootCause. The loop ends at the first throwable that offers no
                    // root cause or returns null.
                    t2 = ( ( com.novell.java.lang.HasRootCause ) t2 ).getRootCause();
                }
                else if ( t2 instanceof NamingException )
                {
                    t2 = ( ( NamingException ) t2 ).getRootCause();
                }
                else
                {
                    t2 = null;
                }

                // dump the stack trace for the next error
                if ( t2 != null )
                {
                    printlnOnly( padding + "Root cause...", out, debug_ );
                    printStackTrace( padding + "   ", t2, out, debug_ );
                }
            }
        }
    } // dumpException()

    /**
     * Print a stack trace, one padded line at a time.
     *
     * @param padding Padding for caller output.
     * @param e Throwable to print stack trace for.
     * @param out PrintWriter to write stack trace to.
     * @param debug_ true to enable stack dump, else false to disable.
     * @see dumpException(Throwable,PrintWriter,String,boolean)
     */

    public synchronized static void
    printStackTrace( String padding, Throwable e, PrintWriter out, boolean debug_ )
    {
        try
        {
            StringWriter sw = new StringWriter();

            e.printStackTrace( new PrintWriter( sw, outputAutoFlush ) );

            StringReader sr = new StringReader( sw.getBuffer().toString() );
            BufferedReader br = new BufferedReader( sr );

            // Every line is routed through printlnOnly, so the header and thread prefixes apply to
            // each line, and output depends on the global debug flag.
            String line = br.readLine();
            for ( ; line != null; )
            {
                // build a line
                printlnOnly( padding + line, out );

                line = br.readLine();
            }
        }
        catch( Throwable ex )
        {
            ignoreException( "Debug.dumpExceptionCaller(" + e + "): ", ex );
        }
    } // printStackTrace()

    /**
     * Print the caller line.  The full depth configured with setCallDepth is printed out.
     *
     * @see println
     * @see getCallerLine
     * @see dumpExceptionCaller
     * @see setCallDepth
     */

    public synchronized static void
    printCaller()
    {
        printCaller( callDepth );
    } // printCaller()

    /**
     * Print the caller lines.
     *
     * @param depth Number of caller lines to print from the stack trace.
     * Use -1 to print all of the stack.
     * @see println
     * @see getCallerLine
     * @see dumpExceptionCaller
     */

    public synchronized static void
    printCaller( int depth )
    {
        printCaller( depth, output, debug );
    } // printCaller()

    /**
     * Print the caller lines.
     *
     * @param depth Number of caller lines to print from the stack trace.
     * Use -1 to print all of the stack.
     * @param out PrintWriter to write the caller lines to.
     * @param debug_ true to print output, else false to disable output.
     * @see println
     * @see getCallerLine
     * @see dumpExceptionCaller
     * @see printCaller
     */

    public synchronized static void
    printCaller( int depth, PrintWriter out, boolean debug_ )
    {
        if ( debug_ )
        {
            try
            {
                // A negative depth means the whole stack. A depth of 0 prints nothing. Worked
                // example: depth 2 prints the two nearest frames outside Debug.
                if ( depth < 0 ) depth = Integer.MAX_VALUE;

                Enumeration e = getCallerReader().elements();
                for ( ; e.hasMoreElements(); )
                {
                    // break when depth is 0
                    if ( depth <= 0 ) return;

                    printlnOnly( ( String ) e.nextElement(), out, debug_ );
                    depth--;
                }
            } // try
            catch( NoSuchElementException ex )
            {
                // ignore
            } // catch
        }
    } // printCaller()

    /**
     * Get the caller line.  A single line with the name of the caller and the line
     * number in Java source where the caller can be found.
     *
     * @return String of the caller class name and source line number.
     * @see println
     * @see printCaller
     * @see dumpExceptionCaller
     */

    public synchronized static String
    getCallerLine()
    {
        // Element 0 is the nearest frame outside Debug, in the form "\tat pkg.Cls.m(Cls.java:42)".
        // The tab plus "at " is four characters, so the value returned is
        // "pkg.Cls.m(Cls.java:42)".
        Vector v = getCallerReader();

        String caller = null;

        try
        {
            // get the first caller
            caller = ( String ) v.firstElement();
        }
        catch( NoSuchElementException ex )
        {
            ignoreException( "Debug.getCallerLine(): ", ex );
        }

        // get rid of the fluff before the caller line
        return caller.substring( 4 );
    } // getCallerLine()

    public synchronized static Vector
    getCallerReader()
    {
        Vector v = new Vector();

        try
        {
            StringWriter sw = new StringWriter();

            PrintWriter out = new PrintWriter( sw, outputAutoFlush );

            Exception ex = null;

            try
            {
                // will use to generate exception
                throw new Exception();
            }
            catch( Exception ex2 )
            {
                ex = ex2;
            }

            // The two readLine calls below depend on the printStackTrace layout: first the
            // exception line, then one "at" line per frame.
            ex.printStackTrace( out );

            StringReader sr = new StringReader( sw.getBuffer().toString() );
            BufferedReader br = new BufferedReader( sr );

            // throw away exception class
            br.readLine();

            // trace line for here
            br.readLine();

            // throw away lines for this class
            String line = br.readLine();
            // Skips every frame whose text contains this class's full name, so the vector starts
            // at the first frame outside Debug. This is a substring test, so any class whose name
            // begins with the same text is skipped as well. If no frame outside this class exists,
            // the read ends in an exception and the vector comes back empty.
            for ( ; line.indexOf( className ) != -1; )
                line = br.readLine();

            // this is the first line of the caller, build a vector to it
            for ( ; line != null; )
            {
                v.addElement( line );
                line = br.readLine();
            }
        }
        catch( Throwable ex )
        {
            // report these exceptions since they would be very unexpected
            ignoreException( "Debug.getCallerReader(): ", ex );
        }

        return v;
    } // getCallerReader()

    /**
     * Dump caller information up a depth of 3 stack levels.
     *
     * @see println
     * @see getCallerLine
     * @see dumpExceptionCaller
     */

    public synchronized static void
    dumpExceptionCaller( Throwable e )
    {
        dumpExceptionCaller( e, 3 );
    } // dumpExceptionCaller()

    /**
     * Dump caller information up a depth of <b>lines</b> stack levels from where
     * the exception is thrown.  Use with caution.
     *
     * @see println
     * @see getCallerLine
     * @see printCaller
     */

    public synchronized static void
    dumpExceptionCaller( Throwable e, int lines )
    {

        // print the first lines of the exception's stack trace
        printlnOnly( "Caller: " );

        try
        {
            StringWriter sw = new StringWriter();

            e.printStackTrace( new PrintWriter( sw, outputAutoFlush ) );

            StringReader sr = new StringReader( sw.getBuffer().toString() );
            BufferedReader br = new BufferedReader( sr );

            // throw away exception class
            br.readLine();

            // print the trace lines
            for ( int i = 0; i < lines; i++ )
            {
                // With fewer frames than requested, readLine returns null and the text "null" is
                // printed for each missing line.
                printlnOnly( br.readLine() );
            }
        }
        catch( Throwable ex )
        {
            ignoreException( "Debug.dumpExceptionCaller(" + e + "): ", ex );
        }
    } // dumpExceptionCaller()

    /**
     * Dump active threads.
     *
     * @see println
     */

    public synchronized static void
    dumpThreads()
    {
        if ( debug )
        {
            printlnOnly( "Current threads:" );

            // find the topmost ThreadGroup
            ThreadGroup group = Thread.currentThread().getThreadGroup();

            // get the toplevel threadgroup
            for ( ; group.getParent() != null; )
            {
                group = group.getParent();
            }

            // activeCount is only an estimate. enumerate drops threads that do not fit in the
            // array, so only the returned count is used.
            Thread[] list = new Thread[ group.activeCount() ];

            // get them all
            int count = group.enumerate( list, true );

            // get the names
            for ( int i = 0; i < count; i++ )
            {
                Thread t = list[ i ];

                printlnOnly( "   " + t.getName() );
            }
        }
    } // dumpThreads()

    /**
     * Return the short thread ID for the current thread.
     *
     * @see dumpThreads
     * @see println
     */

    public synchronized static String
    getShortThreadID()
    {
        // Built from the identity hash, so two threads can show the same value. Worked example:
        // 305419896 gives "0x12345678".
        return "0x" + Integer.toHexString( Thread.currentThread().hashCode() );
    } // getShortThreadID()

    /**
     * Print a message if debug is enabled.
     *
     * @param s Message to print.
     * @see println
     * @see printlnBeep
     * @see printlnOnly
     * @see ignoreException
     * @see ignoreExceptionQuietly
     */

    public synchronized static void
    print( String s )
    {
        if ( debug )
        {
            printlnOnly( s );
        }
    } // print()

    /**
     * Only print the message.  No caller or jvm id info.
     *
     * @param s Message to print.  Debug can be turned on or off.
     * @see println
     * @see printlnBeep
     * @see ignoreException
     * @see ignoreExceptionQuietly
     */

    public synchronized static void
    printlnOnly( String s )
    {
        if ( debug )
        {
            printlnOnly( s, output );
        }
    } // printlnOnly()

    /**
     * Only print the message.  No caller or jvm id info.
     *
     * @param s Message to print.  Debug can be turned on or off.
     * @param out PrintWriter to write message to.
     * @see println
     * @see printlnBeep
     * @see ignoreException
     * @see ignoreExceptionQuietly
     */

    public static void
    printlnOnly( String s, PrintWriter out )
    {
        printlnOnly( s, out, debug );
    } // printlnOnly()

    /**
     * Only print the message.  No caller or jvm id info.
     *
     * @param s Message to print.
     * @param out PrintWriter to write message to.
     * @param debug_ true to enable writing output, else false to disable output.
     * @see println
     * @see printlnBeep
     * @see ignoreException
     * @see ignoreExceptionQuietly
     */

    public static void
    printlnOnly( String s, PrintWriter out, boolean debug_ )
    {
        // This overload and the two-argument one are not synchronized. The synchronized callers
        // reach them while holding the class lock.
        if ( debug_ )
        {
            // identify machine if requested
            if ( printHeader && null != header )
            {
                s = header + s;
            }

            // The thread name goes in front of the header. With both options on, thread "main" and
            // message "hi" give "main: :::981214a:::hi".
            if ( threads )
                s = Thread.currentThread().getName() + ": " + s;

            out.println( s );
        }
    } // printlnOnly()

    /**
     * Print a message.  The message printed prepends the file, class and line number as
     * reported by the stack trace leading to the call to this <code>println()</code>.
     * If caller is set the message is printed followed by the caller lines instead.
     *
     * @param s Message to print.  Debug can be turned on or off.
     * @see println
     * @see printlnBeep
     * @see printlnOnly
     */

    public synchronized static void
    println( String s )
    {
        if ( debug )
        {
            println( s, output );
        }
    } // println()

    /**
     * Print a message.  The message printed prepends the file, class and line number as
     * reported by the stack trace leading to the call to this <code>println()</code>
     * on the designated writer.
     *
     * @param s Message to print.  Debug can be turned on or off.
     * @param out PrintWriter to write message to.
     * @see println
     * @see printlnBeep
     * @see printlnOnly
     */

    public static void
    println( String s, PrintWriter out )
    {
        println( s, out, debug );
    } // println()

    /**
     * Print a message.  The message printed prepends the file, class and line number as
     * reported by the stack trace leading to the call to this <code>println()</code>
     * on the designated writer.
     *
     * @param s Message to print.
     * @param out PrintWriter to write message to.
     * @param debug_ if false then don't print, else print normally.
     * @see println
     * @see printlnBeep
     * @see printlnOnly
     */

    public static void
    println( String s, PrintWriter out, boolean debug_ )
    {
        if ( debug_ )
        {
            if ( caller )
            {
                printlnOnly( s, out, debug_ );

                // The caller frames are written to the shared output writer at callDepth, not to
                // out, even when a different writer was passed in.
                printCaller();
            }
            else
            {
                // Worked example: "pkg.Cls.m(Cls.java:42): hi".
                printlnOnly( getCallerLine() + ": " + s, out, debug_ );
            }
        }
    } // println()

    /**
     * Print a message to the debug output if debug is enabled.
     *
     * @param s Message to print.
     * @see print
     * @see printlnBeep
     * @see printAlways( String )
     */

    public static void
    printAlways( String s )
    {
        // Still gated by debug. Only the two-argument form prints regardless of debug.
        printlnOnly( s, output, debug );
    } // printAlways()

    /**
     * Print a message to the designated writer whether or not debug is enabled.
     *
     * @param s Message to print.
     * @param out PrintWriter to write message to.
     * @see printlnOnly(String s, PrintWriter out)
     * @see println
     */

    static public void
    printAlways( String s, PrintWriter out )
    {
        printlnOnly( s, out, true );
    } // printAlways()

    private final static String
    padding = "   ";

    /**
     * No initializer on purpose. The static block can open this writer through setDebug, and that
     * block runs before the field declarations below it. An initializer here, even "= null", would
     * run afterwards and throw that writer away.
     */
    private static PrintWriter
    output;

    /**
     * True while output writes to a file opened by setOutputToFile. No initializer, for the same
     * reason as output.
     */
    private static boolean
    outputIsFile;

    /**
     * A compile-time constant, so it is already set while the static block runs.
     */
    private final static String
    header = ":::981214a:::";

    private static PrintStream
    oriout = System.out;

    private static PrintStream
    orierr = System.err;

    // name of this class for getCallerReader() use
    private static String
    className = "com.novell.service.session.util.Debug";
}

// eof
