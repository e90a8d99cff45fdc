/*
 * NList shows a list of NListNode items as a Swing JList inside a scroll pane, adding type-ahead
 * search, custom Home/End/Page Up/Page Down handling and a string-command automation interface.
 * The NListModel created in the constructor holds the items, and most node operations pass
 * straight through to it. Key presses on the inner list reach keyPressed, which either moves or
 * extends the selection or, for printable characters, grows searchPrefix and calls searchTo.
 * keyPressed and searchTo share the fields searchPrefix, typedChar and anchorIndex.
 * c1AutomationInvoke takes an action name plus arguments in a Vector and reports a failure as an
 * Integer -1 followed by a message.
 */
package com.novell.application.console.widgets;

import com.novell.application.console.testing.C1Automation;
import com.objectspace.jgl.Array;

import java.awt.Dimension;
import java.awt.Event;
import java.awt.FontMetrics;
import java.awt.Image;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JList;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;

public class NList extends JScrollPane implements KeyListener, AdjustmentListener, C1Automation {
  /**
   * The inner list inside the viewport; all selection, scrolling and rendering calls go through
   * it.
   */
  private JList list;
  /**
   * Created once in the constructor and never replaced, so every add, remove, sort and find acts
   * on this same model.
   */
  private NListModel model;
  /**
   * The pane's vertical scroll bar; keyPressed uses its block increment as the number of rows that
   * Page Up and Page Down move.
   */
  private JScrollBar scrollBar;
  /**
   * Characters typed so far for type-ahead. A failed search collapses it to the last character or
   * clears it, so the next keystroke starts a new search.
   */
  private String searchPrefix = "";
  /**
   * The last accepted typed character; searchTo falls back to it, lowercased, when the whole
   * prefix has no match.
   */
  private String typedChar;
  /**
   * Passed to each node built by the addNode overloads that take text; nothing in this class
   * changes it, so it stays LEFT.
   */
  private int alignment = SwingConstants.LEFT;
  /**
   * The far end of a Shift-extended range in SINGLE_INTERVAL_SELECTION mode; -1 means no anchor.
   * Plain navigation keys and typing reset it.
   */
  private int anchorIndex = -1;

  /**
   * The unit increment is set to the font height, so one scroll-arrow click moves about one row.
   * The key listener goes on the inner list because that component receives focus.
   */
  public NList() {
    list = new JList();
    getViewport().setView(list);
    scrollBar = getVerticalScrollBar();
    FontMetrics metrics = getFontMetrics(list.getFont());
    scrollBar.setUnitIncrement(metrics.getHeight());
    scrollBar.addAdjustmentListener(this);
    list.addKeyListener(this);
    list.setCellRenderer(new NListCellRenderer());
    model = new NListModel(new Vector());
    list.setModel(model);
    list.setBorder(new BevelBorder(BevelBorder.LOWERED));
    list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    list.setDoubleBuffered(true);
    list.setSelectedIndex(0);
  }

  /**
   * Calls this() first so the renderer, listeners and empty model exist before the nodes are
   * loaded.
   */
  public NList(Vector items) {
    this();
    this.model.setNodes(items);
  }

  public NList(NListNode[] nodes) {
    this();
    this.model.setNodes(nodes);
  }

  /**
   * Returns null when the list has no nodes, and an empty array when it has nodes but none is
   * selected; each selected value must be an NListNode.
   */
  public String[] getSelectedStrings() {
    if (getNumNodes() > 0) {
      Object[] objs = list.getSelectedValues();
      String[] stringList = new String[objs.length];
      for (int i = 0; i < objs.length; ++i) {
        stringList[i] = ((NListNode) objs[i]).toString();
      }
      return stringList;
    }
    else {
      return null;
    }
  }

  /**
   * The pane reports the inner list's size, and getMinimumSize returns the same value, so layouts
   * size it to the full content.
   */
  public Dimension getPreferredSize() {
    return list.getPreferredSize();
  }

  public Dimension getMinimumSize() {
    return getPreferredSize();
  }

  /**
   * Returns null only for an empty list. If nodes exist but none is selected, getSelectedValue
   * gives null and toString throws NullPointerException, which c1AutomationInvoke catches.
   */
  public String getSelectedString() {
    if (getNumNodes() > 0) {
      return ((NListNode) list.getSelectedValue()).toString();
    }
    else {
      return null;
    }
  }

  /**
   * Only keyPressed acts; keyReleased, keyTyped and adjustmentValueChanged are empty. Consuming
   * the event stops the list's own key bindings from also moving the selection.
   */
  public void keyPressed(KeyEvent e) {
    e.getSource();
    switch (e.getKeyCode()) {
      case KeyEvent.VK_HOME:
        int currentIndex = list.getSelectedIndex();
        int dataSize = model.getSize();
        // Shift+Home selects from the current row up to row 0 only in SINGLE_INTERVAL_SELECTION
        // mode; other modes keep the current row and consume the key.
        if (e.isShiftDown()) {
          if (list.getSelectionMode() == ListSelectionModel.SINGLE_INTERVAL_SELECTION) {
            anchorIndex = 0;
            list.setSelectionInterval(currentIndex, anchorIndex);
            list.ensureIndexIsVisible(anchorIndex);
          }
          else {
            list.setSelectedIndex(currentIndex);
            e.consume();
          }
        }
        else {
          // Plain Home drops any anchor and jumps to the first row.
          anchorIndex = -1;
          list.setSelectedIndex(0);
          list.ensureIndexIsVisible(0);
        }
        break;
      case KeyEvent.VK_END:
        currentIndex = list.getSelectedIndex();
        dataSize = model.getSize();
        if (e.isShiftDown()) {
          if (list.getSelectionMode() == ListSelectionModel.SINGLE_INTERVAL_SELECTION) {
            // Example: with 10 items and row 3 selected, Shift+End sets the anchor to 9 and
            // selects rows 3 through 9.
            anchorIndex = dataSize - 1;
            list.setSelectionInterval(currentIndex, anchorIndex);
            list.ensureIndexIsVisible(anchorIndex);
          }
          else {
            list.setSelectedIndex(currentIndex);
            e.consume();
          }
        }
        else {
          anchorIndex = -1;
          list.setSelectedIndex(dataSize - 1);
          list.ensureIndexIsVisible(dataSize - 1);
        }
        break;
      case KeyEvent.VK_PAGE_DOWN:
        currentIndex = list.getSelectedIndex();
        // The scroll bar's block increment is used here as a row count.
        int blockSize = scrollBar.getBlockIncrement();
        int newSelectedIndex = currentIndex + blockSize;
        if (e.isShiftDown()) {
          if (list.getSelectionMode() == ListSelectionModel.SINGLE_INTERVAL_SELECTION) {
            // The anchor moves only if an earlier Shift+Home or Shift+End set it. Otherwise it
            // stays -1 and is passed to setSelectionInterval as is. Math.min keeps it at or below
            // the last index.
            if (anchorIndex != -1) {
              anchorIndex = Math.min(anchorIndex + blockSize, model.getSize() - 1);
            }
            list.setSelectionInterval(currentIndex, anchorIndex);
            list.ensureIndexIsVisible(anchorIndex);
          }
          else {
            list.setSelectedIndex(currentIndex);
            e.consume();
          }
        }
        else {
          anchorIndex = -1;
          // Example: with 20 items and block 10, row 5 moves to 15, while row 15 would reach 25,
          // so it clamps to row 19.
          if (newSelectedIndex < model.getSize()) {
            list.setSelectedIndex(newSelectedIndex);
            list.ensureIndexIsVisible(newSelectedIndex - 1);
          }
          else {
            list.setSelectedIndex(model.getSize() - 1);
            list.ensureIndexIsVisible(model.getSize() - 1);
          }
        }
        break;
      case KeyEvent.VK_PAGE_UP:
        currentIndex = list.getSelectedIndex();
        blockSize = scrollBar.getBlockIncrement();
        newSelectedIndex = currentIndex - blockSize;
        if (e.isShiftDown()) {
          if (list.getSelectionMode() == ListSelectionModel.SINGLE_INTERVAL_SELECTION) {
            if (anchorIndex != -1) {
              // Math.max keeps the anchor at 0 or above.
              anchorIndex = Math.max(0, anchorIndex - blockSize);
            }
            list.setSelectionInterval(currentIndex, anchorIndex);
            list.ensureIndexIsVisible(anchorIndex);
          }
          else {
            list.setSelectedIndex(currentIndex);
            e.consume();
          }
        }
        else {
          anchorIndex = -1;
          // A target of exactly 0 or below falls to the else branch, which also selects row 0.
          // Example: block 10 from row 12 gives 2, and from row 4 gives -6, so row 0 is selected.
          if (newSelectedIndex > 0) {
            list.setSelectedIndex(newSelectedIndex);
            list.ensureIndexIsVisible(newSelectedIndex - 1);
          }
          else {
            list.setSelectedIndex(0);
            list.ensureIndexIsVisible(0);
          }
        }
        break;
      case KeyEvent.VK_DOWN:
        // In SINGLE_SELECTION mode, Shift+Down reselects the current row and consumes the key, so
        // the row does not move. Without Shift the list's default arrow handling runs.
        if (e.isShiftDown() && list.getSelectionMode() == ListSelectionModel.SINGLE_SELECTION) {
          // use this index
          list.setSelectedIndex(list.getSelectedIndex());
          e.consume();
        }
        break;
      case KeyEvent.VK_UP:
        if (e.isShiftDown() && list.getSelectionMode() == ListSelectionModel.SINGLE_SELECTION) {
          // use this index
          list.setSelectedIndex(list.getSelectedIndex());
          e.consume();
        }
        break;
      default:
        // The modifiers are compared for exact equality, so only Ctrl, Alt or Meta pressed alone
        // blocks type-ahead. Shift alone passes, which lets uppercase letters search.
        int modifiers = e.getModifiers();
        if (modifiers != Event.CTRL_MASK && modifiers != Event.ALT_MASK && modifiers != Event.META_MASK) {
          anchorIndex = -1;
          if (e.getID() == KeyEvent.KEY_PRESSED) {
            char c = e.getKeyChar();
            if (isValidCharacter(c)) {
              // Example: typing "a" then "b" searches first for "a" and then for "ab".
              typedChar = String.valueOf(c);
              searchPrefix += typedChar;
              searchTo(searchPrefix);
            }
          }
        }
    }
  }

  public void keyReleased(KeyEvent e) {

  }

  public void keyTyped(KeyEvent e) {

  }

  public void adjustmentValueChanged(AdjustmentEvent e) {

  }


  /*
   * Start search from selected index.
   * If found, return.
   * If not found search from the start of the list.
   * If found return.
   * If not found, restart with only the last typed character (lower case),
   * searching from selected index + 1.
   * If found return.
   * If not found search from 0 fwd.
   */
  public boolean searchTo(String s) {
    // model.find returns -1 for no match, which every branch below checks before selecting and
    // scrolling to the result.
    int selectedIndex = list.getSelectedIndex();
    int match = model.find(selectedIndex, s);

    if (match != -1) {
      list.setSelectedIndex(match);
      list.ensureIndexIsVisible(match);
      return true;
    }
    else {
      // pattern is not found after current position, search from the start of the list.
      match = model.find(0, s);
      if (match != -1) {
        list.setSelectedIndex(match);
        list.ensureIndexIsVisible(match);
        return true;
      }
      else {
        // pattern is not found from the start of the data.
        // search from the next position.
        searchPrefix = s = typedChar.toLowerCase();
        // The start steps one past the current row and wraps to 0 at the end. Example: with 5
        // items and row 4 selected, the search starts at 0; with no selection (-1), it also starts
        // at 0.
        if (selectedIndex + 1 < model.getSize()) {
          selectedIndex++;
        }
        else {
          selectedIndex = 0;
        }
        int index = model.find(selectedIndex, s);
        if (index != -1) {
          list.setSelectedIndex(index);
          list.ensureIndexIsVisible(index);
          return true;
        }
        else {
          // Not found yet - search from start of list.
          index = model.find(0, s);
          if (index != -1) {
            list.setSelectedIndex(index);
            list.ensureIndexIsVisible(index);
            return true;
          }
        }
      }
    }

    // no match found, clear prefix and return
    searchPrefix = "";
    return false;
  }

  /**
   * Accepts letters, marks, symbols, punctuation, digits and the line and paragraph separator
   * categories by Unicode type, plus the ASCII space. Control characters such as Enter, Tab and
   * Backspace, other space characters and KeyEvent.CHAR_UNDEFINED (an unassigned code point) are
   * rejected.
   */
  static boolean isValidCharacter(char ch) {
    switch (Character.getType(ch)) {
      // Letters, etc
      case Character.MODIFIER_LETTER:
      case Character.OTHER_LETTER:
      case Character.LOWERCASE_LETTER:
      case Character.UPPERCASE_LETTER:
      case Character.NON_SPACING_MARK:
      case Character.ENCLOSING_MARK:
      case Character.COMBINING_SPACING_MARK:
      case Character.LINE_SEPARATOR:
      case Character.PARAGRAPH_SEPARATOR:
      case Character.FORMAT:
      case Character.MATH_SYMBOL:
      case Character.CURRENCY_SYMBOL:
      case Character.MODIFIER_SYMBOL:
      case Character.OTHER_SYMBOL:
      case Character.DASH_PUNCTUATION:
      case Character.START_PUNCTUATION:
      case Character.END_PUNCTUATION:
      case Character.CONNECTOR_PUNCTUATION:
      case Character.OTHER_PUNCTUATION:
        // Numbers
      case Character.DECIMAL_DIGIT_NUMBER:
      case Character.LETTER_NUMBER:
      case Character.OTHER_NUMBER:
        return true;

      default:
        // Spaces are valid
        if (ch == ' ') {
          return true;
        }
        break;
    }
    return false;
  }

  public void addNode(NListNode node) {
    model.addNode(node);
  }

  public void addNode(String text, Image image) {
    // The Image is wrapped in an ImageIcon so this overload builds the same kind of node as the
    // Icon overload.
    NListNode node = new NListNode(text, new ImageIcon(image), this.alignment);
    model.addNode(node);
  }

  public void addNode(String value) {
    NListNode node = new NListNode(value, this.alignment);
    model.addNode(node);
  }

  public void addNode(String value, Icon image) {
    NListNode node = new NListNode(value, image, this.alignment);
    model.addNode(node);
  }

  public void setNodes(Vector items) {
    model.setNodes(items);
  }

  public void addNodes(Vector items) {
    model.addNodes(items);
  }

  public void addNodes(Array array) {
    // Copies each element of the Array into a Vector in order, because the model's addNodes takes
    // a Vector.
    Vector vector = new Vector(array.size());
    for (int i = 0; i < array.size(); i++) {
      vector.addElement(array.at(i));
    }
    model.addNodes(vector);
  }

  public int getNumNodes() {
    return model.getSize();
  }

  /**
   * Builds a new array in model order through getNodeAt; it has length 0 for an empty list.
   */
  public NListNode[] getNodes() {
    int max = getNumNodes();
    NListNode[] items = new NListNode[max];
    for (int i = 0; i < max; ++i) {
      items[i] = getNodeAt(i);
    }

    return (items);
  }

  public int getNumSelectedNodes() {
    int[] selectedNodes = list.getSelectedIndices();
    // getSelectedIndices gives an empty array when nothing is selected, so that case also returns
    // 0.
    if (selectedNodes == null) {
      return 0;
    }
    else {
      return selectedNodes.length;
    }
  }

  public NListNode getNodeAt(int index) {
    // The cast requires the model to hold NListNode objects.
    return (NListNode) model.getElementAt(index);
  }

  public NListNode getSelectedNode() {
    // When nothing is selected, -1 is passed through to the model.
    return getNodeAt(list.getSelectedIndex());
  }

  public NListNode[] getSelectedNodes() {
    // The nodes come back in the order of the indices that getSelectedIndices returns.
    int[] selected = list.getSelectedIndices();
    NListNode[] items = new NListNode[selected.length];
    for (int i = 0; i < selected.length; i++) {
      items[i] = getNodeAt(selected[i]);
    }

    return (items);
  }


  public void insertNodeAt(NListNode node, int index) {
    model.insertNodeAt(node, index);
  }

  public void removeNode(NListNode node) {
    model.removeNode(node);
  }

  public void removeNodeAt(int index) {
    // A single row is removed as the one-element range index..index.
    model.removeNodesAt(index, index);
  }

  public void removeNodesAt(int index, int lastIndex) {
    model.removeNodesAt(index, lastIndex);
  }

  public void removeAllNodes() {
    model.removeAllNodes();
  }

  public void sort() {
    model.sort();
  }

  public void slowSort() {
    model.slowSort();
  }

  public JList getList() {
    return list;
  }

  public int getSelectedIndex() {
    return list.getSelectedIndex();

  }

  public void setSelectedIndex(int index) {
    list.setSelectedIndex(index);
  }

  public Object getSelectedValue() {
    return list.getSelectedValue();
  }

  public int getSelectionMode() {
    return list.getSelectionMode();
  }

  public void setSelectionMode(int selectionMode) {
    list.setSelectionMode(selectionMode);
  }

  public void setCellRenderer(ListCellRenderer listCellRenderer) {
    list.setCellRenderer(listCellRenderer);
  }

  public void clearSelection() {
    list.clearSelection();
  }

  public void setVisibleRowCount(int rowCount) {
    list.setVisibleRowCount(rowCount);
  }

  /**
   * A null params returns the names of the supported actions. Otherwise element 0 is the action,
   * matched ignoring case, and the later elements are its arguments. Focus is requested before any
   * action runs.
   */
  public Vector c1AutomationInvoke(Vector params) {
    String action = null;
    Vector returnList = new Vector();

    if (params == null) {
      returnList.addElement("listFind");
      returnList.addElement("listGetCount");
      returnList.addElement("listGetSelectedItems");
      returnList.addElement("listGetSelectedItem");
      returnList.addElement("listMultiSelect");
      returnList.addElement("listSelectAll");
      returnList.addElement("listSelect");
      returnList.addElement("listUnselectAll");
      return returnList;
    }
    action = (String) params.elementAt(0);
    requestFocus();

    if (action.equalsIgnoreCase("listFind")) {
      NListNode[] nodes = getNodes();
      String nodeName = (String) params.elementAt(1);
      boolean found = false;
      // Nodes are matched by toString ignoring case; a hit adds Boolean true, and a miss adds
      // Boolean false and a message.
      for (int i = 0; i < nodes.length; i++) {
        if (nodeName.equalsIgnoreCase(nodes[i].toString())) {
          found = true;
          returnList.addElement(new Boolean(true));
          break;
        }
      }
      if (found == false) {
        returnList.addElement(new Boolean(false));
        returnList.addElement("Not found in Nlist: " + nodeName);
      }
    }
    else if (action.equalsIgnoreCase("listGetCount")) {
      int value = getNumNodes();
      if (value == -1) {
        returnList.addElement(new Integer(-1));
        returnList.addElement("Specified NList can not be accessed");
      }
      else {
        returnList.addElement(new Integer(value));
      }
    }

    else if (action.equalsIgnoreCase("listGetSelectedItems")) {
      NListNode[] nodes = getSelectedNodes();
      // With no selection, the -1 and message are added and the loop below adds nothing.
      if (nodes.length == 0) {
        returnList.addElement(new Integer(-1));
        returnList.addElement("No items were selected in NList");
      }
      for (int i = 0; i < nodes.length; i++) {
        returnList.addElement(nodes[i].toString());
      }
    }
    else if (action.equalsIgnoreCase("listGetSelectedItem")) {
      String value;
      try {
        // An empty list yields null, which is added as the result; a non-empty list with no
        // selection throws NullPointerException, which becomes the -1 reply.
        value = getSelectedString();
      } catch (NullPointerException e) {
        returnList.addElement(new Integer(-1));
        returnList.addElement("No item selected in specified NList");
        return returnList;
      }

      returnList.addElement(value);
    }

    else if (action.equalsIgnoreCase("listMultiSelect")) {
      JList nList = getList();
      Vector indexList = new Vector();
      // Selecting several named items is allowed only in MULTIPLE_INTERVAL_SELECTION mode.
      if (getSelectionMode() != ListSelectionModel.MULTIPLE_INTERVAL_SELECTION) {
        returnList.addElement(new Integer(-1));
        returnList.addElement("NList does not support multiple selection");
      }
      else {
        // Each name selects the first node whose text matches ignoring case. Names with no match
        // are skipped without error, and a name given twice adds its index twice.
        for (int i = 1; i < params.size(); i++) {
          String nodeName = (String) params.elementAt(i);
          for (int j = 0; j < getNumNodes(); j++) {
            NListNode node = getNodeAt(j);

            if (node.toString().equalsIgnoreCase(nodeName)) {
              indexList.addElement(new Integer(j));
              break;
            }
          }
        } //end for

        int[] indices = new int[indexList.size()];
        for (int i = 0; i < indices.length; i++) {
          indices[i] = ((Integer) indexList.elementAt(i)).intValue();
        }

        // setSelectedIndices replaces any earlier selection instead of adding to it.
        nList.setSelectedIndices(indices);
      }
    }

    else if (action.equalsIgnoreCase("listSelectAll")) {
      if (getSelectionMode() == ListSelectionModel.MULTIPLE_INTERVAL_SELECTION) {
        // Example: with 4 nodes, the indices {0, 1, 2, 3} select every row.
        int[] selectedIndices = new int[getNumNodes()];
        for (int i = 0; i < selectedIndices.length; i++) {
          selectedIndices[i] = i;
        }
        this.list.setSelectedIndices(selectedIndices);
      }
      else { // multiple selection not supported
        returnList.addElement(new Integer(-1));
        returnList.addElement("NList does not support multiple selection");
      }

    }

    else if (action.equalsIgnoreCase("listSelect")) {
      // String selects by text, Integer selects by index
      if (params.elementAt(1) instanceof String) {
        // The first node whose text matches ignoring case is selected, and Boolean true is
        // returned at once.
        String findme = (String) params.elementAt(1);
        for (int i = 0; i < getNumNodes(); i++) {
          if (getNodeAt(i).toString().equalsIgnoreCase(findme)) {
            // found it
            returnList.addElement(new Boolean(true));
            this.list.setSelectedIndex(i);
            return returnList;
          }
        }

        returnList.addElement(new Integer(-1));
        returnList.addElement("Item does not exist in NList: " + (String) params.elementAt(1));

      }

      else {
        if (params.elementAt(1) instanceof Integer) {
          // An Integer argument selects by position and returns an empty Vector; the index is not
          // range-checked here.
          this.list.setSelectedIndex(((Integer) params.elementAt(1)).intValue());
        }

        else {
          returnList.addElement(new Integer(-1));
          returnList.addElement("Invalid argument to NList::listSelect");
        }

      }

    }

    else if (action.equalsIgnoreCase("listUnselectAll")) {
      // Clears the selection and returns an empty Vector.
      clearSelection();
    }
    else { // not supported
      // Any unknown action name gets the -1 code and a message naming the action.
      returnList.addElement(new Integer(-1));
      returnList.addElement(action + " not supported in NList::c1AutomationInvoke override");
    }
    return (returnList);
  }


}
