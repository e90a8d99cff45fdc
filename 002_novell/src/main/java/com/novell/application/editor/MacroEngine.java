package com.novell.application.editor;

import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.Cursor;
import java.awt.FileDialog;
import java.awt.Frame;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StreamTokenizer;
import java.io.StringReader;
import java.text.MessageFormat;

/**
 * MacroEngine executes editor commands and macros.
 * It works together with History to keep an undo log.
 */
final class MacroEngine
{
	/**
	 * findDlg, gotoDlg and settingsDlg are created on first use and reused for the life of the
	 * engine.
	 */
	private MainPanel panel;
	private History history;
	private FindDlg findDlg;
	private GotoDlg gotoDlg;
	private AboutDlg aboutDlg;
	private SettingsDlg settingsDlg;

	// Constructor
	MacroEngine(MainPanel panel)
	{
		this.panel = panel;
		// Each engine owns one History tied to the same panel, so undo and redo state is kept per
		// panel.
		history = new History(panel);
	}

	// Commands
	void	moveBeginDoc(){ execute("MoveBeginDoc"); }
	void	moveEndDoc() { execute("MoveEndDoc"); }
	boolean	moveBeginNextLine() { return execute("MoveBeginNextLine"); }
	boolean	moveEndPrevLine() { return execute("MoveEndPrevLine"); }
	boolean	moveBeginLine() { return execute("MoveBeginLine"); }
	boolean	moveEndLine() { return execute("MoveEndLine"); }
	/**
	 * Counts travel as decimal strings and are parsed back with Util.intValue.
	 */
	void	moveLeft(int count) { execute("MoveLeft", Integer.toString(count)); }
	void	moveRight(int count) { execute("MoveRight", Integer.toString(count)); }
	void	tabLeft() { execute("TabLeft"); }
	void	tabRight() { execute("TabRight"); }
	void	tabRightOver() { execute("TabRightOver"); }
	void	movePrevWord() { execute("MovePrevWord"); }
	void	moveNextWord() { execute("MoveNextWord"); }
	boolean	moveUp(int count) { return execute("MoveUp", Integer.toString(count)); }
	boolean	moveDown(int count) { return execute("MoveDown", Integer.toString(count)); }
	boolean	movePageUp() { return execute("MovePageUp"); }
	boolean	movePageDown() { return execute("MovePageDown"); }
	void	setPos(int col, int line) { execute("SetPos", Util.makeDataSet(col, line)); }
	void	enter() { execute("Enter"); }
	void	find(String name) { execute("Find", name); }
	void	findByCase(String name) { execute("FindByCase", name); }
	void	findAgain() { execute("FindAgain"); }
	void	setSelectOn() { execute("SetSelectOn"); }
	void	setSelectOff() { execute("SetSelectOff"); }
	void	selectAll() { execute("SelectAll"); }
	void	select(int startCol, int startLine, int endCol, int endLine) {
		execute("Select", Util.makeDataSet(startCol, startLine, endCol, endLine)); }
	void	selectRange(String selection) { execute("SelectRange", selection); }
	boolean	insertText(String text) { return execute("InsertText", text); }
	boolean	insertTextOver(String text) { return execute("InsertTextOver", text); }
	boolean	deletePrevChar() { return execute("DeletePrevChar"); }
	boolean	deleteChar() { return execute("DeleteChar"); }
	boolean	deleteSelection() { return execute("DeleteSelection"); }
	boolean	deleteEndLine() { return execute("DeleteEndLine"); }
	void openFile(String filename) { execute("OpenFile", filename); }
	void newEditor() { execute("NewEditor"); }
	boolean	save() { return execute("Save"); }
	boolean	saveAsFile(String filename) { return execute("SaveAsFile", filename); }
	void	close() { execute("Close"); }
	void	exit() { execute("Exit"); }
	void	openDlg() { execute("OpenDlg"); }
	boolean	saveAsDlg(boolean multipleNotes) {
		// Sent as "true" or "false" to match the SaveAsDlg check.
		return execute("SaveAsDlg", new Boolean(multipleNotes).toString()); }
	void	macroDlg() { execute("MacroDlg"); }
	void	findDlg() { execute("FindDlg"); }
	void	gotoDlg() { execute("GotoDlg"); }
	void	aboutDlg() { execute("AboutDlg"); }
	void	settingsDlg() { execute("SettingsDlg"); }
	void	contentsDlg() { execute("ContentsDlg"); }
	void	runMacro(String filename) { execute("RunMacro", filename); }
	void	undo() { execute("Undo"); }
	void	redo() { execute("Redo"); }
	void	setCommentHighlightOn() { execute("SetCommentHighlightOn"); }
	void	setCommentHighlightOff() { execute("SetCommentHighlightOff"); }
	void	setLineNumsOn() { execute("SetLineNumsOn"); }
	void	setLineNumsOff() { execute("SetLineNumsOff"); }
	void	setLinesOn() { execute("SetLinesOn"); }
	void	setLinesOff() { execute("SetLinesOff"); }
	void	setZoom(int zoom) { execute("SetZoom", Integer.toString(zoom)); }
	void	copy() { execute("Copy"); }
	void	cut() { execute("Cut"); }
	void	paste() { execute("Paste"); }

	// Execute a command object.
	boolean	execute(Command commandObject) {
		// Commands run through Command objects pass redo as false.
		return execute(commandObject, false); }

	// Execute (for redo processing) - call only from above commands
	private boolean	execute(Command commandObject, boolean redo) {
		return executeCommand(
			commandObject.getKeyword(), commandObject.getData(), redo); }

	// Execute a keyword with its data.
	// Only call from above methods.
	private boolean execute(String keyword, String data) {
		return executeCommand(keyword, data, false); }

	// Execute (with null data)
	// Only call from above methods.
	private boolean execute(String keyword) {
		return executeCommand(keyword, null, false); }

	// Executes an individual command
	private boolean executeCommand(String keyword, String data, boolean redo)
	{
		View view = panel.getView();
		boolean result = true;
		String origData = null;
		Editor editor = panel.getEditor();

		// Macro comment lines ("Rem ...") do nothing and return false, so they are never written
		// to the history.
		if (keyword.equals("Rem"))
			return false;

		// Insert the specified text at the cursor. Normal text insertion
		// records the caret position before and after the insertion.
		if (keyword.equals("InsertText")) {
			if (data != null) {
				// A '|' anywhere but the last character means the data is an entry being redone,
				// <text>|<pos before>|<pos after>. Only the text part is inserted, and the entry
				// keeps its recorded positions.
				if (data.indexOf("|") != -1) {

					// The only '|' is the last character, so it is part of the text.
					if (data.indexOf("|") == (data.length()-1)) {
						// First run builds <text>|<pos before>|<pos after> around the insertion,
						// so undo can select between the two positions to remove a multi-character
						// insertion.
						origData = data + "|" + Util.makeDataSet(editor.getCol(), editor.getLine());
						result = editor.insertText(data, true);
						data = origData + "|" + Util.makeDataSet(editor.getCol(), editor.getLine());
					}

					// Else, the data already carries its positions.
					else
						result = editor.insertText(Util.getDataSet(data, 0, false), true);
				}
				else {
					origData = data + "|" + Util.makeDataSet(editor.getCol(), editor.getLine());
					result = editor.insertText(data, true);
					data = origData + "|" + Util.makeDataSet(editor.getCol(), editor.getLine());
				}
			}
			else
				result = false;
		}

		// Move cursor to the left
		else if (keyword.equals("MoveLeft"))
			result = editor.moveLeft(Util.intValue(data));

		// Move cursor to the right
		else if (keyword.equals("MoveRight"))
			result = editor.moveRight(Util.intValue(data));

		// Move cursor to the left by a tab
		else if (keyword.equals("TabLeft")) {
			// Tab, word, line, page and document moves save the caret before the move as one
			// position set. Undo sets it back instead of reversing the move.
			data = Util.makeDataSet(editor.getCol(), editor.getLine());
			result = editor.tabLeft();
		}

		// Move cursor to the right by a tab
		else if (keyword.equals("TabRight")) {
			data = Util.makeDataSet(editor.getCol(), editor.getLine());
			result = editor.tabRight();
		}

		// Move cursor to the right by a tab over
		else if (keyword.equals("TabRightOver")) {
			data = Util.makeDataSet(editor.getCol(), editor.getLine());
			result = editor.tabRightOver();
		}

		// Move cursor to the prev word
		else if (keyword.equals("MovePrevWord")) {
			data = Util.makeDataSet(editor.getCol(), editor.getLine());
			result = editor.movePrevWord();
		}

		// Move cursor to the next word
		else if (keyword.equals("MoveNextWord")) {
			data = Util.makeDataSet(editor.getCol(), editor.getLine());
			result = editor.moveNextWord();
		}

		// Move cursor to beginning of next line
		else if (keyword.equals("Enter")) {
			// The position is logged, but undo removes the line break with a single backspace.
			data = Util.makeDataSet(editor.getCol(), editor.getLine());
			editor.enter();
		}

		// Finds the string
		else if (keyword.equals("Find")) {
			if (data != null) {
				origData = data;
				// Data containing '|' comes from a history entry being redone, and only the search
				// text before the first '|' is used.
				if (data.indexOf("|") != -1)
					result = editor.find(Util.getDataSet(data, 0, false), false);
				else {
					origData = data;
					origData += "|" + Util.makeDataSet(editor.getCol(), editor.getLine());
					result = editor.find(data, false);
					// A successful search is logged here as <search text>|<caret before>, and
					// result is cleared so the generic logging at the end does not add it a second
					// time. Undo reads the caret part to go back.
					if (result) {
						history.add(keyword, origData, redo);
						result = false;
					}
					// The selection left by the search is recorded as a separate SelectRange
					// entry, <start select pos>|<caret pos>. It is added after the Find entry, so
					// it is undone first.
					data = Util.makeDataSet(editor.getStartSelectCol(), editor.getStartSelectLine());
					data += "|" + Util.makeDataSet(editor.getCol(), editor.getLine());
					selectRange(data);
				}
			}
			else
				result = false;
		}

		// Finds the string case-sensitively.
		else if (keyword.equals("FindByCase")) {
			if (data != null) {
				origData = data;
				if (data.indexOf("|") != -1)
					result = editor.find(Util.getDataSet(data, 0, false), true);
				else {
					origData = data;
					origData += "|" + Util.makeDataSet(editor.getCol(), editor.getLine());
					result = editor.find(data, true);
					// Same logging scheme as Find; only the case flag passed to the search
					// differs.
					if (result) {
						history.add(keyword, origData, redo);
						result = false;
					}
					data = Util.makeDataSet(editor.getStartSelectCol(), editor.getStartSelectLine());
					data += "|" + Util.makeDataSet(editor.getCol(), editor.getLine());
					selectRange(data);
				}
			}
			else
				result = false;
		}
		else if (keyword.equals("FindAgain")) {

			// <current selection state>|<start select pos>|<original pos>
			data = editor.isSelectOn() + "|" + Util.makeDataSet(editor.getStartSelectCol(), editor.getStartSelectLine());
			data += "|" + Util.makeDataSet(editor.getCol(), editor.getLine());
			result = editor.findAgain();
		}

		// Move cursor to the beginning of the next line
		else if (keyword.equals("MoveBeginNextLine")) {
			data = Util.makeDataSet(editor.getCol(), editor.getLine());
			result = editor.moveBeginNextLine();
		}

		// Move cursor to the end of the previous line
		else if (keyword.equals("MoveEndPrevLine")) {
			data = Util.makeDataSet(editor.getCol(), editor.getLine());
			result = editor.moveEndPrevLine();
		}

		// Move cursor to the beginning of the line
		else if (keyword.equals("MoveBeginLine")) {
			data = Util.makeDataSet(editor.getCol(), editor.getLine());
			editor.moveBeginLine();
		}

		// Move cursor to the end of the line
		else if (keyword.equals("MoveEndLine")) {
			data = Util.makeDataSet(editor.getCol(), editor.getLine());
			editor.moveEndLine();
		}

		// Move cursor to the beginning of the document
		else if (keyword.equals("MoveBeginDoc")) {
			data = Util.makeDataSet(editor.getCol(), editor.getLine());
			editor.moveBeginDoc();
		}

		// Move cursor to the end of the document
		else if (keyword.equals("MoveEndDoc")) {
			data = Util.makeDataSet(editor.getCol(), editor.getLine());
			editor.moveEndDoc();
		}

		// Move the cursor up
		else if (keyword.equals("MoveUp")) {
			if (data != null) {
				origData = data;
				// Redo data is <count>|<origPos>; only the count is used, and the logged entry
				// keeps the original position.
				if (data.indexOf("|") != -1)
					result = editor.moveUp(Util.intValue(Util.getDataSet(data, 0, true)));
				else {
					// First run appends the position before the move, giving <count>|<origPos>.
					// Undo restores that position directly instead of moving back by count.
					data += "|" + Util.makeDataSet(editor.getCol(), editor.getLine());
					result = editor.moveUp(Util.intValue(origData));
				}
			}
			else
				result = false;
		}

		// Move the cursor down
		else if (keyword.equals("MoveDown")) {
			if (data != null) {
				origData = data;
				// Same data layout as MoveUp.
				if (data.indexOf("|") != -1)
					result = editor.moveDown(Util.intValue(Util.getDataSet(data, 0, true)));
				else {
					data += "|" + Util.makeDataSet(editor.getCol(), editor.getLine());
					result = editor.moveDown(Util.intValue(origData));
				}
			}
			else
				result = false;
		}

		// Move cursor up a screen
		else if (keyword.equals("MovePageUp")) {
			data = Util.makeDataSet(editor.getCol(), editor.getLine());
			result = editor.movePageUp();
		}

		// Move cursor down a screen
		else if (keyword.equals("MovePageDown")) {
			data = Util.makeDataSet(editor.getCol(), editor.getLine());
			result = editor.movePageDown();
		}

		// Move the cursor to the stated position
		else if (keyword.equals("SetPos")) {
			if (data != null) {
				String dataCol = Util.getData(data, 0);
				String dataLine = Util.getData(data, 1);

				if (dataCol != null && dataLine != null) {
					// The position before the move is appended as the second data set, which undo
					// reads back.
					data += "|" + Util.makeDataSet(editor.getCol(), editor.getLine());
					editor.setPos(Util.intValue(dataCol), Util.intValue(dataLine));
				}
				else
					result = false;
			}
			else
				result = false;
		}

		// Insert the character at the cursor – replaces existing char
		else if (keyword.equals("InsertTextOver")) {
			if (data != null) {
				origData = data;
				String ch;
				if (data.indexOf("|") != -1)
					result = editor.insertTextOver(Util.getDataSet(data, 0, false));
				else {
					// The character about to be overwritten is saved as <new text>|<old char> for
					// undo; where there is no character, a space is saved instead.
					ch = editor.getChar();
					if (ch == null)
						ch = " ";
					data = origData + "|" + ch;
					result = editor.insertTextOver(origData);
				}
			}
			else
				result = false;
		}

		// Delete the character at the cursor
		else if (keyword.equals("DeleteChar")) {
			// With a selection, Delete acts as DeleteSelection, which logs its own entry;
			// returning false keeps DeleteChar from being logged as well.
			if (editor.isSelectOn()) {
				deleteSelection();
				result = false;
			}
			else {
				data = editor.getChar();
				result = editor.delete();
			}
		}

		// Delete the selection
		else if (keyword.equals("DeleteSelection")) {
			if (editor.isSelectOn()) {
				String selection = editor.getSelectedText();

				if (selection == null)
					data = null;
				else {

					// <selection>|<start select pos>|<end select pos>|<cursor pos>
					data = selection + "|";
					data += Util.makeDataSet(editor.getStartSelectCol(), editor.getStartSelectLine());
					data += "|" + Util.makeDataSet(editor.getEndSelectCol(), editor.getEndSelectLine());
					data += "|" + Util.makeDataSet(editor.getCol(), editor.getLine());
				}
				result = editor.delete();
			}
			else
				result = false;
		}

		// Delete from cursor position to end of line
		else if (keyword.equals("DeleteEndLine")) {
			// The removed text is saved so undo can reinsert it.
			data = editor.getRestOfLine();
			editor.deleteEndLine();
		}

		// Delete the character before the cursor
		else if (keyword.equals("DeletePrevChar")) {
			// Null here means a line break was removed; undo then reinserts one.
			data = editor.getPrevChar();
			result = editor.deletePrevChar();
		}

		// Turn selection on
		else if (keyword.equals("SetSelectOn"))
			editor.setSelectOn();

		// Turn selection off
		else if (keyword.equals("SetSelectOff"))
			editor.setSelectOff();

		// Select the whole document
		else if (keyword.equals("SelectAll"))
			editor.selectAll();

		// Select the specified range (assumes selection is off)
		else if (keyword.equals("Select")) {
			if (data != null) {
				String dataStartCol = Util.getData(data, 0);
				String dataStartLine = Util.getData(data, 1);
				String dataEndCol = Util.getData(data, 2);
				String dataEndLine = Util.getData(data, 3);

				if (dataStartCol != null && dataStartLine != null && dataEndCol != null && dataEndLine != null) {

					// Remember the caret position for undo.
					data += "|" + Util.makeDataSet(editor.getCol(), editor.getLine());
					editor.select(Util.intValue(dataStartCol), Util.intValue(dataStartLine), Util.intValue(dataEndCol), Util.intValue(dataEndLine));
				}
				else
					result = false;
			}
			else
				result = false;
		}

		// Used only by Find, which has already made the selection;
		// the range is only recorded in the history.
		else if (keyword.equals("SelectRange")) {
		}

		// Copy the selection to the clipboard
		else if (keyword.equals("Copy"))
			editor.copy();

		// Cut the selected area into the clipboard
		else if (keyword.equals("Cut")) {
			// Same layout as DeleteSelection. Without selected text the data stays null, which
			// undo treats as a line break.
			String selection = editor.getSelectedText();

			if (selection == null)
				data = null;
			else {

				// <selection>|<start select pos>|<end select pos>|<cursor pos>
				data = selection + "|";
				data += Util.makeDataSet(editor.getStartSelectCol(), editor.getStartSelectLine());
				data += "|" + Util.makeDataSet(editor.getEndSelectCol(), editor.getEndSelectLine());
				data += "|" + Util.makeDataSet(editor.getCol(), editor.getLine());
			}
			editor.cut();
		}

		// Paste the clipboard into the current location
		else if (keyword.equals("Paste")) {
			// Null data means a fresh paste. Non-null data is a redo entry
			// <clipboardContents>|<start pos>|<end pos>; the recorded text is inserted, so a redo
			// does not depend on what the clipboard holds now.
			if (data == null) {
				String clipboardContents = editor.getClipboardContents();
				origData = clipboardContents;
				origData += "|" + Util.makeDataSet(editor.getCol(), editor.getLine());
				// The wait cursor covers the paste, and the editor's standard cursor is put back
				// afterwards.
				editor.getView().getFrame().setCursor(Util.waitCursor);
				result = editor.paste();
				editor.getView().getFrame().setCursor(Editor.cursor);
				data = origData + "|" + Util.makeDataSet(editor.getCol(), editor.getLine());
			}
			else
				result = editor.insertText(Util.getDataSet(data, 0, false), true);
		}

		// Close the file
		else if (keyword.equals("Close")) {
			data = view.getDocument().getName();
			view.close();
		}

		// Close the file and exit
		else if (keyword.equals("Exit"))
			view.exit();

		// Create a new frame
		else if (keyword.equals("NewEditor"))
			newEditorImpl();

		// Save the file
		else if (keyword.equals("Save"))
			view.save(false);

		// Save as the given name without dialog
		else if (keyword.equals("SaveAsFile")) {
			if (data != null)
				view.saveAsFile(data, false);
			else
				result = false;
		}

		// Open the specified file without dialog
		else if (keyword.equals("OpenFile"))
			result = view.openFile(data);

		// Redo the last undo command
		else if (keyword.equals("Redo")) {
			redoCommand();
			editor.ensureCaretVisible();
			// Returns early so Redo itself is never logged; the redone command logs through its
			// own execute call.
			return true;
		}

		// Run the given macro file
		else if (keyword.equals("RunMacro")) {
			if (data != null)
				runMacroFile(data);
			else
				result = false;
		}

		// Undo the last command
		else if (keyword.equals("Undo")) {
			undoCommand();
			editor.ensureCaretVisible();
			// Returns early so Undo is never added to the history.
			return true;
		}

		// Set or reset macro recording
		else if (keyword.equals("RecordMacro"))
			recordMacro();

		// Put up the about dialog
		else if (keyword.equals("AboutDlg"))
			new AboutDlg(view.getFrame()).setVisible(true);

		// Display the help contents page
		else if (keyword.equals("ContentsDlg"))
			Util.showHelp(view.getFrame(), "Novell_JEditor", "editortoc.html");

		// Put up the find dialog
		else if (keyword.equals("FindDlg")) {
			// Editing is off while the dialog is up and back on after setVisible returns. The
			// dialog is created on first use and reused.
			view.setOkToEdit(false);
			if (findDlg == null)
				findDlg = new FindDlg(view, view.getFrame(), this);
			findDlg.setVisible(true);
			findDlg.setFocus();
			view.setOkToEdit(true);
		}

		// Put up the go to line dialog
		else if (keyword.equals("GotoDlg")) {
			// Any selection is cleared before the go-to dialog opens.
			editor.setSelectOff();
			view.setOkToEdit(false);
			if (gotoDlg == null)
				gotoDlg = new GotoDlg(view, view.getFrame(), panel.getEngine());

			gotoDlg.setVisible(true);
			gotoDlg.setFocus();
		}

		// Put up the File | Save As dialog
		else if (keyword.equals("SaveAsDlg")) {
			// Any value except null or "false" selects the true variant of saveAsDlgImpl.
			if (data != null && !data.equals("false"))
				result = Util.saveAsDlgImpl(view, true);
			else
				result = Util.saveAsDlgImpl(view, false);
		}

		// Put up the settings dialog
		else if (keyword.equals("SettingsDlg")) {
			view.setOkToEdit(false);
			if (settingsDlg == null)
				settingsDlg = new SettingsDlg(view, view.getFrame(), editor, this);

			settingsDlg.setVisible(true);
			view.setOkToEdit(true);
		}

		// Put up Macro Dialog
		else if (keyword.equals("MacroDlg")) {
			view.setOkToEdit(false);
			macroDlgImpl(view);
			view.setOkToEdit(true);
		}

		// Put up Open File Dialog
		else if (keyword.equals("OpenDlg")) {
			view.setOkToEdit(false);
			openDlgImpl();
			view.setOkToEdit(true);
		}

		// Enable comments highlighting
		else if (keyword.equals("SetCommentHighlightOn")) {
			// Returns false when the state already matches, so no entry is logged for a no-op.
			// Undo of these keywords flips the setting the other way and would otherwise change a
			// setting the command never touched.
			if (editor.isCommentsHighlighted())
				result = false;
			else {
				editor.setCommentHighlightOn();
				result = true;
			}
		}

		// Disable comments highlighting
		else if (keyword.equals("SetCommentHighlightOff")) {
			if (!editor.isCommentsHighlighted())
				result = false;
			else {
				editor.setCommentHighlightOff();
				result = true;
			}
		}

		// Enable line number display
		else if (keyword.equals("SetLineNumsOn")) {
			if (editor.isNumbersShowing())
				result = false;
			else {
				editor.setLineNumsOn();
				result = true;
			}
		}

		// Disable line number display
		else if (keyword.equals("SetLineNumsOff")) {
			if (!editor.isNumbersShowing())
				result = false;
			else {
				editor.setLineNumsOff();
				result = true;
			}
		}

		// Enable line display
		else if (keyword.equals("SetLinesOn")) {
			if (editor.isLinesShowing())
				result = false;
			else {
				editor.setLinesOn();
				result = true;
			}
		}

		// Disable line display
		else if (keyword.equals("SetLinesOff")) {
			if (!editor.isLinesShowing())
				result = false;
			else {
				editor.setLinesOff();
				result = true;
			}
		}

		// Change the zoom % to the specified value. Redo contains two parms,
		// the new zoom, and the origZoom.
		else if (keyword.equals("SetZoom")) {
			if (data != null) {
				// Redo data is <newZoom>|<origZoom>; only the new zoom is applied and the entry is
				// kept as is.
				if (data.indexOf("|") != -1)
					editor.setZoom(Util.intValue(Util.getDataSet(data, 0, false)));
				else {
					// The old zoom is captured before it changes and appended, giving
					// <newZoom>|<origZoom> for undo.
					String origZoom = Integer.toString(editor.getZoom());
					editor.setZoom(Util.intValue(data));
					data += "|" + origZoom;
				}
			}
			else
				result = false;
		}
		else
			result = false;

		// If we performed a successful system command, log it into the history.
		// Note that other methods can log an undo entry themselves, if need be.
		if (result)
			history.add(keyword, data, redo);

		// Dialog, file and other commands that leave result true are logged too. undoCommand has
		// no branch for them, so undoing one leaves the editor unchanged.
		return result;
	}

	// Undo the last command
	private void undoCommand()
	{
		int startCol, startLine;
		View view = panel.getView();
		String selection = null, origData = null, commandData = null;
		String keyword, data;
		Editor editor = panel.getEditor();
		Command commandObject = history.undo();
		if (commandObject == null)
			return;
		keyword = commandObject.getKeyword();
		data = commandObject.getData();

		// Move the cursor to the right
		if (keyword.equals("MoveLeft"))
			editor.moveRight(Util.intValue(data));

		// Move the cursor to the left
		else if (keyword.equals("MoveRight"))
			editor.moveLeft(Util.intValue(data));

		// Restore the original caret position
		else if (keyword.equals("TabLeft")) {

			// data: <origCol>|<origLine>
			editor.setPos(Util.getIntData(data, 0), Util.getIntData(data, 1));
		}

		// Restore the original caret position
		else if (keyword.equals("TabRight")) {

			// data: <origCol>|<origLine>
			editor.setPos(Util.getIntData(data, 0), Util.getIntData(data, 1));
			// Unlike the other tab moves, a right tab also needs undoRightTabFiller after the
			// caret is put back.
			editor.undoRightTabFiller();
		}

		// Restore the original caret position
		else if (keyword.equals("TabRightOver")) {

			// data: <origCol>|<origLine>
			editor.setPos(Util.getIntData(data, 0), Util.getIntData(data, 1));
		}

		// Restore the original caret position
		else if (keyword.equals("MoveBeginDoc")) {

			// data: <origCol>|<origLine>
			editor.setPos(Util.getIntData(data, 0), Util.getIntData(data, 1));
		}

		// Restore the original caret position
		else if (keyword.equals("MoveEndDoc")) {

			// data: <origCol>|<origLine>
			editor.setPos(Util.getIntData(data, 0), Util.getIntData(data, 1));
		}

		// Restore the original caret position
		else if (keyword.equals("MoveBeginLine")) {

			// data: <origCol>|<origLine>
			editor.setPos(Util.getIntData(data, 0), Util.getIntData(data, 1));
		}

		// Restore the original caret position
		else if (keyword.equals("MoveEndLine")) {

			// data: <origCol>|<origLine>
			editor.setPos(Util.getIntData(data, 0), Util.getIntData(data, 1));
		}

		// Remove the line break
		else if (keyword.equals("Enter"))
			editor.deletePrevChar();

		// FindDlg
		else if (keyword.equals("Find")) {

			// data: <origData>|<caret pos>
			origData = Util.getDataSet(data, 1, true);
			// Selection is turned off first so restoring the caret does not extend the found
			// selection.
			editor.setSelectOff();
			editor.setPos(Util.getIntData(origData, 0), Util.getIntData(origData, 1));
		}

		// FindByCase
		else if (keyword.equals("FindByCase")) {

			// data: <origData>|<caret pos>
			origData = Util.getDataSet(data, 1, true);
			editor.setSelectOff();
			editor.setPos(Util.getIntData(origData, 0), Util.getIntData(origData, 1));
		}

		// FindAgain
		else if (keyword.equals("FindAgain")) {

			// data: <current selection state>|<start select pos>|<original pos>
			String findData = Util.getDataSet(data, 0, true);
			origData = Util.getDataSet(data, 1, true);
			data = Util.getDataSet(data, 2, true);
			// The caret goes first to the old selection start, then the selection state is
			// restored, then the caret moves to its original spot; with selection on, this
			// rebuilds the span from start to caret.
			editor.setPos(Util.getIntData(origData, 0), Util.getIntData(origData, 1));

			if (findData.equals("true"))
				editor.setSelectOn();
			else
				editor.setSelectOff();
			editor.setPos(Util.getIntData(data, 0), Util.getIntData(data, 1));
		}

		// Put the cursor back at its original position
		else if (keyword.equals("MoveBeginNextLine")) {

			// data: <origCol>|<origLine>
			editor.setPos(Util.getIntData(data, 0), Util.getIntData(data, 1));
		}

		// Put the cursor back at its original position
		else if (keyword.equals("MoveEndPrevLine")) {

			// data: <origCol>|<origLine>
			editor.setPos(Util.getIntData(data, 0), Util.getIntData(data, 1));
		}

		// Restore the original caret position
		else if (keyword.equals("MovePrevWord")) {

			// data: <origCol>|<origLine>
			editor.setPos(Util.getIntData(data, 0), Util.getIntData(data, 1));
		}

		// Restore the original caret position
		else if (keyword.equals("MoveNextWord")) {

			// data: <origCol>|<origLine>
			editor.setPos(Util.getIntData(data, 0), Util.getIntData(data, 1));
		}

		// Move the cursor back after moving up
		else if (keyword.equals("MoveUp")) {

			// data: <count>|<origPos>
			data = Util.getDataSet(data, 1, true);
			editor.setPos(Util.getIntData(data, 0), Util.getIntData(data, 1));
		}

		// Move the cursor back after moving down
		else if (keyword.equals("MoveDown")) {

			// data: <count>|<origPos>
			data = Util.getDataSet(data, 1, true);
			editor.setPos(Util.getIntData(data, 0), Util.getIntData(data, 1));
		}

		// Restore the original caret position
		else if (keyword.equals("MovePageUp")) {

			// data: <origCol>|<origLine>
			editor.setPos(Util.getIntData(data, 0), Util.getIntData(data, 1));
		}

		// Restore the original caret position
		else if (keyword.equals("MovePageDown")) {

			// data: <origCol>|<origLine>
			editor.setPos(Util.getIntData(data, 0), Util.getIntData(data, 1));
		}

		// Move the cursor to the prev pos
		else if (keyword.equals("SetPos")) {

			// data: <currentPos>|<origPos>
			data = Util.getDataSet(data, 1);
			// Data is <newPos>|<origPos>; the second set is the position before the move.
			editor.setPos(Util.getIntData(data, 0), Util.getIntData(data, 1));
		}

		// Delete
		else if (keyword.equals("InsertText")) {
			origData = Util.getDataSet(data, 0, false);
			if (origData == null)
				return;

			// Length 1 means this is an original insertion
			if (origData.length() == 1) {
				if (editor.getCol() == 0) {
					editor.deletePrevChar();
					editor.deleteEndLine();
				}
				else
					editor.deletePrevChar();
			}

			// Else, remove the inserted range.
			else {
				// Longer insertions are undone by selecting from the recorded start position to
				// the recorded end position and deleting the selection.
				String posData = Util.getDataSet(data, 1, true);
				editor.setPos(Util.getIntData(posData, 0), Util.getIntData(posData, 1));
				editor.setSelectOn();
				posData = Util.getDataSet(data, 2, true);
				editor.setPos(Util.getIntData(posData, 0), Util.getIntData(posData, 1));
				editor.delete();
			}
		}

		// Insert the char at the cursor
		else if (keyword.equals("InsertTextOver")) {
			// The first moveLeft steps back over the overwritten character; the second leaves the
			// caret on it once the saved character is written back.
			editor.moveLeft(1);
			editor.insertTextOver(Util.getDataSet(data, 1, false));
			editor.moveLeft(1);
		}

		// Delete
		else if (keyword.equals("DeleteChar")) {

			// Entire arg is delete text
			if (data == null) {
				// Null data means the deleted character was a line break, so one is reinserted and
				// the caret returns to the end of the upper line.
				editor.enter();
				editor.moveEndPrevLine();
			}
			else
				editor.insertText(data, false);
		}

		// Delete the selection
		else if (keyword.equals("DeleteSelection")) {

			// Without selection data, put a line break back.
			if (data == null)
				editor.enter();
			else {
				// The deleted text is reinserted, then the selection and caret are rebuilt from
				// <selection>|<start>|<end>|<caret>. Copy and cut are enabled again because a
				// selection exists.
				editor.insertTextUndo(Util.getDataSet(data, 0, false));
				String startData = Util.getDataSet(data, 1, true);
				String endData = Util.getDataSet(data, 2, true);
				String caretData = Util.getDataSet(data, 3, true);
				startCol = Util.getIntData(startData, 0);
				startLine = Util.getIntData(startData, 1);
				int endCol = Util.getIntData(endData, 0);
				int endLine = Util.getIntData(endData, 1);
				editor.selectWithCaret(startCol, startLine, endCol, endLine, Util.getIntData(caretData, 0), Util.getIntData(caretData, 1));
			}
			panel.enableCopyCut(true);
		}

		// Delete to end of line
		else if (keyword.equals("DeleteEndLine"))
			editor.insertText(data, false);

		// Delete the character before the cursor
		else if (keyword.equals("DeletePrevChar")) {

			// If the string is NULL, an Enter was done.
			if (data == null)
				editor.enter();
			else
				editor.insertText(data, true);
		}

		// Turn selection on
		else if (keyword.equals("SetSelectOn")) {
			// Selection toggles are undone together with the command before them by recursing into
			// undoCommand once more. Recursion stops when history.undo returns no entry.
			editor.setSelectOff();
			undoCommand();
		}

		// Turn selection off
		else if (keyword.equals("SetSelectOff"))
			undoCommand();

		// Select the whole document
		else if (keyword.equals("SelectAll"))
			editor.setSelectOff();

		// Select the specified range
		else if (keyword.equals("Select")) {

			// Turn selection off, to go back to where we started at.
			editor.setSelectOff();

			// data: <selection>|<origPos>
			origData = Util.getDataSet(data, 1);
			editor.setPos(Util.getIntData(origData, 0), Util.getIntData(origData, 1));
		}

		// Restore the selection made by Find... from its start select
		// position to the current caret.
		else if (keyword.equals("SelectRange")) {
			// The current caret is kept, the caret moves to the recorded start select position,
			// selection is switched on and the caret returns, so the Find selection spans start to
			// caret again.
			startCol = editor.getCol();
			startLine = editor.getLine();
			data = Util.getDataSet(data, 0, true);
			editor.setPos(new Integer(Util.getData(data, 0)).intValue(), new Integer(Util.getData(data, 1)).intValue());
			editor.setSelectOn();
			editor.setPos(startCol, startLine);
		}

		// Turn comment highlighting on
		else if (keyword.equals("SetCommentHighlightOn"))
			editor.setCommentHighlightOff();

		// Turn comment highlighting off
		else if (keyword.equals("SetCommentHighlightOff"))
			editor.setCommentHighlightOn();

		// Turn line numbering on.
		else if (keyword.equals("SetLineNumsOn"))
			editor.setLineNumsOff();

		// Turn line numbering off.
		else if (keyword.equals("SetLineNumsOff"))
			editor.setLineNumsOn();

		// Turn lines on.
		else if (keyword.equals("SetLinesOn"))
			editor.setLinesOff();

		// Turn lines off.
		else if (keyword.equals("SetLinesOff"))
			editor.setLinesOn();

		// Change the zoom percent to the original value
		else if (keyword.equals("SetZoom")) {

			// data: <newZoom>|<origZoom>
			data = Util.getDataSet(data, 1, false);
			// The original zoom from the second data set is restored.
			editor.setZoom(Util.intValue(data));
		}

		// Cut the selected area into the clipboard
		else if (keyword.equals("Cut")) {
			if (data == null)
				editor.enter();
			else {

				// <selection>|<start select pos>|<end select pos>|<cursor pos>
				editor.insertTextUndo(Util.getDataSet(data, 0, false));
				String startData = Util.getDataSet(data, 1, true);
				String endData = Util.getDataSet(data, 2, true);
				String caretData = Util.getDataSet(data, 3, true);
				startCol = Util.getIntData(startData, 0);
				startLine = Util.getIntData(startData, 1);
				int endCol = Util.getIntData(endData, 0);
				int endLine = Util.getIntData(endData, 1);
				editor.selectWithCaret(startCol, startLine, endCol, endLine, Util.getIntData(caretData, 0), Util.getIntData(caretData, 1));
			}
			panel.enableCopyCut(true);
		}

		// Paste the clipboard into the current location
		else if (keyword.equals("Paste")) {

			// <clipboardContents>|<start pos>|<end pos>
			String posData = Util.getDataSet(data, 1, true);
			// Pasted text is removed by selecting from the start position to the end position and
			// deleting it.
			editor.setPos(Util.getIntData(posData, 0), Util.getIntData(posData, 1));
			editor.setSelectOn();
			posData = Util.getDataSet(data, 2, true);
			editor.setPos(Util.getIntData(posData, 0), Util.getIntData(posData, 1));
			editor.delete();
		}
	}

	// Redo the last undo command
	private void redoCommand()
	{
		Command commandObject = null;
		commandObject = history.redo();
		if (commandObject != null)
			execute(commandObject, true);
	}

	// Put up the run macro dialog
	private void macroDlgImpl(View view)
	{
		Editor editor = panel.getEditor();
		// The caret is saved before the dialog and restored just before the macro runs, so the
		// macro starts from the position held when the dialog opened.
		int origCol = editor.getCol();
		int origLine = editor.getLine();

		FileDialog fd = new FileDialog(panel.getView().getFrame());
		fd.setTitle(Res.getString("MACRO_DLG_CAPTION"));

		if (Util.currentDir != null)
			fd.setDirectory(Util.currentDir);

		if (Util.currentType != null)
			fd.setFile(Util.currentType);
		else
			fd.setFile(Res.getString("DEFAULT_MACRO_FILE_EXT"));
		fd.show();
		fd.requestFocus();

		// If the cancel button was hit, bail out.
		if (fd.getFile() == null)
			return;

		// Make sure the file exists.
		File f = new File(fd.getDirectory() + fd.getFile());
		// Directory and file type are remembered only after an existing file is chosen.
		if (!f.exists()) {
			String message = MessageFormat.format(Res.getString("FILE_DOESNT_EXIST_PATTERN"), f.getName());
			new NMsgBox(view.getFrame(), Res.getString("FILE_OPEN_ERR"), message, 3).setVisible(true);
			return;
		}
		Util.currentDir = fd.getDirectory();
		Util.currentType = Util.getFileWildcardType(fd.getFile());
		editor.setPos(origCol, origLine);
		runMacroFile(fd.getDirectory() + fd.getFile());
	}

	/**
	 * Each line of a macro file runs as one command through the normal execute path, so it is
	 * logged like an interactive command. A file that does not exist is skipped without a message.
	 * Any exception shows a read error, and the remaining lines are not run.
	 */
	private void runMacroFile(String filename)
	{
		String line = null;
		BufferedReader in = null;
		String[] parms = new String[1];
		String keyword = null;
		File f = new File(filename);
		FileInputStream fin = null;
		if (f.exists()) {
			try {
				fin = new FileInputStream(filename);
				in = new BufferedReader(new InputStreamReader(fin));

				while((line = in.readLine()) != null) {
					if (line == null || line.length() == 0)
						continue;
					keyword = parseMacroLine(line, parms);
					if (keyword == null)
						continue;

					// Special case for SetPos - macro columns are one-based
					if (keyword.equals("SetPos")) {
						// Macro columns are one-based and editor columns zero-based, so column 5
						// in a macro moves to editor column 4. The line number is passed
						// unchanged.
						String col = Util.getData(parms[0], 0);
						String row = Util.getData(parms[0], 1);
						if (col != null && row != null)
							parms[0] = Util.makeDataSet(Util.intValue(col)-1, Util.intValue(row));
					}
					execute(keyword, parms[0]);
				}
			} catch(IOException e) {
				new NMsgBox(panel.getView().getFrame(), Res.getString("READ_ERR"), Res.getString("READ_EXCEPTION"), 3).setVisible(true);
			} catch(Exception e) {
				new NMsgBox(panel.getView().getFrame(), Res.getString("READ_ERR"), Res.getString("READ_EXCEPTION"), 3).setVisible(true);
			} finally {
				try {
					// Closing the reader also closes the file stream under it.
					if (in != null)
						in.close();
				} catch(IOException e) {
				}
			}
		}
	}

	// Parses the keyword and following args (if any)
	private String parseMacroLine(String line, String[] parms)
	{
		String keyword = null;
		int pos = 0;
		// The first token must be a word under StreamTokenizer's defaults, a run of letters. A
		// line starting with a digit, a quote or '/' gives null and is skipped by the caller.
		StreamTokenizer t = new StreamTokenizer(new StringReader(line));
		// Cleared on each call so a previous line's argument never carries over.
		parms[0] = null;
		try {
			switch (t.nextToken()) {
			case StreamTokenizer.TT_WORD:
				keyword = t.sval;
				break;
			}
		} catch (IOException e) { }
		if (keyword != null) {
			// Everything after the keyword and one following character becomes the single
			// argument, so "InsertText hello" gives "hello". With nothing after the keyword the
			// argument stays null.
			pos = line.indexOf(keyword) + keyword.length();
			if (line.length() >= pos + 1)
				parms[0] = line.substring(pos+1);
		}
		return keyword;
	}

	/**
	 * Set recording on or off
	 */
	private void recordMacro()
	{
		Editor editor;
		int origCol;
		int origLine;
		if (panel.isRecording()) {
			editor = panel.getEditor();
			// Recording is stopped before the save dialog, so it stays off even if the dialog is
			// cancelled. The recording is written only when a file name was given.
			panel.setRecord(false);
			origCol = editor.getCol();
			origLine = editor.getLine();
			FileDialog fd = new FileDialog(panel.getView().getFrame());
			fd.setMode(FileDialog.SAVE);
			fd.setTitle(Res.getString("SPECIFY_MACRO_NAME"));
			if (Util.currentDir != null)
				fd.setDirectory(Util.currentDir);
			if (Util.currentType != null)
				fd.setFile(Util.currentType);
			else
				fd.setFile(Res.getString("DEFAULT_MACRO_FILE_EXT"));
			fd.show();
			fd.requestFocus();
			// The caret is put back where it was when recording stopped.
			editor.setPos(origCol, origLine);
			Util.currentDir = fd.getDirectory();
			Util.currentType = Util.getFileWildcardType(fd.getFile());
			if (fd.getFile() != null)
				history.serializeRecording(Util.currentDir + fd.getFile());
		}
		else
			panel.setRecord(true);
	}

	// Undo/Redo processing
	void clearUndoRedo() { history.clearUndoRedo(); }
	boolean undoHasItems() { return history.undoHasItems(); }
	boolean redoHasItems() { return history.redoHasItems(); }

	// Displays a new editor window
	void newEditorImpl()
	{
		// Each new window runs its Main on its own thread, one step below normal priority.
		Thread inst = new Thread(new Main(false));
		inst.setPriority(Thread.NORM_PRIORITY - 1);
		inst.start();
	}

	// Displays a new editor window with the given file
	void newEditorImpl(String filename, boolean debug)
	{
		String[] filenames;
		filenames = new String[1];
		filenames[0] = filename;
		Thread inst = new Thread(new Main(filenames, debug));
		inst.setPriority(Thread.NORM_PRIORITY - 1);
		inst.start();
	}

	// Put up the standard AWT fileDialog
	private void openDlgImpl()
	{
		View view = panel.getView();
		Frame frame = view.getFrame();
		String dir = null;
		Editor editor = panel.getEditor();

		FileDialog fd = new FileDialog(frame);
		if (Util.currentDir != null)
			fd.setDirectory(Util.currentDir);
		if (Util.currentType != null)
			fd.setFile(Util.currentType);
		fd.show();
		fd.requestFocus();
		// The frame's cursor is saved so the panel and view get it back after the open; the wait
		// cursor covers the file load.
		Cursor cursor = frame.getCursor();
		panel.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		view.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

		Util.currentDir = fd.getDirectory();
		Util.currentType = Util.getFileWildcardType(fd.getFile());

		// On cancel getFile is null and nothing is opened.
		if (fd.getFile() != null)
			view.openFile(Util.currentDir + fd.getFile());
		panel.setCursor(cursor);
		view.setCursor(cursor);
	}

}
// End of MacroEngine
