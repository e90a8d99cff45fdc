package com.novell.service.security.net.ssl.gui;

import java.net.Socket;

/**
 * Implemented by an application (class named by the property ssl.application_interaction) that
 * decides how the certificate dialog is shown: its parent window, caption, text and extra tabs.
 * A null answer skips the dialog.
 */
public interface ApplicationInteraction {
  CertificateDisplayParameters getCertificateDisplayParameters(Socket socket, byte[] certificate);
}
