/*
 * Builds the cluster report as HTML text: start, end and the rule frame a page, the state methods
 * render what the view currently shows (node array, resource table model, availability numbers),
 * and the configuration methods read the cluster object and its child objects through the admin
 * namespace. Every table row cell passes through escape, and labels come from OrionStrings. A page
 * is start(), then any sections in the caller's order, then end(); the section methods neither
 * open nor close the body. Attributes missing from an object are shown as the HTML_NONE text.
 */
package com.novell.admin.ndssnapins.Orion.ViewSnapins;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.ndssnapins.Orion.OrionNds;
import com.novell.admin.ndssnapins.Orion.OrionStrings;
import com.novell.admin.ns.AdminNamespace;
import com.novell.admin.ns.BooleanValue;
import com.novell.admin.ns.HexValue;
import com.novell.admin.ns.LongValue;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.StreamValue;
import com.novell.admin.ns.ValueList;
import com.novell.admin.ns.nds.NDSObjectAttribute;
import com.novell.admin.ns.nds.NetAddressFacade;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryEnumeration;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Enumeration;

import javax.swing.JTable;

/**
 * HTML pieces of the cluster report and the saved event log: page start and end, the
 * configuration read from the cluster object and its children, and the current state shown by
 * the view.
 */
public final class ClusterHtml
{
  public static String start(String title)
  {
    // The title is escaped once for the window title and again for the visible H1 heading, so a
    // title such as A<B shows literally in both places.
    return "<HTML>\n<HEAD>\n<TITLE>" + escape(title) + "</TITLE>\n</HEAD>\n<BODY>\n<H1>" +
           escape(title) + "</H1>\n";
  }

  public static String end()
  {
    return "</BODY>\n</HTML>\n";
  }

  public static String horizontalRule()
  {
    return "<HR>\n";
  }

  /**
   * Availability of nodes and resources, in percent as the sliders show it.
   */
  public static String stateSummary(String clusterName, String epoch, int nodesAvailable,
                                    int resourcesAvailable)
  {
    StringBuffer html = new StringBuffer(512);

    // The heading is the escaped cluster name followed by the localized state word.
    html.append("<H2>").append(escape(clusterName)).append(" ");
    html.append(OrionStrings.getString("HTML_STATE")).append("</H2>\n");
    html.append("<TABLE BORDER=1 CELLSPACING=2 CELLPADDING=2>\n");
    row(html, OrionStrings.getString("CLUSTER_EPOCH"), epoch);
    // The number is appended as an integer followed by the localized percent text, so 75 becomes
    // 75 plus that suffix; no range check is made here.
    row(html, OrionStrings.getString("HTML_NODES_AVAILABLE"),
        nodesAvailable + OrionStrings.getString("HTML_PERCENT"));
    row(html, OrionStrings.getString("HTML_RESOURCES_AVAILABLE"),
        resourcesAvailable + OrionStrings.getString("HTML_PERCENT"));
    html.append("</TABLE>\n");
    return html.toString();
  }

  /**
   * The nodes of the view (null slots skipped) with their state.
   */
  public static String nodeStates(ClusterNode[] clusterNodes)
  {
    StringBuffer html = new StringBuffer(512);

    html.append("<H3>").append(OrionStrings.getString("HTML_NODES")).append("</H3>\n");
    html.append("<TABLE BORDER=1 CELLSPACING=2 CELLPADDING=2>\n");
    header(html, OrionStrings.getString("HTML_NAME"), OrionStrings.getString("HTML_STATE"));
    // Array slots left null are skipped, so the table has one row per present node, not one per
    // slot.
    for (int i = 0; i < clusterNodes.length; i++)
    {
      if (clusterNodes[i] != null)
      {
        // CONNECTED is shown when the node is up or master (isAvailable); failed and down both
        // show NOT_CONNECTED.
        row(html, clusterNodes[i].getNodeName(),
            OrionStrings.getString(clusterNodes[i].isAvailable() ? "CONNECTED" : "NOT_CONNECTED"));
      }
    }
    html.append("</TABLE>\n");
    return html.toString();
  }

  /**
   * The rows of the resource table: name, state, location, lives.
   */
  public static String resourceStates(JTable resourceTable, ResourceTableModel model)
  {
    StringBuffer html = new StringBuffer(512);

    html.append("<H3>").append(OrionStrings.getString("HTML_RESOURCES")).append("</H3>\n");
    html.append("<TABLE BORDER=1 CELLSPACING=2 CELLPADDING=2>\n<TR>");
    // Column headers come from the model, so the exported table has the same columns as the model.
    for (int col = 0; col < model.getColumnCount(); col++)
      html.append("<TH>").append(escape(model.getColumnName(col)));
    html.append("\n");
    // The row count is taken from the JTable while cell values come from the model at the same row
    // index.
    for (int row = 0; row < resourceTable.getRowCount(); row++)
    {
      html.append("<TR>");
      for (int col = 0; col < model.getColumnCount(); col++)
        html.append("<TD>").append(escape(String.valueOf(model.getValueAt(row, col))));
      html.append("\n");
    }
    html.append("</TABLE>\n");
    return html.toString();
  }

  /**
   * Quorum triggers, protocol settings and port of the cluster object.
   */
  public static String configSummary(String clusterName, ObjectEntry clusterOe) throws SPIException
  {
    // Details are fetched once and reused for all eight attribute lookups below.
    NSObject cluster = details(clusterOe);
    StringBuffer html = new StringBuffer(1024);

    html.append("<H2>").append(escape(clusterName)).append(" ");
    html.append(OrionStrings.getString("HTML_CONFIGURATION")).append("</H2>\n");
    html.append("<H3>").append(OrionStrings.getString("HTML_QUORUM_TRIGGERS")).append("</H3>\n");
    html.append("<TABLE BORDER=1 CELLSPACING=2 CELLPADDING=2>\n");
    header(html, OrionStrings.getString("HTML_NAME"), OrionStrings.getString("HTML_VALUE"));
    // value() gives the first value's text, or HTML_NONE when the attribute is absent or has no
    // values.
    row(html, OrionStrings.getString("QUORUM_NODES"), value(cluster, OrionNds.ORION_CRM_QUORUM_ATTRNAME));
    row(html, OrionStrings.getString("QUORUM_TIMEOUT"), value(cluster, OrionNds.ORION_CRM_QUORUM_TIMEOUT_ATTRNAME));
    html.append("</TABLE>\n");
    html.append("<H3>").append(OrionStrings.getString("HTML_PROTOCOL_SETTINGS")).append("</H3>\n");
    html.append("<TABLE BORDER=1 CELLSPACING=2 CELLPADDING=2>\n");
    header(html, OrionStrings.getString("HTML_NAME"), OrionStrings.getString("HTML_VALUE"));
    row(html, OrionStrings.getString("HEARTBEAT"), value(cluster, OrionNds.ORION_CICP_HEARTBEAT_ATTRNAME));
    row(html, OrionStrings.getString("TOLERANCE"), value(cluster, OrionNds.ORION_CICP_TOLERANCE_ATTRNAME));
    row(html, OrionStrings.getString("MASTER_WATCHDOG"), value(cluster, OrionNds.ORION_CICP_MASTER_WATCHDOG_ATTRNAME));
    row(html, OrionStrings.getString("SLAVE_WATCHDOG"), value(cluster, OrionNds.ORION_CICP_SLAVE_WATCHDOG_ATTRNAME));
    row(html, OrionStrings.getString("MAX_RETRANSMITS"), value(cluster, OrionNds.ORION_CICP_MAX_RETRANSMITS_ATTRNAME));
    row(html, OrionStrings.getString("CLUSTER_PORT_PAGE_NAME"), value(cluster, OrionNds.ORION_PORT_NUMBER_ATTRNAME));
    html.append("</TABLE>\n");
    return html.toString();
  }

  /**
   * The cluster node objects: name, node number, IP address.
   */
  public static String nodeConfig(ObjectEntry clusterOe) throws SPIException
  {
    // The cluster entry's namespace lists its children; only children whose class is the cluster
    // node class become rows.
    AdminNamespace ns = (AdminNamespace) clusterOe.getObjectType().getNamespace();
    StringBuffer html = new StringBuffer(512);

    html.append("<H3>").append(OrionStrings.getString("HTML_NODES")).append("</H3>\n");
    html.append("<TABLE BORDER=1 CELLSPACING=2 CELLPADDING=2>\n<TR><TH>");
    html.append(OrionStrings.getString("HTML_NAME")).append("<TH>");
    html.append(OrionStrings.getString("NODE_NUMBER")).append("<TH>");
    html.append(OrionStrings.getString("NODE_IP_ADDRESS")).append("\n");
    for (ObjectEntryEnumeration e = ns.getChildren(clusterOe); e.hasMoreElements();)
    {
      ObjectEntry child = e.next();

      if (child.getObjectType().getName().equals(OrionNds.ORION_CLUSTER_NODE_CLASSNAME))
      {
        NSObject node = details(child);
        String address = OrionStrings.getString("HTML_NONE");
        // The address stays HTML_NONE unless the network address attribute has at least one value,
        // whose first ValueList is turned into a net address facade.
        NDSObjectAttribute attr = (NDSObjectAttribute)
                node.getAttribute(OrionNds.ORION_NETWORK_ADDRESS_ATTRNAME);

        if (attr != null && attr.getValueComponents().hasMoreElements())
          address = ((NetAddressFacade) ((ValueList) attr.getValueComponents().nextElement()).
                  createFacade()).getAddressString();
        html.append("<TR><TD>").append(escape(child.getName()));
        html.append("<TD>").append(escape(value(node, OrionNds.ORION_CICP_NODE_NUMBER_ATTRNAME)));
        html.append("<TD>").append(escape(address)).append("\n");
      }
    }
    html.append("</TABLE>\n");
    return html.toString();
  }

  /**
   * Per resource: policies, timeouts, assigned nodes in order and both scripts.
   */
  public static String resourceConfig(ObjectEntry clusterOe) throws SPIException
  {
    AdminNamespace ns = (AdminNamespace) clusterOe.getObjectType().getNamespace();
    // Lookup from node number to node name; its 32 slots match the mask of 31 used below.
    String[] nodeNames = new String[32];
    StringBuffer html = new StringBuffer(2048);

    // First pass over the children builds the name table, so preferred node numbers can be named
    // even when resources come before nodes in the child list.
    for (ObjectEntryEnumeration e = ns.getChildren(clusterOe); e.hasMoreElements();)
    {
      ObjectEntry child = e.next();

      if (child.getObjectType().getName().equals(OrionNds.ORION_CLUSTER_NODE_CLASSNAME))
      {
        NDSObjectAttribute attr = (NDSObjectAttribute)
                details(child).getAttribute(OrionNds.ORION_CICP_NODE_NUMBER_ATTRNAME);

        if (attr != null && attr.getValueComponents().hasMoreElements())
          nodeNames[((LongValue) attr.getValueComponents().nextElement()).getLongValue().intValue() & 31] =
                  child.getName();
      }
    }
    html.append("<H3>").append(OrionStrings.getString("HTML_RESOURCES")).append("</H3>\n");
    // Second pass: only cluster resource and volume resource children get a section; every other
    // class is skipped.
    for (ObjectEntryEnumeration e = ns.getChildren(clusterOe); e.hasMoreElements();)
    {
      ObjectEntry child = e.next();
      String className = child.getObjectType().getName();

      if (!className.equals(OrionNds.ORION_CLUSTER_RESOURCE_CLASSNAME) &&
          !className.equals(OrionNds.ORION_VOLUME_RESOURCE_CLASSNAME))
        continue;

      NSObject resource = details(child);
      // modes stays 0 when the policy attribute is missing, and each mode below is then whatever
      // the zero bits select.
      int modes = 0;
      NDSObjectAttribute attr = (NDSObjectAttribute)
              resource.getAttribute(OrionNds.ORION_CRM_POLICY_MODES_ATTRNAME);

      if (attr != null && attr.getValueComponents().hasMoreElements())
        modes = ((LongValue) attr.getValueComponents().nextElement()).getLongValue().intValue();

      html.append("<H4>").append(escape(child.getName())).append("</H4>\n");
      html.append("<TABLE BORDER=1 CELLSPACING=2 CELLPADDING=2>\n");
      header(html, OrionStrings.getString("HTML_NAME"), OrionStrings.getString("HTML_VALUE"));
      attr = (NDSObjectAttribute) resource.getAttribute(OrionNds.ORION_CRM_IGNORE_QUORUM_ATTRNAME);
      // Yes only when the attribute exists, has a value and its first BooleanValue is true;
      // anything else shows No.
      row(html, OrionStrings.getString("IGNORE_QUORUM"), OrionStrings.getString(
          attr != null && attr.getValueComponents().hasMoreElements() &&
          ((BooleanValue) attr.getValueComponents().nextElement()).getValue() ? "HTML_YES" : "HTML_NO"));
      row(html, OrionStrings.getString("START_MODE"), OrionStrings.getString(
          (modes & OrionNds.ORION_RESOURCE_MODE_START_MASK) == OrionNds.ORION_RESOURCE_MODE_START_MANUAL ?
          "MANUAL_MODE" : "AUTO_MODE"));
      row(html, OrionStrings.getString("FAILOVER_MODE"), OrionStrings.getString(
          (modes & OrionNds.ORION_RESOURCE_MODE_FAILOVER_MASK) == OrionNds.ORION_RESOURCE_MODE_FAILOVER_MANUAL ?
          "MANUAL_MODE" : "AUTO_MODE"));
      // Failback has three outcomes: masked bits equal to the manual code show manual, equal to
      // the disable code show disabled, and any other value shows automatic.
      row(html, OrionStrings.getString("FAILBACK_MODE"), OrionStrings.getString(
          (modes & OrionNds.ORION_RESOURCE_MODE_FAILBACK_MASK) == OrionNds.ORION_RESOURCE_MODE_FAILBACK_MANUAL ?
          "MANUAL_MODE" : (modes & OrionNds.ORION_RESOURCE_MODE_FAILBACK_MASK) ==
          OrionNds.ORION_RESOURCE_MODE_FAILBACK_DISABLE ? "DISABLE_MODE" : "AUTO_MODE"));
      row(html, OrionStrings.getString("LOAD_TIMEOUT"), value(resource, OrionNds.ORION_CRM_LOAD_TIMEOUT_ATTRNAME));
      row(html, OrionStrings.getString("UNLOAD_TIMEOUT"), value(resource, OrionNds.ORION_CRM_UNLOAD_TIMEOUT_ATTRNAME));

      // Preferred nodes: node numbers in priority order, ended by 0xFF
      StringBuffer assigned = new StringBuffer();
      attr = (NDSObjectAttribute) resource.getAttribute(OrionNds.ORION_CRM_PREFERRED_NODES_ATTRNAME);
      if (attr != null && attr.getValueComponents().hasMoreElements())
      {
        byte[] nodes = ((HexValue) attr.getValueComponents().nextElement()).getValue();

        // Bytes are read in order until the 0xFF end marker or the array end. Example: bytes 2, 0,
        // 0xFF, 5 list node 2 then node 0, and 5 is never reached.
        for (int i = 0; i < nodes.length && nodes[i] != (byte) 0xFF; i++)
        {
          // Java bytes are signed, so values 128 and above are negative and skipped, as are
          // numbers 32 to 127 and numbers with no named node.
          if (nodes[i] >= 0 && nodes[i] < 32 && nodeNames[nodes[i]] != null)
            assigned.append(assigned.length() == 0 ? "" : ", ").append(nodeNames[nodes[i]]);
        }
      }
      row(html, OrionStrings.getString("HTML_ASSIGNED_NODES"),
          assigned.length() == 0 ? OrionStrings.getString("HTML_NONE") : assigned.toString());
      html.append("</TABLE>\n");
      html.append("<H5>").append(OrionStrings.getString("HTML_LOAD_SCRIPT")).append("</H5>\n<PRE>");
      // Script text goes into PRE so its line breaks are kept, and is escaped so markup inside the
      // script shows literally.
      html.append(escape(script(resource, OrionNds.ORION_CRM_LOAD_SCRIPT_ATTRNAME))).append("</PRE>\n");
      html.append("<H5>").append(OrionStrings.getString("HTML_UNLOAD_SCRIPT")).append("</H5>\n<PRE>");
      html.append(escape(script(resource, OrionNds.ORION_CRM_UNLOAD_SCRIPT_ATTRNAME))).append("</PRE>\n");
    }
    return html.toString();
  }

  /**
   * Asks the entry's own namespace for the full object, whose attributes the readers below query.
   */
  private static NSObject details(ObjectEntry oe) throws SPIException
  {
    return ((AdminNamespace) oe.getObjectType().getNamespace()).getDetails(oe);
  }

  // First value of the attribute as text, or "None"
  private static String value(NSObject object, String attrName)
  {
    NDSObjectAttribute attr = (NDSObjectAttribute) object.getAttribute(attrName);

    if (attr == null || !attr.getValueComponents().hasMoreElements())
      return OrionStrings.getString("HTML_NONE");
    // Only the first value is shown; further values of a multi-valued attribute are not listed.
    return attr.getValueComponents().nextElement().toString();
  }

  /**
   * Reads the first stream value line by line, ending each line with a newline. A missing
   * attribute, an empty value list or a read failure all end in the catch and give HTML_NONE.
   */
  private static String script(NSObject object, String attrName)
  {
    StringBuffer text = new StringBuffer();
    NDSObjectAttribute attr = (NDSObjectAttribute) object.getAttribute(attrName);

    try
    {
      Enumeration values = attr.getValueComponents();
      BufferedReader reader = new BufferedReader(new InputStreamReader(
              ((StreamValue) values.nextElement()).getValue()));
      String line;

      while ((line = reader.readLine()) != null)
        text.append(line).append("\n");
      reader.close();
    }
    catch (Exception e)
    {
      // No script, or it cannot be read
      return OrionStrings.getString("HTML_NONE");
    }
    return text.toString();
  }

  private static void header(StringBuffer html, String first, String second)
  {
    // Header cells are appended as given, without escape; the callers here pass localized labels.
    html.append("<TR><TH>").append(first).append("<TH>").append(second).append("\n");
  }

  private static void row(StringBuffer html, String name, String value)
  {
    // Both cells are escaped, so callers may pass raw attribute text.
    html.append("<TR><TD>").append(escape(name)).append("<TD>").append(escape(value)).append("\n");
  }

  /**
   * Replaces only <, > and & with entities and passes quotes through unchanged; the text must not
   * be null, since its length is read first.
   */
  private static String escape(String text)
  {
    StringBuffer out = new StringBuffer(text.length());

    for (int i = 0; i < text.length(); i++)
    {
      char c = text.charAt(i);

      if (c == '<')
        out.append("&lt;");
      else if (c == '>')
        out.append("&gt;");
      else if (c == '&')
        out.append("&amp;");
      else
        out.append(c);
    }
    return out.toString();
  }
}
