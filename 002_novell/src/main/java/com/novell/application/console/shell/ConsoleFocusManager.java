/*
 * Replaces Swing's default Tab handling for the console: Tab and Shift+Tab key presses are turned
 * into forward or backward walks over the container tree under the nearest focus cycle root, with
 * siblings ordered by screen position unless explicit next-focus links override it. Focus inside
 * the current snapin view and the shell tree is handled specially, jumping directly between the
 * two. A stack of components reached by forward Tabs lets Shift+Tab retrace that exact path before
 * falling back to the positional search.
 */
package com.novell.application.console.shell;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.util.Stack;

import javax.swing.FocusManager;
import javax.swing.JComponent;

/**
 * The Console implementation of the FocusManager class.
 */
 public class ConsoleFocusManager extends FocusManager
{

   /**
    * Targets reached by successive forward Tabs, most recent on top; the starting component is
    * never pushed, so after a single forward move Shift+Tab falls back to the positional search.
    */
   Stack focusHistory = new Stack();

  /**
   * The parent shell instance.
   */
  private ConsoleShell shell;

  /**
   * FocusManager constructor.
   */
  public ConsoleFocusManager(ConsoleShell shell)
  {
    this.shell = shell;
  }


  /** Process a key event that occurred in this component. */
  public void processKeyEvent(Component comp, KeyEvent e)
  {
    // Tab is matched by key code or by key char, so pressed, typed and released Tab events all
    // enter this branch.
    if ((e.getKeyCode() == KeyEvent.VK_TAB) || (e.getKeyChar() == KeyEvent.VK_TAB))
    {
        // A component that manages its own focus keeps plain Tab; only Ctrl+Tab is taken over for
        // it, and the event is left unconsumed.
        if (comp instanceof JComponent &&
            ((JComponent)comp).isManagingFocus() &&
            (e.getModifiers() & KeyEvent.CTRL_MASK) != KeyEvent.CTRL_MASK)
            return;

        // Only KEY_PRESSED moves focus; the typed and released Tab events are consumed so they
        // never reach the component, giving one move per key stroke.
        if (e.getID() != KeyEvent.KEY_PRESSED)
            {
            e.consume();
            return;
            }

        if ((e.getModifiers() & KeyEvent.SHIFT_MASK) == KeyEvent.SHIFT_MASK)
        {
            focusPreviousComponent(comp);
        }
        else
        {
            focusNextComponent(comp);
        }
        e.consume();
    }
  }

  /** Focus the next component in cycle. */
  public void focusNextComponent(Component comp)
  {
    if (comp instanceof JComponent)
    {
      JComponent focusCycleCandidate = (JComponent)comp;

      Container focusRoot = findFocusCycleRoot(focusCycleCandidate);

      // If the top of the history is not comp, focus reached comp by some other path (mouse or
      // code), so the recorded chain no longer applies and is dropped.
      if(!focusHistory.empty() && focusHistory.peek() != comp)
        focusHistory.removeAllElements();

      if (focusRoot != null)
      {
        Component nextFocusable =
          findNextFocusTarget(focusCycleCandidate, focusRoot, true);

        if (nextFocusable != null)
        {
          // After the check above, the history is either empty or has comp on top, so the target
          // is pushed; for example, Tab from A to B to C leaves the stack as [B, C].
          if(focusHistory.empty() || focusHistory.peek() == comp)
            focusHistory.push(nextFocusable);

          if(nextFocusable instanceof JComponent)
            ((JComponent)nextFocusable).grabFocus();
          else
            nextFocusable.requestFocus();
        }
      }
    }
  }

  /** Focus the previous component in cycle. */
  public void focusPreviousComponent(Component comp)
  {
    if (comp instanceof JComponent)
    {
      JComponent focusCandidate = (JComponent)comp;

      Container focusRoot = findFocusCycleRoot(focusCandidate);

      // With the stack [B, C] and focus on C, Shift+Tab pops C and refocuses B; if popping empties
      // the stack, the method falls through to the positional search.
      if(!focusHistory.empty() && focusHistory.peek() == comp)
      {
        focusHistory.pop();

        if(!focusHistory.empty())
        {
          Component prevFocusable = (Component)focusHistory.peek();

          if(prevFocusable instanceof JComponent)
            ((JComponent)prevFocusable).grabFocus();
          else
            prevFocusable.requestFocus();

          return;
        }
      }

      focusHistory.removeAllElements();

      if(focusRoot != null)
      {
        Component prevFocusable =
        findNextFocusTarget(focusCandidate, focusRoot, false);

        if(prevFocusable != null)
        {
          if(prevFocusable instanceof JComponent)
            ((JComponent)prevFocusable).grabFocus();
          else
            prevFocusable.requestFocus();
        }
      }
    }
  }

  // This method searches upward through the container hierarchy to find
  // the component's nearest focus-managed parent.  Focus-managed parent is
  // considered to be the first focus cycle root, window or dialog
  Container findFocusCycleRoot(Component c)
  {
    Container parent = c.getParent();
    Container candidate = null;

    while (parent != null)
    {
      // Stops at the first JComponent marked as a focus cycle root, or at a Window or Dialog; the
      // result is null when c is inside none, and then callers move no focus.
      if (parent instanceof JComponent && ((JComponent)parent).isFocusCycleRoot() ||
          parent instanceof Window || parent instanceof Dialog)
      {
        candidate = parent;
        break;
      }
      parent = parent.getParent();
    }

    return candidate;
  }

  // Searches for the next focus target for the component and container
  // for a focus traversal request *from inside of the container itself*. The
  // atAndBelow parameter selects forward (true) or backward (false) traversal
  private Component findNextFocusTarget(Component tryFrom,
                                Container over,
                                boolean atAndBelow)
  {
    // If focus is in the shell tree, pass to snapin view
    if(tryFrom == shell.getSnapinViewPane().getTree())
      return ShellStubs.getCurrentView();

    Component nextTarget = null;
    Component newTarget = null;
    boolean inSnapinView = false;
    // Focus anywhere inside the current snapin view jumps straight to the shell tree, while the
    // early return above sends the tree to the view, so Tab and Shift+Tab both alternate between
    // the two regardless of direction.
    Component viewFromShell = ShellStubs.getCurrentView();

    // Is the focus owner (from shell) in the snapinview?  If so, the next
    // focus target is the tree
    Component comp = tryFrom;

    // Climbs from tryFrom until it meets the current view or stops at a Window or Dialog boundary.
    while(comp != null)
    {
        if(comp == viewFromShell)
        {
            inSnapinView = true;
            comp = null;
        }
        else
        {
            if(comp instanceof Window || comp instanceof Dialog)
                comp = null;
            else
                comp = comp.getParent();
        }
    }

    if(inSnapinView)
        return shell.getSnapinViewPane().getTree();

    newTarget = tryFrom;
    nextTarget = tryFrom;

    // Steps one position at a time, skipping hidden, non-traversable or disabled components; the
    // loop also ends on null or on arriving back at tryFrom (nextTarget never changes), so a cycle
    // with no other candidate returns tryFrom itself.
    do {
        if(atAndBelow)
            newTarget = findForwardTarget(newTarget, over, true);
        else
            newTarget = findBackwardTarget(newTarget, over);

    } while (newTarget != null && newTarget != nextTarget && (!newTarget.isVisible() ||
                                                !newTarget.isFocusTraversable() ||
                                                !newTarget.isEnabled()));
    return newTarget;
  }

  // search forward in the heirarchy of over from tryFrom
  private Component findForwardTarget(Component tryFrom,
                                      Container over,
                                      boolean atAndBelow)
  {
    // Descending into tryFrom happens only when atAndBelow is true; when climbing past a
    // container's last child, the recursive call passes false so that container's children are not
    // entered again.
    Component newFocusable = null;

    // descend only into visible containers with children that do not
    // manage focus themselves
    if(atAndBelow && tryFrom.isVisible() &&
        (!(tryFrom instanceof JComponent) ||
        !((JComponent)tryFrom).isManagingFocus()) &&
        (tryFrom instanceof Container) &&
        ((Container)tryFrom).getComponentCount() > 0)
    {
        newFocusable = getFirstComponent((Container)tryFrom);
    }
    else
    {
        Container parent = tryFrom.getParent();
        newFocusable = getComponentAfter(parent, tryFrom);

        if(newFocusable != null)
            return newFocusable;

        // if the parent was the focus root, traverse back to the first
        // component
        if(parent == over)
        {
            // Running off the end of the root wraps to the root itself; the next loop step, made
            // with atAndBelow true, then descends to its first child.
            newFocusable = over;
        }
        else
            newFocusable = findForwardTarget(parent, over, false);
    }

    return newFocusable;
  }

  // Search backward in the heirarchy of over from tryFrom
  private Component findBackwardTarget(Component tryFrom,
                                       Container over)
  {
    Component prevFocusable = null;
    Container parent = tryFrom.getParent();

    // Going backward from the root wraps to its deepest last descendant, mirroring the forward
    // wrap.
    if(tryFrom == over)
        prevFocusable = findDeepestLast(over);
    else
    {
        // The previous sibling's deepest last descendant comes just before tryFrom; with no
        // previous sibling the parent itself is the previous stop, so containers are visited on
        // the way back up.
        prevFocusable = getComponentBefore(parent, tryFrom);

        if(prevFocusable != null)
            prevFocusable = findDeepestLast(prevFocusable);
        else
            prevFocusable = parent;
    }
    return prevFocusable;
  }

  private Component findDeepestLast(Component parent)
  {
    // Descends through the last children of visible containers that do not manage focus, so a
    // focus-managing component counts as a single leaf.
    if(parent.isVisible() && ((parent instanceof JComponent && !((JComponent)parent).isManagingFocus()) ||
        !(parent instanceof JComponent)) && (parent instanceof Container) &&
        ((Container)parent).getComponentCount() > 0)
        return findDeepestLast(getLastComponent((Container)parent));

    return parent;
  }

  public Component getFirstComponent(Container focusRoot)
  {
    Component[] children = getSortedChildren(focusRoot);

    if(children.length > 0)
        return children[0];

    return null;
  }

  public Component getLastComponent(Container focusRoot)
  {
    Component[] children = getSortedChildren(focusRoot);

    if(children.length > 0)
        return children[children.length-1];

    return null;
  }

  public Component getComponentBefore(Container aContainer,
                                      Component aComponent)
  {
    Component preferredFocus = null;

    // A sibling whose nextFocusableComponent link names aComponent takes priority over position,
    // keeping backward moves the inverse of explicit forward links.
    if((preferredFocus = findPreviousByNextLink(aContainer, aComponent)) != null)
        return preferredFocus;

    return findPreviousInOrder(aContainer, aComponent);
  }

  public Component getComponentAfter(Container aContainer, Component aComponent)
  {
    Component preferredFocus = null;

    // An explicit nextFocusableComponent on aComponent overrides the screen order.
    if(aComponent instanceof JComponent &&
      (preferredFocus = ((JComponent)aComponent).
            getNextFocusableComponent()) != null)
        return preferredFocus;

    return findNextInOrder(aContainer, aComponent);
  }

  public boolean compareTabOrder(Component a, Component b)
  {
    int ay, by;
    int ax, bx;

    if(a instanceof JComponent)
    {
        ay = ((JComponent)a).getY();
        ax = ((JComponent)a).getX();
    }
    else
    {
        Rectangle r = a.getBounds();
        ay = r.y;
        ax = r.x;
    }

    if(b instanceof JComponent)
    {
        by = ((JComponent)b).getY();
        bx = ((JComponent)b).getX();
    }
    else
    {
        Rectangle r = b.getBounds();
        by = r.y;
        bx = r.x;
    }

    // Components whose tops differ by less than 10 pixels count as one row and are ordered left to
    // right; otherwise they are ordered top to bottom. For example, with a at (50,102) and b at
    // (10,100), the rows match and 50 >= 10, so the result is false and b comes first.
    if(Math.abs(ay - by) < 10)
        return ax >= bx ? false : true;

    return ay >= by ? false : true;
  }

  private Component findNextInOrder(Container focusRoot, Component comp)
  {
    Component[] list = getSortedChildren(focusRoot);
    int len = list.length;

    // A sole child has no neighbour; when comp is last or not found, null is returned and
    // findForwardTarget climbs to the parent.
    if(len == 1)
        return null;

    for(int i=0; i<len-1; i++)
    {
        if(list[i] == comp)
            return list[i+1];
    }

    return null;
  }

  private Component findPreviousInOrder(Container focusRoot, Component comp)
  {
    Component[] list = getSortedChildren(focusRoot);
    int len = list.length;

    if(len == 1)
        return null;

    // Starts at index 1 because the first child has no predecessor; null then makes
    // findBackwardTarget stop at the parent.
    for(int i=1; i<len; i++)
    {
        if(list[i] == comp)
            return list[i-1];
    }

    return null;
  }

  private Component findPreviousByNextLink(Container focusRoot, Component comp)
  {
    // Only direct children are scanned, in container order, and the first match wins.
    Component[] kids = focusRoot.getComponents();
    int len = kids.length;

    for(int i=0; i<len; i++)
    {
        if(kids[i] instanceof JComponent &&
            ((JComponent)kids[i]).getNextFocusableComponent() == comp)
            return kids[i];
    }

    return null;
  }

  Component[] getSortedChildren(Container focusRoot)
  {
    Component[] kids = focusRoot.getComponents();
    int len = kids.length;

    // Swap-based sort: each pass i swaps in any later entry that compareTabOrder ranks before the
    // current kids[i], building the tab order front to back, with work quadratic in the child
    // count.
    for(int i=0; i<len; i++)
    {
        for(int j=i; j<len; j++)
        {
            if(i != j && compareTabOrder(kids[j], kids[i]))
            {
                Component tmp = kids[i];

                kids[i] = kids[j];
                kids[j] = tmp;
            }
        }
    }
    return kids;
  }

  void clearHistory()
  {
    // Empties the Tab history, so the next Shift+Tab uses the positional search instead of
    // retracing.
    focusHistory.removeAllElements();
  }

}
