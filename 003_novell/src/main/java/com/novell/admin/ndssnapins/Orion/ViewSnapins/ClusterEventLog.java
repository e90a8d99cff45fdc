package com.novell.admin.ndssnapins.Orion.ViewSnapins;

import com.novell.admin.ndssnapins.Orion.OrionStrings;
import com.novell.admin.ndssnapins.Orion.Widgets.TableSorter;
import com.novell.application.console.snapin.Shell;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;

/**
 * The cluster event log tab.
 */

public final class ClusterEventLog extends JPanel implements ActionListener
{
    /**
     * Event log tab: a sortable table of events, plus Save (HTML export) and Help buttons.
     */
    private JButton               saveButton;
    private JButton               helpButton;
    Shell                         shell;
    private EventTableModel       eventLog;

    public ClusterEventLog( Shell shell )
    {
	this.shell = shell;

	setLayout( new BorderLayout( 5, 5 ) );

	// table

	eventLog = new EventTableModel();
	// The table shows the sorter's view, but saving reads eventLog directly. The file therefore
	// keeps insertion order, whatever sort the header shows.
	TableSorter sorter = new TableSorter( eventLog );
	JTable table = new JTable( sorter );
	table.setRowSelectionAllowed( false );
	table.setColumnSelectionAllowed( false );
	// The renderer applies to String-typed columns. The Class object is looked up once and cached
	// in stringClass.
	table.setDefaultRenderer( ( stringClass != null ? stringClass : ( stringClass = classForName("java.lang.String") ) ),
				  new EventTableCellRenderer() );
	// Clicking a column header sorts the table.
	sorter.addMouseListenerToHeaderInTable( table );

	// scroll table

	JScrollPane scrollTable = new JScrollPane( table );
	scrollTable.setVerticalScrollBarPolicy(
				     JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED );
	add( scrollTable, BorderLayout.CENTER );

	Container buttonPanel = new JPanel( new GridLayout( 1, 3, 5, 0 ) );

	// save button

	saveButton = new JButton( OrionStrings.getString( "SAVE" ) );
	buttonPanel.add( saveButton );
	saveButton.addActionListener( this );

	// Help button

	helpButton = new JButton( OrionStrings.getString( "HELP" ) );
	buttonPanel.add( helpButton );
	helpButton.addActionListener( this );

	JPanel buttonsPanel = new JPanel( new FlowLayout( FlowLayout.LEFT ) );
	buttonsPanel.add( buttonPanel );
	buttonsPanel.setBorder( new EmptyBorder( 5, 5, 5, 5 ) );
	add( buttonsPanel, BorderLayout.SOUTH );

	setVisible( true );
    }

    /**
     * Log an event when a node joins.
     *
     * @param nodeName   NetWare cluster node name performing log
     * @param joinedNode NetWare cluster node name
     *
     */
    public void logNodeJoined( String nodeName, String joinedNode )
    {
	StringBuffer message = new StringBuffer( 16 );
	message.append( OrionStrings.getString( "NODE_JOINED" ) );
	message.append( " " );
	message.append( joinedNode );
	// Node events fill the node column and leave the resource column empty. Resource events below
	// do the reverse.
	eventLog.addEvent( nodeName, "", message.toString() );
    }

    /**
     * Log an event when a node fails.
     *
     * @param nodeName   NetWare cluster node name performing log
     * @param failedNode NetWare cluster node name
     *
     */
    public void logNodeFailed( String nodeName, String failedNode )
    {
	StringBuffer message = new StringBuffer( 16 );
	message.append( OrionStrings.getString( "NODE_FAILED" ) );
	message.append( " " );
	message.append( failedNode );
	eventLog.addEvent( nodeName, "", message.toString() );
    }

    /**
     * Log an event when a node leaves.
     *
     * @param nodeName   NetWare cluster node name performing log
     * @param leftNode NetWare cluster node name
     *
     */
    public void logNodeLeft( String nodeName, String leftNode )
    {
	StringBuffer message = new StringBuffer( 16 );
	message.append( OrionStrings.getString( "NODE_LEFT" ) );
	message.append( " " );
	message.append( leftNode );
	eventLog.addEvent( nodeName, "", message.toString() );
    }

    /**
     * Log an event when there is a new master.
     *
     * @param nodeName   NetWare cluster node name performing log
     * @param masterNode NetWare cluster node name
     *
     */
    public void logNewMaster( String nodeName, String masterNode )
    {
	StringBuffer message = new StringBuffer( 16 );
	message.append( OrionStrings.getString( "NEW_MASTER" ) );
	message.append( " " );
	message.append( masterNode );
	eventLog.addEvent( nodeName, "", message.toString() );
    }

    /**
     * Log a NetWare cluster resource state change.
     *
     * @param resource NetWare cluster resource.
     */
    public void logResource( ClusterResource resource )
    {
	// states 3, 4 and 5 are logged together with the resource location
	if ( ( resource.getState() == ClusterResource.STATE_RUNNING ) ||
	     ( resource.getState() == ClusterResource.STATE_LOADING ) ||
	     ( resource.getState() == ClusterResource.STATE_UNLOADING ) )
	  {
	      StringBuffer message = new StringBuffer( 32 );
	      message.append( resource.getStateName() );
	      message.append( " " );
	      message.append( OrionStrings.getString( "RESOURCE_ON" ) );
	      message.append( " " );
	      message.append( resource.getLocation() );
	      eventLog.addEvent( "", resource.getName(), message.toString() );
	  }
	else
	  if ( resource.getState() == ClusterResource.STATE_ALERT )
	    {
		// alert state: 1 = start, 2 = failover, 3 = failback
		if ( resource.getAlert() == ClusterResource.ALERT_START )
		  {
		      StringBuffer message = new StringBuffer( 32 );
		      message.append( OrionStrings.getString( "ALERT_EVENT" ) );
		      message.append( " " );
		      message.append( OrionStrings.getString( "RESOURCE_START" ) );
		      message.append( " " );
		      message.append( resource.getName() );
		      message.append( " " );
		      message.append( OrionStrings.getString( "RESOURCE_ON" ) );
		      message.append( " " );
		      message.append( resource.getLocation() );
		      eventLog.addEvent( "", resource.getName(), message.toString() );
		  }
		else
		  if ( resource.getAlert() == ClusterResource.ALERT_FAILOVER )
		    {
			StringBuffer message = new StringBuffer( 32 );
			message.append( OrionStrings.getString( "ALERT_EVENT" ) );
			message.append( " " );
			message.append( OrionStrings.getString( "RESOURCE_FAILOVER" ) );
			message.append( " " );
			message.append( resource.getName() );
			message.append( " " );
			message.append( OrionStrings.getString( "RESOURCE_FROM" ) );
			message.append( " " );
			// Failover reads from getFromToLocation to getLocation.
			message.append( resource.getFromToLocation() );
			message.append( " " );
			message.append( OrionStrings.getString( "RESOURCE_TO" ) );
			message.append( " " );
			message.append( resource.getLocation() );
			eventLog.addEvent( "", resource.getName(), message.toString() );
		    }
		else
		  if ( resource.getAlert() == ClusterResource.ALERT_FAILBACK )
		    {
			// Any other alert value in state 6 adds no row.
			StringBuffer message = new StringBuffer( 32 );
			message.append( OrionStrings.getString( "ALERT_EVENT" ) );
			message.append( " " );
			message.append( OrionStrings.getString( "RESOURCE_FAILBACK" ) );
			message.append( " " );
			message.append( resource.getName() );
			message.append( " " );
			message.append( OrionStrings.getString( "RESOURCE_FROM" ) );
			message.append( " " );
			// Failback reverses the failover order: from getLocation to getFromToLocation.
			message.append( resource.getLocation() );
			message.append( " " );
			message.append( OrionStrings.getString( "RESOURCE_TO" ) );
			message.append( " " );
			message.append( resource.getFromToLocation() );
			eventLog.addEvent( "", resource.getName(), message.toString() );
		    }
	      }
	  else
	    eventLog.addEvent( "", resource.getName(), resource.getStateName() );
    }

    /**
     * Log an event when online is pressed.
     *
     * @param resourceName NetWare cluster resource name pressed
     *
     */
    public void logOnline( String resourceName )
    {
	eventLog.addEvent( "", resourceName,
			   OrionStrings.getString( "ADMIN_ONLINE" ) );
    }

    /**
     * Log an event when offline is pressed.
     *
     * @param resourceName NetWare cluster resource name pressed
     *
     */
    public void logOffline( String resourceName )
    {
	eventLog.addEvent( "", resourceName,
			   OrionStrings.getString( "ADMIN_OFFLINE" ) );
    }

    /**
     * Log an event when migrate is pressed.
     *
     * @param resourceName NetWare cluster resource name pressed
     *
     */
    public void logMigrate( String resourceName, String showNode )
    {
	StringBuffer message = new StringBuffer( 32 );
	message.append( OrionStrings.getString( "ADMIN_MIGRATE_TO" ) );
	message.append( " " );
	message.append( showNode );
	eventLog.addEvent( "", resourceName, message.toString() );
    }

    /**
     * Log an event when alert is turned on.
     *
     * @param resourceName NetWare cluster resource name
     *
     */
    public void logAlertYes( String resourceName )
    {
	StringBuffer message = new StringBuffer( 32 );
	message.append( OrionStrings.getString( "ALERT_EVENT" ) );
	message.append( " " );
	message.append( OrionStrings.getString( "ALERT_YES" ) );
	eventLog.addEvent( "", resourceName, message.toString() );
    }

    /**
     * Log an event when alert is turned off.
     *
     * @param resourceName NetWare cluster resource name
     *
     */
    public void logAlertNo( String resourceName )
    {
	StringBuffer message = new StringBuffer( 32 );
	message.append( OrionStrings.getString( "ALERT_EVENT" ) );
	message.append( " " );
	message.append( OrionStrings.getString( "ALERT_NO" ) );
	eventLog.addEvent( "", resourceName, message.toString() );
    }

    /**
     * Show help.
     */
    public void showHelp()
    {
	// Opens the cluster_events help topic in the novellcs help set.
	shell.launchHelp( "novellcs", "cluster_events" );
    }


    /**
     * Handle button presses.
     *
     * @param e The event.
     */
    public void actionPerformed( ActionEvent e )
    {
	Object o = e.getSource();

	if ( o == saveButton )
	  {
	      // Save the HTML in a file chosen by the user

	      String title = OrionStrings.getString( "EVENT_LOG" );
	      JFileChooser fileChooser = new JFileChooser();
	      fileChooser.setDialogTitle( title );
	      fileChooser.setFileFilter( new HtmlFileFilter() );

	      if ( fileChooser.showSaveDialog( this ) ==
		   JFileChooser.APPROVE_OPTION )
		{
		    File selectedFile = fileChooser.getSelectedFile();
		    String name = selectedFile.getName();

		    // ".htm" is added only when the name has no dot at all, so "log.v2" is saved without
		    // an extension.
		    if ( name.lastIndexOf( '.' ) == -1 )
			name = name + ".htm";

		    // The full path is rebuilt from the selected file's directory and the file
		    // name.
		    name = new File( selectedFile.getParentFile(), name ).getPath();

		    System.out.println( "Saving HTML to " + name );
		    // The initial capacity assumes about 32 characters per row; the buffer grows if it
		    // needs more.
		    StringBuffer html = new StringBuffer(
						eventLog.getRowCount() *
						32);

		    // start HTML

		    html.append( ClusterHtml.start( title ) );

		    // event log table

		    html.append(
		    "<TABLE BORDER=3 CELLSPACING=2 CELLPADDING=2>\n" );
		    html.append( "<TR>" );
		    html.append( "<TH>" );
		    // Header cells follow the same column order 0 to 3 as the row cells below, so the two
		    // must change together.
		    html.append( eventLog.getColumnName( 0 ) );
		    html.append( "<TH>" );
		    html.append( eventLog.getColumnName( 1 ) );
		    html.append( "<TH>" );
		    html.append( eventLog.getColumnName( 2 ) );
		    html.append( "<TH>" );
		    html.append( eventLog.getColumnName( 3 ) );
		    html.append( "\n" );

		    for ( int i = 0; i < eventLog.getRowCount(); i++ )
		      {
			  html.append( "<TR>" );
			  html.append( "<TD>" );
			  // append(Object) goes through String.valueOf, so a null cell is written as the text
			  // "null".
			  html.append( eventLog.getValueAt( i, 0 ) );
			  html.append( "<TD>" );
			  html.append( eventLog.getValueAt( i, 1 ) );
			  html.append( "<TD>" );
			  html.append( eventLog.getValueAt( i, 2 ) );
			  html.append( "<TD>" );
			  html.append( eventLog.getValueAt( i, 3 ) );
			  html.append( "\n" );
		      }

		    html.append( "</TABLE>\n<BR>\n" );

		    // end HTML

		    html.append( ClusterHtml.end() );

		    // write HTML to file

		    String html2 = html.toString();

		    try
		      {
			  // The file is written in the platform default charset. Only opening the stream can
			  // throw here (FileNotFoundException); PrintWriter records write errors instead of
			  // throwing them.
			  PrintWriter writer =
			    new PrintWriter( new FileOutputStream( name ) );
			  writer.print( html2 );
			  writer.close();
		      }
		    catch ( IOException ex )
		      {
			  // if there's an error, the file will not be written
			  JOptionPane.showMessageDialog( this, ex.getMessage(), title,
							 JOptionPane.ERROR_MESSAGE );
		      }
		}
	  }
	else
	  if ( o == helpButton )
	    showHelp();
    }

    static Class stringClass;

    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError, so callers need no try
     * block.
     */
    static Class classForName( String className )
    {
	try
	  {
	      return Class.forName( className );
	  }
	catch ( ClassNotFoundException e )
	  {
	      throw new NoClassDefFoundError( e.getMessage() );
	  }
    }
}
