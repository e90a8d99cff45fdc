package com.novell.admin.ndssnapins.Orion.ViewSnapins;

import com.novell.admin.ndssnapins.Orion.OrionNds;
import com.novell.admin.ndssnapins.Orion.OrionShared;
import com.novell.admin.ns.AdminNamespace;
import com.novell.admin.ns.LongValue;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.ValueList;
import com.novell.admin.ns.nds.NDSObjectAttribute;
import com.novell.admin.ns.nds.NetAddressFacade;
import com.novell.application.console.snapin.ObjectEntry;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * One node of the cluster view: an icon showing the node's state above its name, and the connect
 * thread body that tries to reach the node's management agent. The view starts one thread per
 * valid node and keeps the first connection that succeeds.
 */
public final class ClusterNode extends JLabel implements Runnable
{
  // Node states, as NetWareClusterGui sets them
  public static final int STATE_UP = 0;

  public static final int STATE_FAILED = 1;

  public static final int STATE_DOWN = 2;

  public static final int STATE_MASTER = 3;

  // Connect timeout (milliseconds)
  private static final int CONNECT_TIMEOUT = 10000;

  private NetWareClusterGui gui;

  private String nodeName;

  // Slot number 0..31, -1 when unknown
  private int nodeNumber = -1;

  // IP address of the node, null when the object has none
  private InetAddress address;

  private int portNumber;

  private Socket socket;

  private int nodeState;

  /**
   * A node read from its cluster node object: the node number and the IP address come from the
   * object's attributes, the port from the cluster object.
   */
  public ClusterNode(ObjectEntry clusterChild, int portNumber, NetWareClusterGui gui)
  {
    this.gui = gui;
    this.portNumber = portNumber;
    nodeName = clusterChild.getName();
    try
    {
      AdminNamespace ns = (AdminNamespace) clusterChild.getObjectType().getNamespace();
      NSObject details = ns.getDetails(clusterChild);
      NDSObjectAttribute attr = (NDSObjectAttribute)
              details.getAttribute(OrionNds.ORION_CICP_NODE_NUMBER_ATTRNAME);
      nodeNumber = ((LongValue) attr.getValueComponents().nextElement()).getLongValue().intValue();
      attr = (NDSObjectAttribute) details.getAttribute(OrionNds.ORION_NETWORK_ADDRESS_ATTRNAME);
      NetAddressFacade facade = (NetAddressFacade)
              ((ValueList) attr.getValueComponents().nextElement()).createFacade();
      if (facade.getAddressType() == NetAddressFacade.IP_ADDRESS_TYPE &&
          facade.getAddress().length == 4)
      {
        address = InetAddress.getByAddress(facade.getAddress());
      }
    }
    catch (Exception e)
    {
      System.out.println("ClusterNode " + nodeName + ": " + e.toString());
    }
    init();
  }

  /**
   * A node the master reports but no cluster node object describes: known by its number only,
   * never connected to.
   */
  public ClusterNode(int number, NetWareClusterGui gui)
  {
    this.gui = gui;
    nodeNumber = number;
    nodeName = Integer.toString(number);
    init();
  }

  private void init()
  {
    setText(nodeName);
    setHorizontalTextPosition(SwingConstants.CENTER);
    setVerticalTextPosition(SwingConstants.BOTTOM);
    setNodeState(STATE_DOWN);
  }

  public String getNodeName()
  {
    return nodeName;
  }

  public int getNodeNumber()
  {
    return nodeNumber;
  }

  /**
   * A node can be connected to when its number is a slot of the view and it has an IP address.
   */
  public boolean isValid()
  {
    return nodeNumber >= 0 && nodeNumber < OrionShared.ORION_MAX_NUMBER_OF_NODES && address != null;
  }

  /**
   * Up or master.
   */
  public boolean isAvailable()
  {
    return nodeState == STATE_UP || nodeState == STATE_MASTER;
  }

  public void setNodeState(int state)
  {
    String icon;

    nodeState = state;
    if (state == STATE_UP)
      icon = OrionShared.ORION_NODE_STATE_OKAY_ICON;
    else if (state == STATE_FAILED)
      icon = OrionShared.ORION_NODE_STATE_FAILED_ICON;
    else if (state == STATE_MASTER)
      icon = OrionShared.ORION_NODE_STATE_MASTER_ICON;
    else
      icon = OrionShared.ORION_NODE_STATE_UNKNOWN_ICON;
    setIcon(OrionShared.getIcon(this, this, icon));
  }

  /**
   * The socket of the last successful connect.
   */
  public Socket getSocket()
  {
    return socket;
  }

  /**
   * Connect thread: one attempt to reach the agent, acknowledged to the view either way. The view
   * stops the connect threads it no longer needs (Thread.stop); the attempt itself runs in a
   * thread of its own, so the stop only ever hits this thread while it waits, never inside the
   * socket code, and an attempt left behind is dropped without an acknowledgement.
   */
  public void run()
  {
    final boolean[] abandoned = new boolean[1];
    Thread attempt = new Thread(new Runnable()
    {
      public void run()
      {
        connect(abandoned);
      }
    }, "connect " + nodeName);

    attempt.setDaemon(true);
    attempt.start();
    try
    {
      attempt.join();
    }
    catch (InterruptedException e)
    {
    }
    catch (ThreadDeath d)
    {
      synchronized (abandoned)
      {
        abandoned[0] = true;
      }
      throw d;
    }
  }

  private void connect(boolean[] abandoned)
  {
    Socket s = new Socket();
    boolean connected;

    try
    {
      s.connect(new InetSocketAddress(address, portNumber), CONNECT_TIMEOUT);
      connected = true;
    }
    catch (Exception e)
    {
      connected = false;
    }
    synchronized (abandoned)
    {
      if (abandoned[0] || !connected)
      {
        try
        {
          s.close();
        }
        catch (Exception e1)
        {
        }
      }
      if (abandoned[0])
        return;
    }
    if (connected)
      socket = s;
    gui.connectAck(this, connected);
  }
}
