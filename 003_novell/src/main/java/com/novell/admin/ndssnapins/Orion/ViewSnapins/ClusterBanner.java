package com.novell.admin.ndssnapins.Orion.ViewSnapins;

import com.novell.admin.ndssnapins.Orion.OrionShared;
import com.novell.admin.ndssnapins.Orion.OrionStrings;

import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

/**
 * A cluster banner.
 */

public final class ClusterBanner extends JPanel
{
    private JLabel  clusterLabel;
    private String  epoch;
    private JLabel  epochLabel;
    private JLabel  connectedLabel;
    private boolean connected;

    /**
     * Constructor.
     *
     * @param clusterName NetWare cluster name
     */
    public ClusterBanner( String clusterName )
    {
	// Three equal cells (cluster, epoch, connection) with a 5 pixel horizontal gap.
	super( new GridLayout( 1, 3, 5, 0 ) );

	/* The panel is divided into 3 cells.  Each cell contains a
	 * text data field.
	 */

	clusterLabel = new JLabel( clusterName );
	clusterLabel.setIcon( OrionShared.getIcon( this,
						   this,
						   "NetWareCluster24x24.gif" ) );
	clusterLabel.setHorizontalAlignment( SwingConstants.LEFT );
	clusterLabel.setVerticalAlignment( SwingConstants.CENTER );
	// Text sits to the right of the cluster icon.
	clusterLabel.setHorizontalTextPosition( SwingConstants.RIGHT );
	clusterLabel.setVerticalTextPosition( SwingConstants.CENTER );
	add( clusterLabel );

	epochLabel = new JLabel();
	epochLabel.setHorizontalAlignment( SwingConstants.CENTER );
	epochLabel.setVerticalAlignment( SwingConstants.CENTER );
	// Must run after epochLabel is created, because setEpoch writes to it. This starts with a
	// blank epoch cell.
	setEpoch( "" );
	add( epochLabel );

	connectedLabel = new JLabel();
	connectedLabel.setHorizontalAlignment( SwingConstants.RIGHT );
	connectedLabel.setVerticalAlignment( SwingConstants.CENTER );
	// Must run after connectedLabel is created. The banner starts in the disconnected state.
	setConnected( false );
	add( connectedLabel );

	setBorder( new EmptyBorder( 5, 5, 5, 5 ) );
    }

    /**
     * Set the epoch.
     *
     * @param epoch Cluster epoch (number of cluster state transitions).
     *              Empty string suppresses the data.
     */
    public void setEpoch( String epoch )
    {
	this.epoch = epoch;
	
	// A null epoch throws NullPointerException here. An empty string blanks the label, but the
	// empty value is still stored and returned by getEpoch.
	if ( this.epoch.equals( "" ) )
	  epochLabel.setText( "" );
	else
	  epochLabel.setText( OrionStrings.getString( "CLUSTER_EPOCH" ) +
			      " " + this.epoch );
    }

    /**
     * Get the cluster epoch.
     *
     * @return The cluster epoch.
     */
    public String getEpoch()
    {
	return this.epoch;
    }

    /**
     * Set the connection state.
     *
     * @param newState Connected state:  <code>true</code> for connected,
     *                                   <code>false</code> for disconnected
     */
    public void setConnected( boolean newState )
    {
	connected = newState;

	if ( connected )
	  connectedLabel.setText( OrionStrings.getString( "CONNECTED" ) );
	else
	  connectedLabel.setText( OrionStrings.getString( "NOT_CONNECTED" ) );
    }

    /**
     * Is the administration utility connected?
     *
     * @return The connection state:  <code>true</code> for connected,
     *                                <code>false</code> for disconnected
     */
    public boolean isConnected()
    {
	return connected;
    }
}
