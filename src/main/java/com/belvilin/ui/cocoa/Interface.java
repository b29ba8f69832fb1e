/*
 * Static helpers connect the application to Cocoa through Rococoa: preferences, modal alerts,
 * sheets, console logging and small widget builders. Preferences are read and written through the
 * standard NSUserDefaults object; writes go to memory until syncPrefs asks Cocoa to save them.
 * Almost every dialog routes through showDialog or showCriticalDialog, which build an NSAlert and
 * run it modally. Button and message texts come from getTranslation, which looks keys up in the
 * main bundle's info dictionary and falls back to the key. The standard user defaults and the main
 * bundle are the only state the methods share.
 */
package com.belvilin.ui.cocoa;

import com.belvilin.ui.cocoa.application.NSAlert;
import com.belvilin.ui.cocoa.application.NSApplication;
import com.belvilin.ui.cocoa.application.NSButton;
import com.belvilin.ui.cocoa.application.NSButtonCell;
import com.belvilin.ui.cocoa.application.NSCell;
import com.belvilin.ui.cocoa.application.NSColor;
import com.belvilin.ui.cocoa.application.NSComboBoxCell;
import com.belvilin.ui.cocoa.application.NSControl;
import com.belvilin.ui.cocoa.application.NSFont;
import com.belvilin.ui.cocoa.application.NSImage;
import com.belvilin.ui.cocoa.application.NSMatrix;
import com.belvilin.ui.cocoa.application.NSMenuItem;
import com.belvilin.ui.cocoa.application.NSPanel;
import com.belvilin.ui.cocoa.application.NSPopUpButton;
import com.belvilin.ui.cocoa.application.NSPopUpButtonCell;
import com.belvilin.ui.cocoa.application.NSSelector;
import com.belvilin.ui.cocoa.application.NSTableColumn;
import com.belvilin.ui.cocoa.application.NSTableView;
import com.belvilin.ui.cocoa.application.NSTextField;
import com.belvilin.ui.cocoa.application.NSTextView;
import com.belvilin.ui.cocoa.application.NSToolbarItem;
import com.belvilin.ui.cocoa.application.NSWindow;
import com.belvilin.ui.cocoa.foundation.NSAttributedString;
import com.belvilin.ui.cocoa.foundation.NSBundle;
import com.belvilin.ui.cocoa.foundation.NSDictionary;
import com.belvilin.ui.cocoa.foundation.NSMutableDictionary;
import com.belvilin.ui.cocoa.foundation.NSObject;
import com.belvilin.ui.cocoa.foundation.NSPoint;
import com.belvilin.ui.cocoa.foundation.NSRect;
import com.belvilin.ui.cocoa.foundation.NSSize;
import com.belvilin.ui.cocoa.foundation.NSUserDefaults;

import java.util.Vector;

import org.rococoa.Foundation;
import org.rococoa.Rococoa;
import org.rococoa.cocoa.foundation.NSUInteger;

/**
 * Every member is static and the class holds no fields, so callers use it as a namespace and never
 * create instances.
 */
public class Interface
{
	public static void setPref_boolean(String Key, boolean data)
	{
	}
	
	/**
	 * Writes any value under Key in the standard user defaults after Rococoa.cast views it as an
	 * NSObject; setPrefFromTextField and setPrefFromCellState both store through here.
	 */
	public static void setPref(String Key, Object data)
	{
		NSUserDefaults defaults = NSUserDefaults.standardUserDefaults();
		defaults.setObjectForKey(Rococoa.cast(data, NSObject.class), Key);
	}
	
	/**
	 * Stores a dictionary as is, with no cast, because NSDictionary is already a Cocoa object
	 * type.
	 */
	public static void setPref_Dictionary(String Key, NSDictionary data)
	{
		NSUserDefaults defaults = NSUserDefaults.standardUserDefaults();
		defaults.setObjectForKey(data,Key);
	}
	
	/**
	 * Asks Cocoa to write the in-memory defaults to disk; until then, values set through setPref
	 * live only in the running process.
	 */
	public static void syncPrefs()
	{
		NSUserDefaults.standardUserDefaults().synchronize();
	}
	
	/**
	 * Looks the key up with dictionaryForKey and hands back the caller's default whenever that
	 * lookup yields null.
	 */
	public static NSDictionary getPref_Dictionary(String Key, NSDictionary defaultData)
	{
		NSUserDefaults defaults = NSUserDefaults.standardUserDefaults();
		NSDictionary dict = defaults.dictionaryForKey(Key);
		if(dict==null){return defaultData;}
		else{return dict;}
	}
	
	/**
	 * Generic lookup: a key with nothing stored yields defaultData, so passing null as the default
	 * lets callers test whether the key exists, as getPrefAsInt does.
	 */
	public static Object getPref(String Key,Object defaultData)
	{
		NSUserDefaults defaults = NSUserDefaults.standardUserDefaults();
		Object value = defaults.objectForKey(Key);
		if(value==null)
		{
			return defaultData;
		}else{return value;}
	}
	
	
	public static String getPrefAsString(String Key,String DefData)
	{
		Object value = getPref(Key,DefData);
		// The stored value comes back as an NSString, so it is read through toString(). When
		// nothing is stored, the caller's default comes back unchanged.
		return (value==null) ? null : value.toString();
	}
	
	
	/**
	 * Passes null as the default to getPref only to learn whether the key is set; an unset key
	 * returns defaultData without any parsing.
	 */
	public static int getPrefAsInt(String Key, int defaultData)
	{
		Object value = getPref(Key,null);
		if(value==null){return defaultData;}
		NSUserDefaults defaults = NSUserDefaults.standardUserDefaults();
		Object def = defaults.objectForKey(Key);
		// The stored object is read again and parsed from its text, so a stored number 0 becomes
		// "0" and then 0, while text that is not a whole number makes the Integer constructor
		// throw NumberFormatException.
		String strVal = def.toString();
		return new Integer(strVal).intValue();
	}

	/**
	 * Closes a sheet opened by startASheet in three steps: end the sheet on the shared
	 * application, stop any modal loop, then close the panel itself.
	 */
	public static void stopASheet(NSPanel panel)
	{
		NSApplication.sharedApplication().endSheet(panel);	
		NSApplication.sharedApplication().stopModal();
		panel.close();	
	}
	

	/**
	 * Attaches the panel as a sheet to window with the controller's id as modal delegate; the end
	 * selector and context are null, so no callback runs when the sheet ends and stopASheet must
	 * be called explicitly.
	 */
	public static void startASheet(NSPanel panel,NSWindow window,StorController controller)
	{
		NSApplication.sharedApplication().beginSheet(panel,window,controller.id(), null, null);		

		
	}
	
	
	public static void clearTextView(NSTextView TextView)
	{
		TextView.setString("");
	}
	
	
	
	public static boolean getPref_boolean(String Key, boolean defaultData)
	{
		return false;
	}
	
	
	
	/**
	 * The holder's first message becomes the alert heading and its second the detail text, shown
	 * with a single translated OK button.
	 */
	public static int dialogFromMessageHolder(MessageHolder Res)
	{
		String Main = Res.getMessage();
		String Detail = Res.getMessage2();
		return showDialog(Main,Detail,getTranslation("OK"),null,null);
	}
	
	
	/**
	 * Builds an alert with up to three button titles, where null titles are passed through
	 * unchanged, and returns whatever runModal returns, which callers compare to tell which button
	 * was pressed.
	 */
	public static int showDialog(String Heading, String MainText,String Button1,String Button2, String Button3)
	{
		NSAlert alert = NSAlert.alert(Heading,MainText,Button1,Button2,Button3);
		return alert.runModal();
	}
	
	public static int OFFshowDialogSheet(Object C,NSWindow ParentWindow, String Heading, String MainText,String Button1,String Button2, String Button3)
	{
		return 1;
	}
	
	public static void simpleDialog(String Heading, String MainText)
	{
		showDialog(Heading,MainText,getTranslation("OK"),null,null);
	}
	
	/**
	 * Same as showDialog except that the alert style is set before the alert runs, so the caller
	 * gets the same kind of return code.
	 */
	public static int showCriticalDialog(String Heading, String MainText,String Button1,String Button2, String Button3)
	{
		NSAlert alert = NSAlert.alert(Heading,MainText,Button1,Button2,Button3);
		// 2 = critical alert style
		alert.setAlertStyle(2);
		return alert.runModal();
	}
	
	/**
	 * Logging goes to standard output only; message, debug, error and warning differ only in the
	 * prefix they print before the text.
	 */
	public static void message(String MainText)
	{
		System.out.print("MESSAGE - "+MainText+"\n");
	}
	
	public static void debug(String MainText)
	{
		System.out.print(MainText+"\n");	
	}

	
	
	/**
	 * Compares the lowercased extension against five names, so "Photo.JPG" gives "jpg" and returns
	 * true while "scan.pdf" returns false; the argument is also echoed to the debug log.
	 */
	public static boolean isFileAcceptableToAWT(String Data)
	{
		Interface.debug(Data);
		String Ext = Common.fileExtension(Data).toLowerCase();
		if((Ext.equals("jpg"))||(Ext.equals("jpeg"))||(Ext.equals("tif"))||(Ext.equals("tiff"))||(Ext.equals("png")))
		{
			return true;
		}else{return false;}
	}
	

	/**
	 * Warning with Use and Cancel buttons, shown through showCriticalDialog; the caller decides
	 * from the returned code whether to keep the file.
	 */
	public static int nonAWTGraphicDialog()
	{
		return showCriticalDialog("Are you sure you want to use this type of file, as it cannot be used with the DataWerkz Runtime Environment.","If you plan to use this form on other platforms by usind the DataWerkz Runtime Environment, you should not use advanced graphics files such as PDFs or EPSes, as they are not supported.","Use","Cancel",null);
	}
	
	public static void mustBeInPopulateModeDialog()
	{
		Interface.simpleDialog("You cannot perform this action in Edit mode, change to Populate mode first.","To change mode, use the buttons at the bottom left of the window.");
	}
	
	public static void mustChooseTemplateDialog()
	{
		Interface.simpleDialog("You need to choose a template to populate before you can perform this action.","To choose a template, use the 'Templates' pop-up button at the top left of the window.");
	}
	
	public static void noFindMatchesDialog()
	{
		Interface.simpleDialog("No matches found.","");
	}

	public static void regCodeNotValidDialog()
	{
		Interface.simpleDialog("Sorry! Your Registration code not valid.","Check the code and your name match your registration document exactly.");	
	}
	
	public static void trialEndedDialog() {
		Interface.simpleDialog("Sorry! Your trial period is over, to purchase Stor, please go to www.vendor-one.example", "");
	}
	
	public static void firstLaunchDialog() {
		Interface.simpleDialog("Thank you for evaluating Stor, we sincerly appreciate your interest.", "In your trial period, DataWerkz will be fully functional. If you have any questions or you want to purchase DataWerkz, please go to www.vendor-two.example");	
	}
	
	public static int thanksForBuyingDialog() {
		return Interface.showDialog("Thanks for buying Stor!", "To get help on DataWerkz, go to www.vendor-two.example","OK",null,null);	
	}
	
	/**
	 * DaysLeft is inserted into the heading as given, and the second button offers registration;
	 * the returned code tells the caller which of the two buttons was chosen.
	 */
	public static int trialDialog(String DaysLeft) {
		return Interface.showDialog("You have " + DaysLeft+" days left of your free trial, after this time has expired, DataWerkz will not launch.", "To purchase DataWerkz, go to www.vendor-two.example","OK","Register...",null);			
	}
	
	
	public static void noAutoBuildDialog()
	{
		Interface.simpleDialog("Sorry, this project does not contain AutoBuild information.","AutoBuild is a system that facilitates automatic building of database systems.");
	}

	public static void timeoutDialog()
	{
		Interface.simpleDialog("Connection broken.","The database connection is not responding, the connection either timed out, or the network is down.");
	}

	public static void dynamicTagUnknownDialog(String TheTag)
	{
		Interface.showDialog("Dynamic tag '"+TheTag+"' is unknown.","Check the tag is spelt correctly, all tags are case-sensitive.",getTranslation("OK"),null,null);
	}
	
	public static void isReadOnlyDialog()
	{
		showDialog("Database is read-only.","This action cannot be performed when the database is in read-only mode.",getTranslation("OK"),null,null);
	}
	
	public static void noResultsDialog()
	{
		showDialog("No active query.","You need to execute a query before you can perform this action.",getTranslation("OK"),null,null);
	}
	
	
	public static void invalidFilenameDialog()
	{
		showDialog("Filename is not valid.","Filenames cannot have special characters in them.",getTranslation("OK"),null,null);
	}
	
	public static void noPrimaryKeyDialogOLD()
	{
		showDialog("No primary key.","You need to create a primary key, "+Resource.productName()+" requires that all tables have a primary key.",getTranslation("OK"),null,null);	
	}
	
	/**
	 * Yes/No question with translated labels; the caller goes ahead with creating the table only
	 * for the code that stands for Yes.
	 */
	public static int noPrimaryKeyDialog()
	{
		return showDialog("You have not selected a primary key, are you sure you want to create the table?","If you do not have a primary key, the abillty to edit data will be limited.",getTranslation("Yes"),getTranslation("No"),null);	
	}
	
	public static void noRightsDialog()
	{
		showDialog("You do not have permission to perform this action.","The rights assigned to you do not allow you to perform this action.",getTranslation("OK"),null,null);	
	
	}
	
	public static void nameInvalidDialog()
	{
		showDialog("Name is not valid.","The name cannot have spaces or special characters. SQL keywords cannot be used.",getTranslation("OK"),null,null);	
	}
	
	public static void  userNameNotValidDialog()
	{
		nameInvalidDialog();
	}
	
	
	public static void queryNameInvlaidDialog()
	{
		showDialog("Name is not valid.","The name for a Query must be more than zero characters long.",getTranslation("OK"),null,null);	
	}
	
	public static void tableExistsDialog()
	{
		showDialog("This table already exists.","The name used must be unique within the database.",getTranslation("OK"),null,null);		
	}
	
	
	/**
	 * This dialog and the ones after it follow one pattern: the heading and the main text are
	 * translation keys ending in _Head and _Main, so a missing translation shows the raw key.
	 */
	public static void unsupportedActionDialog(){
		showDialog(getTranslation("unsupportedActionDialog_Head"),getTranslation("unsupportedActionDialog_Main"),getTranslation("OK"),null,null);
	}
	
	public static void notValidColumnNameDialog(){
		showDialog(getTranslation("notValidColumnDialog_Head"),getTranslation("notValidColumnDialog_Main"),getTranslation("OK"),null,null);
	}
	
	public static void passwordsDontMatchDialog(){
		showDialog(getTranslation("passwordsDontMatchDialog_Head"),getTranslation("passwordsDontMatchDialog_Main"),getTranslation("OK"),null,null);
	}
	
	public static void notValidTypeDialog(){
		showDialog(getTranslation("notValidTypeDialog_Head"),getTranslation("notValidTypeDialog_Main"),getTranslation("OK"),null,null);
	}
	
	public static void couldNotDeleteTableDialog(){
		showDialog(getTranslation("couldNotDeleteTableDialog_Head"),getTranslation("couldNotDeleteTableDialog_Main"),getTranslation("OK"),null,null);
	}
	
	public static void cannotDropOnlyDatabaseDialog(){
		showDialog(getTranslation("cannotDropOnlyDatabaseDialog_Head"),getTranslation("cannotDropOnlyDatabaseDialog_Main"),getTranslation("OK"),null,null);
	}	
	
	public static void notValidPortDialog(){
		showDialog(getTranslation("notValidPortDialog_Head"),getTranslation("notValidPortDialog_Main"),getTranslation("OK"),null,null);		
	}
	
	/**
	 * Host and user are appended on their own lines after a blank line: for host "db1" and user
	 * "admin" the text ends with "\n\nHost : db1\nUser : admin", with both labels translated.
	 */
	public static int askConnectDialog(String Host,String User){
		String Extra = "\n\n"+getTranslation("Host") + " : "+Host+"\n"+getTranslation("User") + " : "+User+"";
		return showDialog(getTranslation("askConnectDialog_Head"),getTranslation("askConnectDialog_Main")+Extra,getTranslation("Yes"),getTranslation("No"),null);
	}
	
	public static int sureToDeleteFormDialog(){
		return showDialog(getTranslation("sureToDeleteFormDialog_Head"),getTranslation("sureToDeleteFormDialog_Main"),getTranslation("Yes"),getTranslation("No"),null);
	}
	
	public static int sureToDeleteTemplateDialog(){
		return showDialog(getTranslation("sureToDeleteTemplateDialog_Head"),getTranslation("sureToDeleteTemplateDialog_Main"),getTranslation("Yes"),getTranslation("No"),null);
	}
	
	public static int sureToDeleteItemDialog(){
		return showDialog(getTranslation("sureToDeleteItemDialog_Head"),getTranslation("sureToDeleteItemDialog_Main"),getTranslation("Yes"),getTranslation("No"),null);
	}
	
	public static int sureToPopulateDialog(){
		return showDialog(getTranslation("sureToPopulateDialog_Head"),getTranslation("sureToPopulateDialog_Main"),getTranslation("OK"),getTranslation("Cancel"),null);
	}

	public static void noFileSelectedDialog(){
		showDialog(getTranslation("noFileSelectedDialog_Head"),getTranslation("noFileSelectedDialog_Main"),getTranslation("OK"),null,null);
	}
	
	/**
	 * Uses the critical style, unlike the other delete confirmations, which go through showDialog.
	 */
	public static int sureToDeleteQuery(){
		return showCriticalDialog(getTranslation("sureToDeleteQuery_Head"),getTranslation("sureToDeleteQuery_Main"),getTranslation("Yes"),getTranslation("No"),null);
	}
	
	public static int scriptExistsDialog(){
		return showDialog("Script already exists.","A Script of this name already exists, choose a different name, or delete the existing Script first.",getTranslation("OK"),null,null);
	}
	
	public static int formExistsDialog(){
		return showDialog("Form already exists.","A Form of this name already exists, choose a different name, or delete the existing Form first.",getTranslation("OK"),null,null);
	}
	
	/**
	 * Button labels here are literal English strings and are not passed through getTranslation.
	 */
	public static int queryExistsDialog(){
		return showDialog("Query already exists.","A query of this name already exists, do you want to overwrite it?","Yes","Cancel",null);
	}
	
	public static int noAttachedScriptDialog(){
		return showDialog("No associated Script.","There is no script attached to this widget, select one from the Attributes pane.",getTranslation("OK"),null,null);
	}
	
	public static int widgetExistsDialog(){
		return showDialog("Widget already exists.","A widget of this name already exists, please use a different name.",getTranslation("OK"),null,null);
	}
	
	public static void noColumnSelectedDialog(){
		showDialog(getTranslation("noColumnSelectedDialog_Head"),getTranslation("noColumnSelectedDialog_Main"),getTranslation("OK"),null,null);
	}
	


	/**
	 * The text shown is the caller's text followed by a type explanation; for "VARCHAR(20)" the
	 * explanation for character types is added, while for other types nothing is added.
	 */
	public static void invalidParametersDialog(String Text) {
		Interface.showDialog(getTranslation("invalidParametersDialog_Head"),Text+"\n"+Interface.getExplanationForType(Text),getTranslation("OK"),null,null);
	}
	
	/**
	 * Three translated buttons, Save, Don't Save and Cancel, shown as an application-modal alert;
	 * the returned code tells the caller which one was chosen.
	 */
	public static int saveTemplateChangesDialog(Object sender,NSWindow ParentWin){
		return Interface.showDialog(getTranslation("saveTemplateChangesDialog_Head"),getTranslation("saveTemplateChangesDialog_Main"),getTranslation("Save"),getTranslation("Don't Save"),getTranslation("Cancel"));
	}
	
	public static void noProjectPackageDialog()
	{
		Interface.showDialog(getTranslation("noProjectPackageDialog_Head"),getTranslation("noProjectPackageDialog_Main"),getTranslation("OK"),null,null);
	}
	
	/**
	 * Picks between two main texts from the SavePassword preference; the default of 1 means an
	 * unset preference gets the text for saving the password.
	 */
	public static int saveConnectionInfoInProjectDialog()
	{
		String MainText = null;
		if(Interface.getPrefAsInt("SavePassword",1)==0)
		{MainText =  getTranslation("saveConnectionInfoInProjectDialog_Main_NoPass");}
		else{MainText =  getTranslation("saveConnectionInfoInProjectDialog_Main_Pass");}
		return Interface.showDialog(getTranslation("saveConnectionInfoInProjectDialog_Head"),MainText,getTranslation("Yes"),getTranslation("No"),null);
	}

	
	
	/**
	 * Returns the main bundle's info dictionary entry for Key as text, or Key itself when there is
	 * no entry, so getTranslation("OK") yields "OK" without a translation.
	 */
	public static String getTranslation(String Key)
	{
		String ret = null;
		// The bundle is queried once to test for the entry and a second time to read it.
		if(NSBundle.mainBundle().objectForInfoDictionaryKey(Key)==null)
		{
			return Key;
		}else{ret = NSBundle.mainBundle().objectForInfoDictionaryKey(Key).toString();}
		if(ret==null){return Key;}
		return ret;
	}
	
	public static void error(String text)
	{
		System.out.print("ERROR:"+text+"\n");
	
	}
	
	public static void warning(String text)
	{
		System.out.print("WARNING:"+text+"\n");
	
	}
	
	
	public static void debug(boolean MainText)
	{
		Interface.debug(String.valueOf(MainText));
	}

	/**
	 * Prints an empty line first, then one "Item(i):value" line per element using the element's
	 * toString.
	 */
	public static void debug(Vector vector)
	{
		debug("");
		for(int i=0;i<vector.size();i++)
		{
			debug("Item("+String.valueOf(i)+"):"+vector.elementAt(i));	
		}
	}
	
	/**
	 * Prints each index and its value on two separate lines, because the value goes through the
	 * int overload of debug.
	 */
	public static void debug(int[] values)
	{
		debug("");
		for(int i=0;i<values.length;i++)
		{
			debug("Item("+String.valueOf(i)+"):");	
			debug(values[i]);
		}		
	}
	
	
	public static void debug(String[] values)
	{
		debug("");
		for(int i=0;i<values.length;i++)
		{
			debug("Item("+String.valueOf(i)+"):"+values[i]);	
		}		
	}
	
 	/**
 	 * Copies the field's current text into the preference; setTextFieldFromPref does the reverse.
 	 */
 	public static void setPrefFromTextField(NSTextField TF,String PrefKey)
	{
		String text = TF.stringValue();
	
		Interface.setPref(PrefKey,text);
	}
	
	/**
	 * The empty-string default means an unset key clears the field rather than leaving its old
	 * text.
	 */
	public static void setTextFieldFromPref(NSTextField TF,String PrefKey)
	{
		TF.setStringValue(getPrefAsString(PrefKey,""));
	}
	
	/**
	 * Stores the button cell's state as an Integer; setCellStateFromPref later reads it back
	 * through getPrefAsInt, which parses the stored value's text.
	 */
	public static void setPrefFromCellState(NSMatrix TheMatrix, String PrefKey,int CellRow,int CellCol)
	{
		NSButtonCell cell = (NSButtonCell)TheMatrix.cellAtRow_column(CellRow,CellCol) ;
		int state = cell.state();
		Interface.setPref(PrefKey,new Integer(state));
	}
	
	
	/**
	 * A null matrix is logged and ignored; an unset key sets the cell state to 1, the default
	 * passed to getPrefAsInt.
	 */
	public static void setCellStateFromPref(NSMatrix TheMatrix, String PrefKey,int CellRow,int CellCol)
	{
		if(TheMatrix==null)
		{
			System.out.println("INterface.setCellStateFromPref - matrix is null");
			return;
		}
		NSButtonCell cell = (NSButtonCell)TheMatrix.cellAtRow_column(CellRow,CellCol) ;
		cell.setState(Interface.getPrefAsInt(PrefKey,1));
	}
	
	
	public static void debug(Object MainText)
	{
		Interface.debug(String.valueOf(MainText));
	}
	
	
	
	public static void debug(double MainText)
	{
		Interface.debug(String.valueOf(MainText));
	}
	
	public static void debug(float MainText)
	{
		Interface.debug(String.valueOf(MainText));
	}
	
	public static void debug(int MainText)
	{
		Interface.debug(String.valueOf(MainText));
	}

	
	
	/**
	 * Adds a column and then finds it again by identifier for each setting, so identifiers must be
	 * unique in the table; the minimum and initial width are both set to minwidth.
	 */
	public static NSTableColumn addNewColumn(NSTableView table,String ID,String header, int minwidth)
	{
		table.addTableColumn(NSTableColumn.tableColumnWithIdentifier(ID));
		table.tableColumnWithIdentifier(ID).headerCell().setStringValue(header);
		table.tableColumnWithIdentifier(ID).setMinWidth((float)(minwidth)); 
		table.tableColumnWithIdentifier(ID).setWidth((float)(minwidth)); 	
		return table.tableColumnWithIdentifier(ID);
	}
	
	/**
	 * Button type 3 is the same switch type that newCheckBox uses, so the cell is drawn as a
	 * checkbox with Text as its title.
	 */
	public static NSCell newCheckBoxCell(String Text)
	{
		NSButtonCell cell = NSButtonCell.buttonCell();
		cell.setControlSize(1);
		cell.setTitle(Text);
		cell.setButtonType(3);
		return cell;
	}
	
	/**
	 * Starts the pop-up with one item, InitialValue, and uses the 9-point font from smallFontSize;
	 * callers can add more items later with populatePopUp.
	 */
	public static NSCell newPopUpCell(String InitialValue)
	{
		NSPopUpButtonCell cell = NSPopUpButtonCell.popUpButtonCell();
		cell.addItemWithTitle(InitialValue);
		cell.setControlSize(1);
		cell.setBordered(false);     
		cell.setFont(NSFont.systemFontOfSize(Interface.smallFontSize()));
		return cell;
	}
	
	public static void selectLastRowOfTableView(NSTableView Table)
	{
		int LastRow = Table.numberOfRows().intValue() -1;
	}
	
	
	/**
	 * Creates an editable combo box cell with no border and no bezel, sized the same way as the
	 * other cell builders.
	 */
	public static NSCell newComboBoxCell()
	{
		NSComboBoxCell cell = NSComboBoxCell.comboBoxCell();
		cell.setControlSize(1);
		cell.setBordered(false);     
		cell.setEditable(true);
		cell.setBezeled(false);
		return cell;
	}
	
	
	public static NSTextField newTextFieldLabel(float X,float Y, float W, float H, String Text)
	{
		
		NSTextField TF = newTextField(X,Y,W,H,Text);
		TF.setEditable(false);
		TF.setBezeled(false);
		TF.setDrawsBackground(false);
		return TF;
	}

	
	public static NSButton newCheckBox(float X,float Y, float W, float H, String Text)
	{
		NSButton CheckBox = NSButton.buttonWithFrame(new NSRect(new NSPoint(X,Y),new NSSize(W,H)));
		CheckBox.setTitle(Text);
		// Button type 3 is the switch style, which draws the button as a checkbox.
		CheckBox.setButtonType(3);
		return CheckBox;
	}
	
	
	/**
	 * Uppercases the type and cuts it at the first bracket, so "varchar(255)" becomes "VARCHAR";
	 * CHAR and VARCHAR share one explanation, ENUM and SET another, and any other type returns the
	 * empty string.
	 */
	public static String getExplanationForType(String Type)
	{
		Type = Type.toUpperCase();
		int FirstBracket = Type.indexOf("(");
		if(FirstBracket>=0){Type = Type.substring(0,FirstBracket);}
		debug("getExplanationForType "+Type);
		if((Type.equals("CHAR"))||(Type.equals("VARCHAR"))){return "\n"+getTranslation("TypeExplain_CHAR");}
		if((Type.equals("ENUM"))||(Type.equals("SET"))){return "\n"+getTranslation("TypeExplain_ENUM");}
			
		return "";
	}
	

	public static NSPopUpButton newPopUpButton(float X,float Y, float W, float H, String Text)
	{
		return null;
	}	
	
	public static NSTextField newTextField(float X,float Y, float W, float H, String Text)
	{
		return null; 
	}

	/**
	 * Point size used for the font of pop-up cells built by newPopUpCell.
	 */
	public static float smallFontSize()
	{
		return (float)9;
	}


	public static NSMenuItem newMenuItem(String Title,int Tag,NSSelector S)
	{
		return null;
	}
	

	
	public static NSMenuItem newMenuItem(String Title,int Tag)
	{
		return null;
	}
	
	
	public static void addMenuItemToPopUp(NSPopUpButton PopUp,String Title,int Tag)
	{
		PopUp.menu().addItem(Interface.newMenuItem(Title,Tag));
	}
	
	
	public static String getStringValueOfWidget(NSControl widget)
	{
		String TheClass = widget.getClass().getName();
		if(TheClass.equals("com.apple.cocoa.application.NSTextField"))
		{
			NSTextField TextField = (NSTextField)widget;
			return TextField.stringValue();
		}		

		if(TheClass.equals("com.apple.cocoa.application.NSButton"))
		{
			NSButton Button = (NSButton)widget;
			int State = Button.state();
			// 1 = on, 0 = off
			if(State==1){return "1";}
			if(State==0){return "0";}
			return "";
		}

		if(TheClass.equals("com.apple.cocoa.application.NSPopUpButton"))
		{
			NSPopUpButton PopUp = (NSPopUpButton)widget;
			NSMenuItem MI = PopUp.selectedItem();
			if(MI==null){return "";}
			return MI.title();
		}
		

		error(TheClass);
		return null;
	}
	
	
	/**
	 * Fixed height in points for a standard single-line text field.
	 */
	public static float getStandardTextFieldHeight()
	{
		return 22;
	}
	
	
	
	/**
	 * With DeleteExisting false the new titles are appended after any items already present; the
	 * NSPopUpButton overload below does the same for a whole button.
	 */
	public static void populatePopUp(NSPopUpButtonCell but,String[] items,boolean DeleteExisting)
	{		
		if(DeleteExisting)
		{
			but.removeAllItems();
		}
		for(int i=0;i<items.length;i++)
		{
			but.addItemWithTitle(items[i]);
		}
	}
	
	

	
	
	public static void populatePopUp(NSPopUpButton but,String[] items,boolean DeleteExisting)
	{		
		if(DeleteExisting)
		{
			but.removeAllItems();
		}
		for(int i=0;i<items.length;i++)
		{
			but.addItemWithTitle(items[i]);
		}
	}
	
	
	
	
	/**
	 * The label doubles as the palette label, and ImageName may be null, in which case the item
	 * has no image.
	 */
	public static NSToolbarItem newToolbarItem(String itemIdentifier,String Label,int Tag,String ImageName,String MethodName,Object Target)
	{
		NSToolbarItem TheItem = NSToolbarItem.itemWithIdentifier(itemIdentifier);
		TheItem.setLabel(Label);
		TheItem.setTag(Tag);
		TheItem.setPaletteLabel(Label);
		// A colon is appended so that a method name such as "save" becomes the selector "save:",
		// the form that takes the sender as its argument.
		TheItem.setAction(Foundation.selector(MethodName + ":"));
		// The Java target is wrapped in a Rococoa proxy so that Cocoa can send the action to it
		// through the proxy's id.
		TheItem.setTarget(Rococoa.proxy(Target, NSObject.class).id());
		if(ImageName!=null){TheItem.setImage(NSImage.imageNamed(ImageName));}
		return TheItem;	
	}
	
	/**
	 * Maps a style name to text attributes; a name that matches none of the cases leaves the
	 * dictionary empty and gives plain text, and a null Style throws NullPointerException at the
	 * first equals call.
	 */
	public static NSAttributedString makeAttributedString(String Text,String Style)
	{
		// The capacity of 1 is only a starting size; the small styles add two entries, a font and
		// a colour.
		NSMutableDictionary Styles = 
		NSMutableDictionary.dictionaryWithCapacity(new NSUInteger(1));
		
		// The style checks are independent ifs, but since the names differ at most one of them can
		// match.
		if(Style.equals("small-bold-black"))
		{
			Styles.setObjectForKey(NSFont.boldSystemFontOfSize(10),"NSFont");
		}		

		if(Style.equals("small-black"))
		{
			Styles.setObjectForKey(NSColor.blackColor(),"NSColor");
			Styles.setObjectForKey(NSFont.systemFontOfSize(10),"NSFont");
		}	
		
		if(Style.equals("small-grey"))
		{
			Styles.setObjectForKey(NSColor.grayColor(),"NSColor");
			Styles.setObjectForKey(NSFont.systemFontOfSize(10),"NSFont");
		}	
		
		if(Style.equals("green"))
		{
			Styles.setObjectForKey(NSColor.greenColor(),"NSColor");
		}
		
		if(Style.equals("grey"))
		{
			Styles.setObjectForKey(NSColor.grayColor(),"NSColor");
		}	

		if(Style.equals("red"))
		{
			Styles.setObjectForKey(NSColor.redColor(),"NSColor");
		}	

		if(Style.equals("blue"))
		{
			Styles.setObjectForKey(NSColor.blueColor(),"NSColor");
		}			
	
		// The dictionary keys "NSFont" and "NSColor" are the attribute names Cocoa reads when it
		// draws the text.
		return NSAttributedString.attributedStringWithAttributes(Text,Styles);

	}

}
