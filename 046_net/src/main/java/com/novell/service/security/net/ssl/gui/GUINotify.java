/*
 * Answers SSL notification reasons. Reasons with bit 30 set whose low 16 bits fall within
 * ALWAYS_ACCEPTABLE_FLAGS return 1 at once. Those within GUI_ACCEPTABLE_FLAGS open a CertViewer
 * over the certificate chain and map the user's choice to 0, 2 or 3. All other reasons go to the
 * class named by the ssl.notification property, or return 0 if none is set. So do dialogs that hit
 * an IOException or get no display parameters.
 */
package com.novell.service.security.net.ssl.gui;

import com.novell.service.security.net.SecureSocketNotification;
import com.novell.service.security.net.csg3ReflImpl;
import com.novell.service.security.net.ssl.X509;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Window;
import java.io.IOException;

/**
 * Notify client applications when events occur in the SSL protocol
 */
public final class GUINotify extends SecureSocketNotification {
  /**
   * Created once from the ssl.application_interaction property and then reused, because getImpl
   * returns an existing object without rereading the property.
   */
  private ApplicationInteraction Hook;
  private static final int GUI_ACCEPTABLE_FLAGS = 31232;
  private static final int ALWAYS_ACCEPTABLE_FLAGS = 18944;
  static Class jComponentClass;
  static {
    Class componentClass;
    // Loading JComponent here makes class initialization fail with NoClassDefFoundError where
    // Swing is absent.
    if(jComponentClass != null) {
      componentClass = jComponentClass;
    } else {
      jComponentClass = componentClass = classForName("javax.swing.JComponent");
    }
  }

  public int notification(int reason) {
    if((reason & 1073741824) != 0 &&
        (reason & '\uffff' & ~ALWAYS_ACCEPTABLE_FLAGS) == 0) {
      return 1;
    } else {
      if((reason & 1073741824) != 0 &&
          (reason & '\uffff' & ~GUI_ACCEPTABLE_FLAGS) == 0) {
        Window control = null;
        try {
          Hook = (ApplicationInteraction)
              getImpl(sockProps.getProperty("ssl.application_interaction"), Hook);
          CertificateDisplayParameters params;
          if(Hook != null) {
            params = Hook.getCertificateDisplayParameters(socket, certificateChain[0]);
          } else {
            // With no hook, default parameters are used; a hook that returns null skips the dialog
            // and falls through to the configured handler.
            params = new CertificateDisplayParameters(null);
          }
          if(params != null) {
            control = getWindow(params.getParent());
            X509[] certs = new X509[certificateChain.length];
            for(int n = 0; n < certs.length; ++n) {
              certs[n] = new X509(certificateChain[n]);
            }
            CertViewer viewer;
            if(control instanceof Frame) {
              viewer = new CertViewer((Frame)control, certs, params);
            } else {
              if(control instanceof Dialog) {
                viewer = new CertViewer((Dialog)control, certs, params);
              } else {
                throw new IllegalArgumentException("Invalid window type");
              }
            }
            // Bit 31 of the reason disables the permanent-accept choice.
            if((reason & 0x80000000) != 0) {
              viewer.disablePersistence();
            }
            viewer.setVisible(true);
            if(viewer.Accepted) {
              if(viewer.SaveCert) {
                return 3;
              }
              return 2;
            }
            return 0;
          }
        } catch(IOException io) {
          // fall through to the configured notification handler
        } finally {
          // A temporary frame exists only to parent the dialog, so it is disposed on every exit
          // path, including the IllegalArgumentException above.
          if(control instanceof TemporaryFrame) {
            control.dispose();
          }
        }
      }
      SecureSocketNotification notify = (SecureSocketNotification)
          getImpl(sockProps.getProperty("ssl.notification"), null);
      if(notify != null) {
        notify.socket = socket;
        notify.sockProps = sockProps;
        notify.certificateChain = certificateChain;
        notify.subjectDN = subjectDN;
        notify.cipherSuite = cipherSuite;
        notify.sessionID = sessionID;
        return notify.notification(reason);
      } else {
        return 0;
      }
    }
  }

  private Window getWindow(Window seed) {
    Window window = seed;
    // With no parent window, a hidden frame is packed and centered on the screen, so the dialog,
    // centered on its parent, appears mid-screen.
    if(window == null) {
      window = new TemporaryFrame();
      window.pack();
      Dimension max = window.getToolkit().getScreenSize();
      Dimension min = window.getSize();
      window.setLocation((max.width - min.width) / 2,
          (max.height - min.height) / 2);
    }
    return window;
  }

  private static Object getImpl(String className, Object objref) {
    if(objref != null) {
      return objref;
    } else {
      // A null or empty name means no implementation. Any failure to load or instantiate is
      // rethrown as a RuntimeException carrying only the message text.
      if(className == null || className.length() == 0) {
        return null;
      } else {
        try {
          return csg3ReflImpl.forName(className).newInstance();
        } catch(Exception e) {
          throw new RuntimeException(e.toString());
        }
      }
    }
  }

  static Class classForName(String name) {
    try {
      return Class.forName(name);
    } catch(ClassNotFoundException cnfe) {
      // Turns the checked exception into an Error, so the static initializer can call this.
      throw new NoClassDefFoundError(cnfe.getMessage());
    }
  }
}
