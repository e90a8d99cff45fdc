package com.novell.application.install;

import static com.novell.application.install.InstallTestSupport.answer;
import static com.novell.application.install.InstallTestSupport.find;
import static com.novell.application.install.InstallTestSupport.waitFor;
import static com.novell.application.install.ClusterInstallTest.panel;
import static com.novell.application.install.ClusterInstallTest.type;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.novell.application.install.util.AuthenticationSession;
import com.novell.application.install.util.LoginUIDialog;
import com.novell.service.DirectoryServerFixture;

import java.awt.EventQueue;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;

import javax.swing.AbstractButton;
import javax.swing.JDialog;

import org.junit.jupiter.api.Test;

/**
 * The login of the cluster install (cluster.Installer, two nodes, as bin/install runs it): after
 * a failed login the box is answered and the dialog used again; a user without the rights to
 * create objects is asked to log in as another user, and the login dialog comes up for that.
 */
class ClusterLoginTest extends ClusterNodesSupport
{
  static LoginUIDialog loginDialog() throws Exception
  {
    LoginUIDialog[] d = new LoginUIDialog[1];
    waitFor("login dialog", () -> {
      for (Window w : Window.getWindows())
        if (w instanceof LoginUIDialog && w.isShowing())
          d[0] = (LoginUIDialog) w;
      return d[0] != null;
    });
    return d[0];
  }

  static void ok(LoginUIDialog login)
  {
    EventQueue.invokeLater(find(login, "OK")::doClick);  // a failure opens a modal box from the click
  }

  @Test
  void afterAFailedLoginAndAUserWithoutRightsTheLoginDialogIsUsableAgain() throws Exception
  {
    Thread t = toLogin();
    LoginUIDialog login = loginDialog();
    type(login, null, "acme", "admin", "wrong");
    ok(login);
    JDialog[] box = new JDialog[1];
    waitFor("login failed box", () -> {
      for (Window w : Window.getWindows())
        if (w instanceof JDialog && !(w instanceof LoginUIDialog) && w.isShowing() && "Login".equals(((JDialog) w).getTitle()))
          box[0] = (JDialog) w;
      return box[0] != null;
    });
    // the user's click on OK answers the box
    AbstractButton boxOk = find(box[0], "OK");
    Robot robot = new Robot();
    // a click before the window system shows the box is lost: the user clicks again
    for (int i = 0; i < 10 && box[0].isShowing(); i++)
    {
      Point p = boxOk.getLocationOnScreen();
      robot.mouseMove(p.x + boxOk.getWidth() / 2, p.y + boxOk.getHeight() / 2);
      robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
      robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
      for (long end = System.currentTimeMillis() + 3000; box[0].isShowing() && System.currentTimeMillis() < end; )
        Thread.sleep(50);
    }
    waitFor("the box answered", () -> !box[0].isShowing());

    // a user who lacks the rights to create objects is asked to log in as another; the login
    // dialog comes up for that
    type(login, null, "staff.acme", "jsmith", "pw1");
    ok(login);
    answer("Insufficient Rights", "Continue");
    LoginUIDialog again = loginDialog();
    type(again, null, "acme", "admin", "secret");
    ok(again);
    panel("EditNodesDialog");

    EventQueue.invokeLater(InstallTestSupport.wizard().bCancel::doClick);
    answer("Quit install", "Yes");
    t.join(60000);
    assertFalse(t.isAlive());
  }

  @Test
  void aTreeLoginWithoutATreeNameTakesTheTreeOfTheResponseFile() throws Exception
  {
    Thread t = s.start("/TEMPLATE=" + s.responseFile("tree.ni", "[NWI:NDS]\nTree Name=" + DirectoryServerFixture.TREE + "\n").getPath());
    panel("Welcome");
    AuthenticationSession session = new AuthenticationSession();
    session.setDomainType(AuthenticationSession.NDS);
    session.setUserName("admin");
    session.setUserContext("acme");
    session.setPassword("secret");
    boolean loggedIn = session.establishAuthentication(false);
    session.terminateAuthentication();
    EventQueue.invokeLater(InstallTestSupport.wizard().bCancel::doClick);
    answer("Quit install", "Yes");
    t.join(60000);
    assertTrue(loggedIn);
  }

}
