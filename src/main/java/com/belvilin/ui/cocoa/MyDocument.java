/*
 * Window controller for a document window: it loads the "MyDocument" bundle on construction and
 * passes menu actions, menu and toolbar validation, printing and close checks to its
 * StorController. setController must be called first, because every forwarding method except
 * windowDidResize dereferences the controller without a check. The toolbar offers the single item
 * identifier "g", none of them selectable. The coding methods only log, and the window always
 * reports itself unedited.
 */
package com.belvilin.ui.cocoa;

import com.belvilin.ui.cocoa.application.NSMenuItem;
import com.belvilin.ui.cocoa.application.NSToolbar;
import com.belvilin.ui.cocoa.application.NSToolbarItem;
import com.belvilin.ui.cocoa.application.NSWindow;
import com.belvilin.ui.cocoa.foundation.NSArray;
import com.belvilin.ui.cocoa.foundation.NSMutableArray;
import com.belvilin.ui.cocoa.foundation.NSNotification;
import com.belvilin.ui.cocoa.foundation.NSObject;
import com.belvilin.ui.cocoa.foundation.NSString;

import org.rococoa.cocoa.foundation.NSCoder;
import org.rococoa.cocoa.foundation.NSUInteger;

public class MyDocument extends StorWindowController {

    public StorController TheController;
    
    public void setController(StorController TheController){
    	this.TheController=TheController;
    }

    public void showHelp(Object sender){
    }
    
	/**
	 * Default and allowed toolbar lists both contain only the identifier "g".
	 */
	public NSArray toolbarDefaultItemIdentifiers(NSToolbar toolbar) {
    	return NSArray.arrayWithObjects("g",null);
	}

	public NSArray toolbarAllowedItemIdentifiers(NSToolbar toolbar) {
    	return NSArray.arrayWithObjects("g",null);
	}

	/**
	 * An empty array, so no toolbar item stays selected.
	 */
	public NSArray toolbarSelectableItemIdentifiers(NSToolbar toolbar) {
		return NSArray.array();
	}
    
    public String description(){
    	return "MyDocument";
    }
    
	@Override
	protected String getBundleName(){
		System.out.println("MYD.getBundleName()");
    	return "MyDocument";
    }
    
  public StorController getController(){
  	return TheController;
  }
  
  /**
   * Loading the bundle here means creating the object also builds its window contents;
   * openUntitled relies on this.
   */
  public MyDocument() { 
	  loadBundle();
  }

  public static MyDocument openUntitled() {
	  return new MyDocument();
  }

	/**
	 * Unlike the no-argument constructor, this one loads no bundle and ignores both arguments.
	 */
	public MyDocument(NSString fileName, NSString fileType)  { 
  }

    public String windowNibName() {
        return "MyDocument";
    }
    
    /**
     * Returns null for any window, so callers cannot look a document up this way.
     */
    public static MyDocument documentForWindow(NSWindow window) {
        return null;
    }
    
    /**
     * Host and database type come from the controller's Engine, so both need a controller set.
     */
    public String getDBHost(){
    	return getController().getEngine().getCurrentHost();
    }

    public String getDBType(){
    	return getController().getEngine().getCurrentDBType();
    }

	public boolean validateMenuItem(NSMenuItem item){
		return getController().validateMenuItem(item);
	}

	public void ToolbarSearch(com.belvilin.ui.cocoa.foundation.NSObject sender){
		getController().ToolbarSearch(sender);
	}

   public boolean validateToolbarItem(NSToolbarItem item) {
		return getController().validateToolbarItem(item);
	}
    

	public void openProjectPackageAs(NSMenuItem menuItem){
		getController().openProjectPackageAs(menuItem);
	}

	public void File_Menu(com.belvilin.ui.cocoa.application.NSMenuItem menuItem){
		getController().File_Menu(menuItem);
	}
    
  public void Template_Menu(com.belvilin.ui.cocoa.application.NSMenuItem menuItem){
  	getController().Template_Menu(menuItem);
  }

  public void Template_Menu_Objects(com.belvilin.ui.cocoa.application.NSMenuItem sender){
  	getController().Template_Menu_Objects(sender);
  }

	public void exportResults(com.belvilin.ui.cocoa.application.NSMenuItem menuItem) {
		getController().exportResults(menuItem);
	}

  public void View_Menu(com.belvilin.ui.cocoa.application.NSMenuItem menuItem){
  	getController().View_Menu(menuItem);
  }

  public void Tables_Menu(com.belvilin.ui.cocoa.application.NSMenuItem menuItem){
  	getController().Tables_Menu(menuItem);
  }
   
	public void Query_Menu(com.belvilin.ui.cocoa.application.NSMenuItem menuItem) {
	   	getController().Query_Menu(menuItem);
	}

	public void importMenu(NSMenuItem menuItem) {
			getController().importMenu(menuItem);
	}
	

   public void Publish_Menu(com.belvilin.ui.cocoa.application.NSMenuItem menuItem){
	   	getController().Publish_Menu(menuItem);
	}
   

    public void App_Menu(com.belvilin.ui.cocoa.application.NSMenuItem menuItem){
    	getController().App_Menu(menuItem);
    }

   
    public void Edit_Menu(com.belvilin.ui.cocoa.application.NSMenuItem menuItem){
    	getController().Edit_Menu(menuItem);
    }

    
  public void WindowMenu(com.belvilin.ui.cocoa.application.NSMenuItem menuItem){
  	getController().WindowMenu(menuItem);
  }

	/**
	 * The only forwarding method that checks for a missing controller, so resize notifications
	 * before setController are ignored.
	 */
	public void windowDidResize(com.belvilin.ui.cocoa.foundation.NSNotification aNotification){
		if(getController()==null){
			return;
		}
		getController().windowDidResize(aNotification);
	}
    
	public void printDocument(com.belvilin.ui.cocoa.foundation.NSObject sender){
		getController().printDocument(sender);
	}
	
	/**
	 * Always false, so the window never reports unsaved changes.
	 */
	public boolean isDocumentEdited(){
		return false;
	}
	
	/**
	 * Whether the window may close is decided entirely by the controller.
	 */
	public boolean canCloseDocument(){
		return getController().canCloseDocument();
	}

  public NSArray kvcKeys() {
  // Returns an empty mutable array created with capacity 1.
  return NSMutableArray.arrayWithCapacity(new NSUInteger(1L));
  
  }


  /**
   * Logs the call and returns null rather than a decoded object.
   */
  public NSCoder initWithCoder(NSCoder decoder){
  	Interface.debug("initWithCoder");
  	return null;
  }

  public void encodeWithCoder(NSCoder encoder){
  	Interface.debug("encodeWithCoder()");
  }
    
  /**
   * Only prints a message when the object is finalized.
   */
  @Override
  protected void finalize(){
	  System.out.println("MyDocument. NSNotificationCenter.defaultCenter().removeObserver(this.id());");
  }
}
