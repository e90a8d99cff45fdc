/*
 * Answers the questions a file-system copy, delete or rename run raises, and applies the changes
 * those answers call for: trustee copying, read-only, delete-inhibit and rename-inhibit checks,
 * and attribute removal, mostly by passing calls on to the FileSystemNamespace given at
 * construction. executeBefore and executeAfter bracket the whole run. Between them, the per-entry
 * process methods ask the user through NMsgBox dialogs and return the pressed button. The caller
 * then uses the matching remove method. A YES_ALL or NO_ALL answer is kept in shared flags so
 * later entries are not asked again.
 */
package com.novell.admin.fssnapins;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.jfssnapins.ExtraProcess;
import com.novell.admin.ns.fs.FileSystemNamespace;
import com.novell.admin.ns.fs.FileSystemRights;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.SnapinVetoException;
import com.novell.utility.nmsgbox.NMsgBox;

import java.text.MessageFormat;

public class FSExtraProcess implements ExtraProcess
{
   FSExtraProcess(Shell sh,FileSystemNamespace ns)
   {
      this.shell = sh;
      this.ns = ns;
   }

   /**
    * Must be called before the run, so that deleted files are hidden while it works. The earlier
    * setting is recorded so that executeAfter can restore it.
    */
   public void executeBefore()
   {
      if (FileSystemNamespace.showDeletedFiles())
      {
         bShowDeletedFiles = true;
         FileSystemNamespace.showDeletedFiles(false,shell);
      }
   }

   /**
    * Returns true only when the user presses YES. Any other button, including closing the dialog,
    * counts as a refusal.
    */
   public boolean copyTrustees()
   {
      NMsgBox msg = new NMsgBox(shell.getShellFrame(),
                                FileSystem.getString("KEY_COPY_TRUSTEES_TITLE"),
                                FileSystem.getString("KEY_COPY_TRUSTEES_MSG"),
                                0);
      msg.setVisible(true);
      if (msg.getPressedButton() == NMsgBox.YES)
      {
         return true;
      }

      return false;
   }

   public void copyTrustees(ObjectEntry fromOE, ObjectEntry toOE)
   {
      // Both failures are shown to the user, but the caller cannot tell whether trustees were copied.
      try
      {
         ns.copyTrustees(fromOE,toOE);
      }
      catch(SnapinVetoException e)
      {
         showCopyTrusteesError(e);
      }
      catch(SPIException e)
      {
         showCopyTrusteesError(e);
      }
   }

   private void showCopyTrusteesError(Exception e)
   {
      // Falls back to toString() when the exception has no message, so the dialog never shows an
      // empty text.
      String msg = (e.getMessage() != null) ? e.getMessage() : e.toString();
      NMsgBox msgBox = new NMsgBox(this.shell.getShellFrame(),FileSystem.getString("KEY_COPY_TRUSTEES_TITLE"),msg,1);
      msgBox.setVisible(true);
   }

   public boolean isReadOnly(ObjectEntry oe)
   {
      return ns.isReadOnly(oe);
   }

   public boolean isDeleteInhibit(ObjectEntry oe)
   {
      return ns.isDeleteInhibit(oe);
   }

   public boolean isRenameInhibit(ObjectEntry oe)
   {
      return ns.isRenameInhibit(oe);
   }

   public boolean isTransactional(ObjectEntry oe)
   {
      return ns.isTransactional(oe);
   }

   /**
    * Any SPIException while reading effective rights is treated as having no modify rights.
    * Callers then report that they cannot modify the entry instead of failing.
    */
   public boolean canModify(ObjectEntry oe)
   {
      try
      {
         FileSystemRights rights = (FileSystemRights)ns.getObjectEffectiveRights(oe);
         return rights.hasModifyRights();
      }
      catch(SPIException ex)
      {
         return false;
      }
   }

   /**
    * Returns -1 when the entry is not read-only, so the caller knows nothing needs removing. It
    * returns NO after telling the user the entry cannot be modified. Otherwise it returns the
    * remembered choice or the button pressed.
    */
   public int processReadOnly(ObjectEntry oe)
   {
      int mbReturn = -1;

      // Is the file read only
      if (isReadOnly(oe))
      {
         // Do we have rights to change the file
         if (!canModify(oe))
         {
            MessageFormat mf = new MessageFormat(FileSystem.getString("KEY_FS_CANT_MODIFY_MSG"));
            Object[] args = { new String(oe.getName()) };
            String msg = new String(mf.format(args));
            NMsgBox msgBox = new NMsgBox(this.shell.getShellFrame(),FileSystem.getString("KEY_FS_READ_ONLY_TITLE"),msg,1);
            msgBox.setVisible(true);
            return NMsgBox.NO;
         }

         // Has the user already chose an option?
         if (getNeverRemoveReadOnly())
         {
            return NMsgBox.NO_ALL;
         }
         if (getAlwaysRemoveReadOnly())
         {
            return NMsgBox.YES_ALL;
         }

         MessageFormat mf = new MessageFormat(FileSystem.getString("KEY_FS_READ_ONLY_MSG"));
         Object[] args = { new String(oe.getName()) };
         String msg = new String(mf.format(args));

         NMsgBox msgBox = new NMsgBox(this.shell.getShellFrame(),FileSystem.getString("KEY_FS_READ_ONLY_TITLE"),msg,6);
         msgBox.setVisible(true);
         mbReturn = msgBox.getPressedButton();
         // Only the "all" answers are remembered. YES or NO applies to this entry alone, and the
         // next entry asks again.
         switch(mbReturn)
         {
            case NMsgBox.YES_ALL:
               setAlwaysRemoveReadOnly(true);
               break;
            case NMsgBox.NO_ALL:
               setNeverRemoveReadOnly(true);
               break;
            default:
        }
      }
      return mbReturn;
   }

   /**
    * Follows the same steps as processReadOnly but tests delete-inhibit. It reads and writes the
    * same always/never flags, so a YES_ALL given for read-only files also answers delete-inhibit
    * prompts, and the reverse.
    */
   public int processDeleteReadOnly(ObjectEntry oe)
   {
      int mbReturn = -1;

      if (isDeleteInhibit(oe))
      {
         // Do we have rights to change the file
         if (!canModify(oe))
         {
            MessageFormat mf = new MessageFormat(FileSystem.getString("KEY_FS_CANT_MODIFY_MSG"));
            Object[] args = { new String(oe.getName()) };
            String msg = new String(mf.format(args));
            NMsgBox msgBox = new NMsgBox(this.shell.getShellFrame(),FileSystem.getString("KEY_FS_READ_ONLY_TITLE"),msg,1);
            msgBox.setVisible(true);
            return NMsgBox.NO;
         }

         // Has the user already chose an option?
         if (getNeverRemoveReadOnly())
         {
            return NMsgBox.NO_ALL;
         }
         if (getAlwaysRemoveReadOnly())
         {
            return NMsgBox.YES_ALL;
         }

         MessageFormat mf = new MessageFormat(FileSystem.getString("KEY_FS_READ_ONLY_MSG"));
         Object[] args = { new String(oe.getName()) };
         String msg = new String(mf.format(args));

         NMsgBox msgBox = new NMsgBox(this.shell.getShellFrame(),FileSystem.getString("KEY_FS_READ_ONLY_TITLE"),msg,6);
         msgBox.setVisible(true);
         mbReturn = msgBox.getPressedButton();
         switch(mbReturn)
         {
            case NMsgBox.YES_ALL:
               setAlwaysRemoveReadOnly(true);
               break;
            case NMsgBox.NO_ALL:
               setNeverRemoveReadOnly(true);
               break;
            default:
        }
      }
      return mbReturn;
   }

   /**
    * Unlike the other two checks, this one never reads or sets the always/never flags, so each
    * rename-inhibited entry gets its own prompt.
    */
   public int processRenameReadOnly(ObjectEntry oe)
   {
      int mbReturn = -1;

      if (isRenameInhibit(oe))
      {
         // Do we have rights to change the file
         if (!canModify(oe))
         {
            MessageFormat mf = new MessageFormat(FileSystem.getString("KEY_FS_CANT_MODIFY_MSG"));
            Object[] args = { new String(oe.getName()) };
            String msg = new String(mf.format(args));
            NMsgBox msgBox = new NMsgBox(this.shell.getShellFrame(),FileSystem.getString("KEY_FS_READ_ONLY_TITLE"),msg,1);
            msgBox.setVisible(true);
            return NMsgBox.NO;
         }

         // We always ask on rename, so no need to keep track of an option.

         MessageFormat mf = new MessageFormat(FileSystem.getString("KEY_FS_READ_ONLY_MSG"));
         Object[] args = { new String(oe.getName()) };
         String msg = new String(mf.format(args));

         NMsgBox msgBox = new NMsgBox(this.shell.getShellFrame(),FileSystem.getString("KEY_FS_READ_ONLY_TITLE"),msg,5);
         msgBox.setVisible(true);
         mbReturn = msgBox.getPressedButton();
      }
      return mbReturn;
   }

   public void removeReadOnly(ObjectEntry oe)
   {
      ns.removeReadOnly(oe);
   }

   public void removeDeleteReadOnly(ObjectEntry oe)
   {
      ns.removeDeleteReadOnly(oe);
   }

   /**
    * Saves the entry's read-only state before the namespace clears the rename attributes, so that
    * replaceRenameReadOnly can put it back. The two calls must be paired for one entry at a time,
    * since only one value is kept.
    */
   public void removeRenameReadOnly(ObjectEntry oe)
   {
      isReadOnly = isReadOnly(oe);
      ns.removeRenameReadOnly(oe);
   }

   /**
    * Passes on the read-only state saved by the last removeRenameReadOnly call. Without that call
    * it passes false.
    */
   public void replaceRenameReadOnly(ObjectEntry oe)
   {
      ns.replaceRenameReadOnly(oe,isReadOnly);
   }

   public void setAlwaysRemoveReadOnly(boolean bAlways)
   {
      alwaysRemoveReadOnly = bAlways;
   }

   public boolean getAlwaysRemoveReadOnly()
   {
      return alwaysRemoveReadOnly;
   }

   public void setNeverRemoveReadOnly(boolean bNever)
   {
      neverRemoveReadOnly = bNever;
   }

   public boolean getNeverRemoveReadOnly()
   {
      return neverRemoveReadOnly;
   }

   /**
    * Turns deleted-file display back on only if executeBefore found it on. Otherwise the user's
    * setting is left as it was.
    */
   public void executeAfter()
   {
      if (this.bShowDeletedFiles)
      {
         FileSystemNamespace.showDeletedFiles(true,this.shell);
      }
   }

   Shell shell;
   FileSystemNamespace ns;
   /**
    * Set by executeBefore and read by executeAfter to restore the deleted-file display.
    */
   boolean bShowDeletedFiles = false;
   /**
    * Remembered YES_ALL answer, shared by the read-only and delete-inhibit prompts. Within this
    * class only a dialog answer or the public setter changes it.
    */
   boolean alwaysRemoveReadOnly = false;
   boolean neverRemoveReadOnly = false;
   /**
    * Read-only state saved between removeRenameReadOnly and replaceRenameReadOnly.
    */
   boolean isReadOnly = false;
}
