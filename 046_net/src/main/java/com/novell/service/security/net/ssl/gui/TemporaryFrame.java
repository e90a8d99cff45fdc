package com.novell.service.security.net.ssl.gui;

import java.awt.Frame;

/**
 * A non-visible frame
 */
final class TemporaryFrame extends Frame {}
