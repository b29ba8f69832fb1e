/*
 * Receives sheet-end callbacks. Either sheetDidEnd variant stores the return code and stops the
 * application's modal loop, so code that ran a modal session can read the result with getCode
 * afterwards. The code stays -99 until a sheet ends.
 */
package com.belvilin.ui.cocoa;

import com.belvilin.ui.cocoa.application.NSApplication;
import com.belvilin.ui.cocoa.application.NSWindow;

public class ModalDelegate{

	int RetCode=-99;
	
	public void sheetDidEnd(NSWindow Sheet,int ReturnCode){
	  	Interface.debug("sheetDidEnd2");
	  	RetCode=ReturnCode;
	  	NSApplication.sharedApplication().stopModal();
	}

	public void sheetDidEnd(NSWindow Sheet,int ReturnCode,Object ContextInfo){
	  	Interface.debug("sheetDidEnd");
	  	RetCode=ReturnCode;
	  	NSApplication.sharedApplication().stopModal();
	}
	
	public void sheetDidDismiss(NSWindow Sheet,int ReturnCode,Object ContextInfo){
	  	Interface.debug("sheetDidDismiss");
	}

	public void didEndSelector(Object O){
	  	Interface.debug("didEndSelector");
	}
	
	public int getCode(){
		return RetCode;
	}


}
