package com.novell.admin.snapins.editors;

import com.novell.admin.common.editors.ValueEditor;
import com.novell.admin.common.editors.ValueEditorException;
import com.novell.admin.ns.AttributeDefinition;
import com.novell.admin.ns.LongValue;
import com.novell.admin.ns.Syntax;
import com.novell.admin.ns.ValueComponent;
import com.novell.admin.ns.nds.NDSSyntax;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Registration;
import com.novell.application.console.snapin.RegistrationItem;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.scope.GlobalScope;

/**
 * This snapin creates the editor for integer attribute values.
 */
public class IntegerValueEditorSnapin implements EditorSnapin, Registration {
  /**
   * Null until initSnapin; passed unchanged to editorFactory.
   */
  private Shell shell = null;

  public IntegerValueEditorSnapin() {
  }

  public ValueEditor getEditor(ValueComponent value,
    AttributeDefinition def,
    ObjectEntry objectEntry)
      throws ValueEditorException {
    String cls = "com.novell.admin.common.editors.IntegerValueEditor";

    // Handles a LongValue only when its syntax name does not match NDSSyntax.SYN_TIME. A matching
    // value returns null, exactly like an unhandled value type.
    try {
      // create an instance of the actual editor class
      if (value instanceof LongValue) {
        // time values are not handled by this editor
        if (((Syntax) NDSSyntax.SYN_TIME).getName().equals(
	  value.getSyntax().getName()))
				return null;
        // Every other LongValue reaches the factory with the integer editor class named above.
        return (ValueEditor.editorFactory(def,value,cls,objectEntry, shell));
      }

      // if this snapin does not handle this type
      // return null here, NOT throw an exception
      return null;
    } catch (ValueEditorException vee) {
      // The original exception's message and cause are not carried into the new one.
      throw new ValueEditorException();
    }
  }

  /**
   * Returns the RegistrationItems for the snapin, registering it
   * in the global "EDITOR_SNAPIN" scope.
   */
  public RegistrationItem[] getRegistration() {
    // Declare your Registration Items here...
    GlobalScope gScope = new GlobalScope("EDITOR_SNAPIN");

    // Registers under the runtime class name, so a subclass registers itself.
    return (new RegistrationItem[] {
      new RegistrationItem(gScope, this.getClass().getName())
    });
  }

  /**
   * Returns the simple name of the snapin.
   */
  public String getSnapinName() {
    return "";
  }

  /**
   * Returns the description of the snapin.
   */
  public String getSnapinDescription() {
    return "";
  }

  /**
   * Shutdown the snapin.
   */
  public void shutdownSnapin() {
    //  No action necessary.
  }

  /**
   * Initialize the snapin.
   *
   * @param snapinInfo The info object that provides access to the shell,
   * snapin registry and parent.
   * @return true - the snapin initialized successfully
   */
  public boolean initSnapin(InitSnapinInfo snapinInfo) {
    // Keeps the shell for getEditor; initialization always succeeds.
    shell = snapinInfo.getShell();
    return true;
  }

}
