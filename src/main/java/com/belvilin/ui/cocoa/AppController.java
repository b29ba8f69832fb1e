/*
 * Acts as the application delegate: once launching finishes it registers itself with the shared
 * NSApplication and opens a database window, keeping each window's StorController in documents.
 * Most delegate callbacks answer with fixed values, mainly declining to open, print or reopen
 * files. Trial status comes from the modification time of a touch file under the user's
 * Library/Preferences folder, measured against the current time.
 */
package com.belvilin.ui.cocoa;

import com.belvilin.ui.cocoa.application.NSApplication;
import com.belvilin.ui.cocoa.application.NSMenuItem;
import com.belvilin.ui.cocoa.foundation.NSNotification;
import com.belvilin.ui.cocoa.foundation.NSObject;

import java.util.Vector;

import org.rococoa.ID;

public class AppController extends StorBundleController {
	
	/**
	 * Every StorController opened by newDatabaseWindow is added here; nothing in this class
	 * removes entries.
	 */
	Vector documents = new Vector();
	
	public AppController() {
		super();
		loadBundle();
	}

	protected String getBundleName() {	return "Main"; }
	
	public void awakeFromNib() {
		System.out.println("awakeFromNib");
		super.awakeFromNib();
	}

    public static NSObject newDocument() {
    	return null;
    }

    public static NSObject newDocument(NSObject test) {
    	System.out.println("public static MyDocument newDocument(NSObject test) ");
    	return null;
    }
    
    /**
     * The sender is ignored, which is why applicationDidFinishLaunching can pass null.
     */
    public void newDatabaseWindow(ID sender) { 
    	System.out.println("newDataBaseWindow");
    	StorController controller = new StorController();
    	controller.window().makeKeyAndOrderFront(null);
    	documents.add(controller);
    }

    public static NSObject newDocument(boolean force) {
    	System.out.println("newDocument");
    	new MyDocument();
    	return null;
    }
    
	/**
	 * Returning false keeps the application running after its last window closes.
	 */
	public boolean applicationShouldTerminateAfterLastWindowClosed(NSApplication app) {
		return false;
	}

	public void applicationWillTerminate(NSNotification notification) { 

	} 

	public boolean applicationOpenUntitledFile(NSApplication app) { 
		System.out.println("applicationOpenUntitledFile");
		return false;
	}
	
	public boolean application_openFile(NSApplication app, String filename) {
		return false;
	}

	/**
	 * The work is handed to application_openFile, which returns false, so temporary files are
	 * reported as not opened.
	 */
	public boolean application_openTempFile(NSApplication app, String filename) {
		System.out.println("applicationOpenTempFile:" + filename);
		return application_openFile(app,filename);
	}

	public boolean applicationPrintFile(NSApplication app, String filename) {
		return false;
	}

	public boolean applicationShouldHandleReopen_hasVisibleWindows(NSApplication app, boolean visibleWindowsFound) {
		return false;
	}

	public boolean applicationShouldOpenUntitledFile(NSApplication sender) { 
		System.out.println("applicationShouldOpenUntitledFile"); return false; 
	}

	/**
	 * Only the key "orderedDocuments" is claimed by the delegate; a null key throws a
	 * NullPointerException at the equals call.
	 */
	public boolean applicationDelegateHandlesKey(NSApplication application, String key) {
		boolean rval = false;
		Interface.debug("Key:" + key);
		if (key.equals("orderedDocuments")) {
			rval = true;
		}
		return rval;
	}

	public boolean application_delegateHandlesKey(NSApplication application, String key) {
		return false;
	}
	
	/**
	 * Every menu item stays enabled.
	 */
	public boolean validateMenuItem(NSMenuItem item) {
		return true;
	}
	
	public void workspaceWillPowerOff(NSNotification n) { 
	}

	public void workspaceWillLogout(NSNotification n) { 
	}

	public String pathToTouchFile() {
		return Common.userHome() + "/Library/Preferences/.swap012";	
	}
	
	public String pathToPassKey() {
		return Common.userHome() + "/Library/Preferences/DataWerkzPassKey";
	}
	/**
	 * The delegate is registered before the first window opens, so that window is created with
	 * this object already acting as delegate.
	 */
	public void applicationDidFinishLaunching(NSNotification notification) {
		System.out.println("applicationDidFinishLaunching");
    	NSApplication app=NSApplication.sharedApplication();
    	app.setDelegate(this.id());
    	newDatabaseWindow(null);
	}

	/**
	 * A launch counts as the first one when the touch file does not exist yet.
	 */
	public boolean isFirstLaunch() {
		if (Common.fileExists(pathToTouchFile())) {	return false; }
		return true;
	}

	/**
	 * Whole elapsed days are truncated by integer division. For example, a touch file modified
	 * 10.9 days ago gives 10 days and returns 20, and after 45 days it returns -15.
	 */
	public long daysLeft() {
		long T = Common.modTimeOfFile(pathToTouchFile());
		long CT = Common.currentTime();

		long Offset = CT - T;
		long Days = Offset / (86400 * 1000);
		return 30 - Days;
	}
	
	/**
	 * A result of zero or below means the 30-day window is over, so day 30 itself is already
	 * outside it.
	 */
	public boolean isWithinTrial() {
		if (daysLeft() <= 0) return false;
		return true;
	}
	 
	/**
	 * Termination is always allowed.
	 */
	public boolean applicationShouldTerminate(NSApplication app) {
		return true;
	}
}
