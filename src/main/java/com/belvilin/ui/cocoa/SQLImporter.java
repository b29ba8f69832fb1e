/*
 * Imports a .sql dump on a background thread: it reads the file byte by byte, skips lines starting
 * with '-', and cuts a statement at each ';' not preceded by a backslash. Each statement runs
 * through the Engine's doUpdate. Failures and a final summary are collected as text in Errors.
 * chooseFile lets the user pick the file and opens the importer sheet, and setupTimer schedules a
 * repeating controller callback. The UI thread and the worker share STOP, Errors, StatementCount,
 * NeedsUpdate and IsRunning as plain fields. Before a run, call setController, then set the path,
 * then reset, then start.
 */
package com.belvilin.ui.cocoa;

import com.belvilin.ui.cocoa.application.NSOpenPanel;
import com.belvilin.ui.cocoa.application.NSPanel;
import com.belvilin.ui.cocoa.foundation.NSArray;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;

import org.rococoa.Foundation;
import org.rococoa.cocoa.foundation.NSTimer;

public class SQLImporter extends Thread  {

	protected String Path = null;
	protected StorController C = null;
	protected boolean IsRunning = false;
	/**
	 * stopProcess sets this from another thread; run checks it after each byte and clears it when
	 * it finishes.
	 */
	protected boolean STOP = false;
	StringBuffer Errors = new StringBuffer();
	int StatementCount = 0;
	NSTimer Timer = null;
	boolean NeedsUpdate = true; 
	
	public void setupTimer() {
		if (Timer == null) {
			// The timer is created only once; it repeats every 0.5 seconds and sends
			// sqlImporterTimerFired: to the controller.
			Timer = NSTimer.scheduledTimerWithTimeInterval_target_selector_userInfo_repeats(0.5, getController().id(),
					Foundation.selector("sqlImporterTimerFired:"), null, true);
		}
	}
	
	public void setController(StorController TheC) {
		C = TheC;
	}
	
	public void stopProcess() {
		this.STOP = true;
	}
	
	public String getErrors() {
		return Errors.toString();
	}
	
	public StorController getController() {
		return C;
	}
	
	public NSPanel getPanel() {
		return getController().SQLDumpImporter;
	}
	
	public Engine getEngine() {
		return getController().getEngine();
	}
	
	protected void chooseFile() {
		NSOpenPanel op = NSOpenPanel.openPanel();
		NSArray fileTypes = NSArray.arrayWithObjects("sql",null);
		int returnCode = op.runModalForTypes(fileTypes);
		// A result of 1 is the open panel's OK button; cancelling leaves Path and the sheet
		// untouched.
		if (returnCode == 1) {
			this.Path = op.filename();
			if (!this.hasFile()) {
				return;
			}
			this.openPanel();
		}
	}
	
	public void setPath(String path) {
		Path = path;
	}
	
	public String getPath() {
		return Path;
	}
	
	public void reset() {
		// Clears state left by a previous run; StatementCount is reset by run itself.
		STOP = false;
		Errors.setLength(0);
		NeedsUpdate = true;
	}
	
	public void closePanel() {
		Interface.stopASheet(this.getPanel());
	}
	
	public void openPanel() {
		this.getController().SQLDumpImporter_Cancel.setStringValue("Cancel");
		Interface.startASheet(this.getPanel(),this.getController().window, this.getController());
	}
	
	public void appendError(MessageHolder message) {
		appendError(message.getMessage());
	}
	
	public void appendError(String text) {
		String LineFeed = "\r";
		// The first entry gets no separator, so "a" followed by "b" gives "a\rb".
		if (Errors.length() == 0) { LineFeed = ""; }
		Errors.append(LineFeed+text);
	}
	
	public boolean isRunning() {
		return IsRunning;
	}
	
	@Override
	public void run() {
		
		if (IsRunning) { System.out.println("Already running, abort."); return; }
		IsRunning = true;
		int ErrorCount = 0;
		appendError("Starting import...");
		FileInputStream FI = Common.openFileForReading(this.getPath());
		int ch = 0;
		int PreviousChar = 0;
		StatementCount = 0;
		boolean StartOfLine = true;
		long CharCount = 0;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		try {
			while (ch != -1) {
				PreviousChar = ch;
				ch = Common.readByte(FI);
				// skip comment lines starting with '-'
				if (ch == '-' && StartOfLine) {
					// The newline that ends the comment is not consumed here, so it still marks
					// the next start of line and is written to buf.
					while (ch != '\n' && ch != -1) { ch = FI.read(); }
				}
				
				StartOfLine = false;
				if (ch == '\n') { StartOfLine = true; }
				
				// an unescaped ';' ends the statement
				if (ch == ';' && PreviousChar != '\\') {
					// The ';' itself is never buffered. Bytes are decoded as UTF-8 only once a
					// statement is complete, so multi-byte characters stay whole.
					String STMT = buf.toString("UTF-8");
					STMT = STMT.replaceAll(";$", "");
					// Newlines become spaces, so "SELECT *\nFROM t" becomes "SELECT * FROM t".
					STMT = STMT.replaceAll("\n", " ");
					MessageHolder M = getEngine().doUpdate(STMT);
					// A failing statement is recorded and counted, but the import goes on with the
					// next one.
					if (M.didFail()) { appendError(M); ErrorCount++; }
					StatementCount++;
					buf.reset();
				}
				else {
					buf.write(ch);
				}
				CharCount++;
				// After a stop, the rest of the file is not read and any partly buffered statement
				// is dropped.
				if (this.STOP) { break; }
				
				NeedsUpdate = true;
			}
		} catch (Exception e) { e.printStackTrace(); appendError(e.toString()); ErrorCount++; }
		// The exception is caught above, so the file is always closed here.
		Common.closeFileHandle(FI);

		// These summary lines are appended after the file is closed, whether the loop ended by
		// stop, end of file or exception.
		appendError("Done.");
		appendError(String.valueOf(StatementCount) + " Statements.");
		appendError(String.valueOf(ErrorCount) + " Errors.");
		IsRunning = false;
		this.STOP = false;
		NeedsUpdate = true;
	}
	
	public boolean hasFile() {
		if (this.getPath() == null) {
			return false;
		}
		return true;
	}
	
}
