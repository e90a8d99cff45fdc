package com.novell.service.security.protocols;

import com.novell.java.security.Identity;
import com.novell.service.security.Password;

import javax.swing.JTextField;

/**
 * A tab for a user of the directory: fields for the tree, the context and the name (and the
 * passwords the operation needs), filled in from the identity. The name handed on is the
 * typeless dotted name "name.context".
 */
abstract class NdsPanel extends BasePanel {

    private String[][] args;

    NdsPanel(Identity identity, BasicUserInterface bui, String graphicName, String[][] args) {
        super(bui, graphicName, args);
        this.args = args;
        setText("TREE", parseDomain(identity));
        setText("CONTEXT", parseContext(identity));
        setText("NAME", parseName(identity));
    }

    private JTextField field(String key) {
        if (args != null && fields != null) {
            for (int i = 0; i < args.length; i++) {
                if (args[i][0].equals(key)) {
                    return fields[i];
                }
            }
        }
        return null;
    }

    private void setText(String key, String text) {
        JTextField f = field(key);
        if (f != null) {
            f.setText(text);
        }
    }

    private String getText(String key) {
        JTextField f = field(key);
        return f == null ? "" : f.getText().trim();
    }

    /**
     * The first component of a dotted name (or the name itself when its scope names the context).
     */
    String parseName(Identity identity) {
        String name = identity.getName();
        if (hasContextScope(identity)) {
            return name;
        }
        int dot = indexOfDot(name);
        return dot < 0 ? name : name.substring(0, dot);
    }

    /**
     * The context of the identity: the scopes between it and the tree, or else the part of a
     * dotted name after its first component.
     */
    String parseContext(Identity identity) {
        if (hasContextScope(identity)) {
            StringBuffer buf = new StringBuffer();
            for (Identity s = identity.getScope(); s != null && s.getScope() != null
                    && s.getScope().getScope() != null; s = s.getScope()) {
                if (s.getName().length() > 0) {
                    if (buf.length() > 0) {
                        buf.append('.');
                    }
                    buf.append(s.getName());
                }
            }
            return buf.toString();
        }
        String name = identity.getName();
        int dot = indexOfDot(name);
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    private static boolean hasContextScope(Identity identity) {
        Identity s = identity.getScope();
        return s != null && s.getScope() != null && s.getScope().getScope() != null;
    }

    private static int indexOfDot(String name) {
        for (int i = 0; i < name.length(); i++) {
            if (name.charAt(i) == '\\') {
                i++;
            }
            else if (name.charAt(i) == '.') {
                return i;
            }
        }
        return -1;
    }

    public int getLastField() {
        return args == null ? 0 : args.length - 1;
    }

    public String getName() {
        if (args == null) {
            return null;
        }
        String name = getText("NAME");
        String context = getText("CONTEXT");
        if (context.startsWith(".")) {
            context = context.substring(1);
        }
        if (name.length() == 0) {
            return context;
        }
        return context.length() == 0 ? name : name + "." + context;
    }

    public String getDomain() {
        return getText("TREE");
    }

    /** The password; on a tab that asks only for a new one (create tokens), that one. */
    public Password getPassword() {
        JTextField f = field("PASSWORD") != null ? field("PASSWORD") : field("NEW_PASSWORD");
        return f == null ? null : new Password(f.getText());
    }

    public Password getNewPassword() {
        JTextField f = field("NEW_PASSWORD");
        return f == null ? null : new Password(f.getText());
    }

    public boolean isReady() {
        return getDomain().length() > 0 && getText("NAME").length() > 0;
    }
}
