/*
 * Writes each line held in the data array to the chosen file, moving the view's progress bar as it
 * goes. Afterwards it either exits the panel or re-reads the file into the document and puts the
 * caret back at its old column and line. Any object other than a File makes it return without
 * writing anything.
 */
package com.novell.application.editor;

import com.novell.utility.nmsgbox.NMsgBox;
import com.objectspace.jgl.Array;

import java.io.BufferedWriter;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

final class Save implements Runnable {

	private Document doc;
	private View view;
	private Object object;
	private boolean exit;
	private Array data;

	Save(Document doc, View view, Object object, Array data, boolean exit) {
		this.doc = doc;
		this.view = view;
		this.object = object;
		this.exit = exit;
		this.data = data;
	}

	/**
	* Saves a file.
	*/
	public void run() {
		String path;

		if (object instanceof File) {
			path = ((File) object).getPath();
		} else {
			return;
		}

		try {
			int  count = data.size();
			FileOutputStream oStream = new FileOutputStream(path);
			DataOutputStream stream = new DataOutputStream(oStream);

			PrintWriter writer = new PrintWriter(new BufferedWriter(new OutputStreamWriter(stream)), true);

			view.getPanel().setProgressMax(count);

			String buffer;
			// Writing starts at index 1, so entry 0 is not written, while the progress maximum is
			// still the full count.
			for (int i = 1; i < count; i++) {
				buffer = (String)data.at(i);
				if (buffer == null)
					buffer = "";
				writer.println(buffer);
				view.getPanel().setProgress(i);
			}

			// Setting the progress to the count fills the bar even though the loop stops at count
			// - 1.
			view.getPanel().setProgress(count);

			// Editing is enabled again before the error check, so it is back on whether or not the
			// write succeeded.
			view.setOkToEdit(true);
			if (writer.checkError())
				throw new IOException("Error writing " + path);
			stream.close();

			if (exit) {
				view.getPanel().exit();
			} else {
				Editor editor = view.getEditor();
				int col = editor.getCol();
				int line = editor.getLine();
				// The saved file is read back in, and the column and line taken before the read
				// are restored afterwards.
				doc.read(object);
				editor.setPos(col, line);
			}
		} catch (IOException ioe) {
			view.setOkToEdit(true);
			System.err.println(ioe);
			// The user is told, and the document is marked modified again, as Document.save
			// cleared the flag when the write started.
			new NMsgBox(view.getFrame(), Res.getString("WRITE_ERR"),
						Res.getString("WRITE_EXCEPTION"), 3).setVisible(true);
			view.getEditor().setDirty(true);
		} catch (Exception e) {
			System.err.println(e);
		}
	}
}
