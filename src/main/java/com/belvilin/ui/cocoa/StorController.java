/*
 * Drives a Cocoa database-browser window from Java through Rococoa. The public setters and fields
 * receive the nib's outlets. onStartUp runs once from awakeFromNib and builds the toolbar, the
 * helper managers, the Engine and the table data sources, then wires them to the views. User
 * actions arrive through sheet OK/Cancel handlers and tag-dispatched menu methods, and most of
 * them call the Engine. Queries all funnel into testDB, which runs the SQL, rebuilds the grid
 * columns and gives the result wrapper to the MyDataSource that feeds both the grid and its row
 * counter. validateMenuItem and validateToolbarItem enable commands from the Engine's readiness
 * and the grid's result state, so onStartUp must run before nearly any other method.
 */
package com.belvilin.ui.cocoa;

import com.belvilin.ui.cocoa.application.NSApplication;
import com.belvilin.ui.cocoa.application.NSButton;
import com.belvilin.ui.cocoa.application.NSButtonCell;
import com.belvilin.ui.cocoa.application.NSCell;
import com.belvilin.ui.cocoa.application.NSComboBox;
import com.belvilin.ui.cocoa.application.NSComboBoxCell;
import com.belvilin.ui.cocoa.application.NSFont;
import com.belvilin.ui.cocoa.application.NSImage;
import com.belvilin.ui.cocoa.application.NSMatrix;
import com.belvilin.ui.cocoa.application.NSMenuItem;
import com.belvilin.ui.cocoa.application.NSModalSession;
import com.belvilin.ui.cocoa.application.NSOpenPanel;
import com.belvilin.ui.cocoa.application.NSPanel;
import com.belvilin.ui.cocoa.application.NSPopUpButton;
import com.belvilin.ui.cocoa.application.NSPopUpButtonCell;
import com.belvilin.ui.cocoa.application.NSProgressIndicator;
import com.belvilin.ui.cocoa.application.NSSavePanel;
import com.belvilin.ui.cocoa.application.NSScrollView;
import com.belvilin.ui.cocoa.application.NSSecureTextField;
import com.belvilin.ui.cocoa.application.NSTableColumn;
import com.belvilin.ui.cocoa.application.NSTableView;
import com.belvilin.ui.cocoa.application.NSTextField;
import com.belvilin.ui.cocoa.application.NSTextView;
import com.belvilin.ui.cocoa.application.NSToolbar;
import com.belvilin.ui.cocoa.application.NSToolbarItem;
import com.belvilin.ui.cocoa.application.NSView;
import com.belvilin.ui.cocoa.application.NSWindow;
import com.belvilin.ui.cocoa.foundation.NSArray;
import com.belvilin.ui.cocoa.foundation.NSDictionary;
import com.belvilin.ui.cocoa.foundation.NSEnumerator;
import com.belvilin.ui.cocoa.foundation.NSMutableArray;
import com.belvilin.ui.cocoa.foundation.NSMutableDictionary;
import com.belvilin.ui.cocoa.foundation.NSNotification;
import com.belvilin.ui.cocoa.foundation.NSObject;
import com.belvilin.ui.cocoa.foundation.NSString;

import java.io.OutputStreamWriter;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

import org.rococoa.Foundation;
import org.rococoa.Rococoa;
import org.rococoa.cocoa.CGFloat;
import org.rococoa.cocoa.foundation.NSInteger;
import org.rococoa.cocoa.foundation.NSUInteger;

public class StorController extends StorWindowController
{

    /**
     * When true, testDB prints each column name to standard output at several points while it
     * builds the grid columns; nothing else reads this flag.
     */
    public boolean DEBUG=false;

    /**
     * Set at the very start of testDB, before the query runs, so it holds the last statement
     * attempted even when that statement failed; lastQuery returns it and a successful testDB
     * shows it in the status field.
     */
    public String _lastQuery = "";

    public MyDocument TheDocument;
    public NSWindow Publisher;
    public NSWindow FormEditor;
    public NSTextField EditQuery_SQL;
    public NSTextField EditQuery_Name;
    public NSPanel EditQuery;
    public NSPanel DuplicateTable;
    public NSButton DuplicateTable_CopyData;
    public NSPopUpButton DuplicateTable_Tables;
    public NSTextField DuplicateTable_Name;
    public NSPanel QuickQuery;
    public NSPopUpButton QuickQuery_Collections;
    public StorCollectionOutlineView QueryList;
    public NSButton QuickQuery_SaveCheckBox;
    public NSTextField QuickQuery_Name;
    public NSComboBox QuickQuery_Statement;
    /**
     * A second table that shares GVC as its data source and shows an "Index" column beside the
     * main grid; reloadDataInGrid reloads it together with gridview so the two stay row-for-row in
     * step.
     */
    public NSTableView GridRowCounter;
    public FindManager FindM;
    public NSPanel TableInfo;
    public NSPopUpButton TableInfo_Tables;
    public NSTextView TableInfo_Text;
    public NSTextField TableInfo_Info;
    public TableInfoManager TIM;
    public NSPanel AutoBuild;
    public NSButton AutoBuild_OK;
    public NSButton AutoBuild_Cancel;
    public NSTextField AutoBuild_Description;
    public NSPanel NewScript;
    public NSTextField NewScript_Name;
    public NSButton NewScript_Cancel;
    public NSButton NewScript_OK;
    public NSPanel FormManagerPanel;
    public NSButton FormManagerPanel_Add;
    public NSButton FormManagerPanel_Run;
    public NSButton FormManagerPanel_Delete;
    public NSTableView FormManagerPanel_List;
    public Object FMDS;
    public NSPanel SQLDumpImporter;
    public NSButton SQLDumpImporter_Import;
    public NSButton SQLDumpImporter_Cancel;
    public NSButton SQLDumpImporter_Batch;
    public NSTextView SQLDumpImporter_Errors;
    public NSTextField SQLDumpImporter_Progress;
    public NSPanel QueryManager_2;
    public NSButton QueryManager_Delete;
    public NSButton QueryManager_Done;
    public NSButton QueryManager_Edit;
    public NSTableView QueryManager_Table;
    public NSPanel Find;
    public NSButton Find_Case;
    public NSTableView Find_Columns;
    public NSProgressIndicator Find_Progress;
    public NSTextField Find_ReplaceWith;
    public NSTextField Find_ToFind;
    /**
     * Find-and-replace reads cell (0,0) of this matrix: a value of 0 limits the replacement to the
     * grid's selected rows, and any other value covers every row.
     */
    public NSMatrix Find_SelectedRecords;
    public NSPanel Password;
    public NSButton Password_Cancel;
    public NSButton Password_OK;
    public NSSecureTextField Password_Password;
    public NSTextField Password_User;
    public NSPanel Log;
    public NSButton Log_Clear;
    public NSTextView Log_Text;
    public NSPanel Users;
    public NSButton Users_NewUser;
    public NSButton Users_Delete;
    public NSTableView Users_Table;
    public NSPanel NewUser;
    public NSTextField NewUser_Name;
    public NSButton NewUser_OK;
    public NSButton NewUser_Cancel;
    public NSSecureTextField NewUser_Password;
    public NSSecureTextField NewUser_ConfirmPassword;
    public NSPanel Populate;
    public NSButton Populate_Cancel;
    public NSPopUpButton Populate_Columns;
    public NSButton Populate_OK;
    public NSTextField Populate_String;
    public NSPanel RenameTable;
    public NSPopUpButton RenameTable_Menu;
    public NSTextField RenameTable_NewName;
    public NSPanel NewTemplate;
    public NSButton NewTemplate_Cancel;
    public NSTextField NewTemplate_Name;
    public NSButton NewTemplate_OK;
    public NSPanel AdvancedQuery;
    public NSButton AdvancedQuery_Cancel;
    public NSComboBox AdvancedQuery_Menu;
    public NSButton AdvancedQuery_Save;
    public NSButton AdvancedQuery_SaveRun;
    public NSTextField AdvancedQuery_Statement;
    public NSButton Connection_AddBookmark;
    public NSPopUpButton Connection_Bookmarks;
    public NSButton Connection_Connect;
    public NSTextField Connection_Password;
    public NSButton Connection_ReadOnly;
    public NSPopUpButton Connection_Type;
    public NSTextField Connection_User;
    public NSTextField Connection_Port;
    public NSTextField Connection_Name;
    public NSPanel connectionpanel;
    public NSComboBox Connecton_Host;
    public NSPanel NewBookmark;
    public NSTextField NewBookmark_Name;
    public NSButton NewBookmark_StorePassword;
    public NSPanel ExportProgress;
    public NSProgressIndicator ExportProgress_Bar;
    public NSTextField ExportProgress_Status;
    public StorGridTableView gridview;
    public NSScrollView GridView_ScrollView;
    /**
     * Besides listing databases, this popup becomes the view of the "database" toolbar item in
     * buildDatabaseToolbarItem, so it also shows inside the toolbar.
     */
    public NSPopUpButton Main_Databases;
    public NSPanel Import;
    public NSButton Import_cancel;
    public NSTableView Import_Mappings;
    public NSButton Import_OK;
    public NSPopUpButton Import_Tables;
    public NSTextField Import_Path;
    public NSPanel DeleteTable;
    public NSPopUpButton DeleteTable_Menu;
    public NSView Toolbar_Search;
    /**
     * Holds saved project queries tagged -998 followed by table names tagged -999 that carry a
     * trailing space; getSQLStatement tells the two kinds apart only by that trailing space.
     */
    public NSPopUpButton Main_TableView_Queries;
    public NSPopUpButton Main_TableView_OrderBy;
    public NSTextField Main_FormView_Position;
    public NSPopUpButton Main_FormView_Queries;
    public NSPopUpButton Main_FormView_Templates;
    public NSPopUpButton Main_FormView_Functions;
    public NSButton Main_FormView_Right;
    public NSScrollView Main_FormView_Parent;
    public NSPanel NewDatabase;
    public NSTextField NewDatabase_Name;
    public NSPanel NewTable;
    public NSPanel SQLBuilder;
    public NSButton SQLBuilder_Cancel;
    public NSButton SQLBuilder_OK;
    public NSButton SQLBuilder_CreateRun;
    public NSButton SQLBuilder_SelectAllFields;
    public NSButton SQLBuilder_SelectNone;
    public NSButton SQLBuilder_ClearFilters;
    public NSTextView SQLBuilder_Statement;
    public NSPopUpButton SQLBuilder_Tables;
    public NSTableView SQLBuilder_Columns;
    public NSTableView SQLBuilder_Filters;
    public NSComboBox SQLBuilder_Queries;
    public NSTextField SQLBuilder_Limit;
    public NSTextField SQLBuilder_LimitTo;
    public NSButton SQLBuilder_LimitCheckBox;
    public NSButton SQLBuilder_OrderByCheckbox;
    public NSPopUpButton SQLBuilder_OrderBy;
    public NSPanel GetInfo;
    public NSButton GetInfo_OK;
    public NSMatrix GetInfo_Matrix;

	/**
	 * Outlet setters through which the nib connections are made; each one only stores its argument
	 * in the matching public field, so renaming a field also requires renaming its setter to keep
	 * the nib connection working.
	 */
	public void setEditQuery_SQL(NSTextField EditQuery_SQL) { this.EditQuery_SQL = EditQuery_SQL; } 
	public void setEditQuery_Name(NSTextField EditQuery_Name) { this.EditQuery_Name = EditQuery_Name; } 
	public void setEditQuery(NSPanel EditQuery) { this.EditQuery = EditQuery; } 
	public void setDuplicateTable(NSPanel DuplicateTable) { this.DuplicateTable = DuplicateTable; }
	public void setDuplicateTable_CopyData(NSButton DuplicateTable_CopyData) { this.DuplicateTable_CopyData = DuplicateTable_CopyData; }
	public void setDuplicateTable_Tables(NSPopUpButton DuplicateTable_Tables) { this.DuplicateTable_Tables = DuplicateTable_Tables; }
	public void setDuplicateTable_Name(NSTextField DuplicateTable_Name) { this.DuplicateTable_Name = DuplicateTable_Name; }
	public void setQuickQuery(NSPanel QuickQuery) { this.QuickQuery = QuickQuery; }

	public void setQuickQuery_Collections(NSPopUpButton QuickQuery_Collections)
	{ this.QuickQuery_Collections = QuickQuery_Collections; }

	public void setQueryList(StorCollectionOutlineView QueryList) { this.QueryList = QueryList; }

	public void setQuickQuery_SaveCheckBox(NSButton QuickQuery_SaveCheckBox)
	{ this.QuickQuery_SaveCheckBox = QuickQuery_SaveCheckBox; }

	public void setQuickQuery_Name(NSTextField QuickQuery_Name) { this.QuickQuery_Name = QuickQuery_Name; }
	public void setQuickQuery_Statement(NSComboBox QuickQuery_Statement) { this.QuickQuery_Statement = QuickQuery_Statement; }
	public void setGridRowCounter(NSTableView GridRowCounter) { this.GridRowCounter = GridRowCounter; }

	public void setTableInfo(NSPanel TableInfo) { this.TableInfo = TableInfo; } 
	public void setTableInfo_Tables(NSPopUpButton TableInfo_Tables) { this.TableInfo_Tables = TableInfo_Tables; } 
	public void setTableInfo_Info(NSTextField TableInfo_Info) { this.TableInfo_Info = TableInfo_Info; }

	public void setSQLDumpImporter(NSPanel SQLDumpImporter) 
	{ this.SQLDumpImporter = SQLDumpImporter; } 

	public void setSQLDumpImporter_Cancel(NSButton SQLDumpImporter_Cancel) 
	{ this.SQLDumpImporter_Cancel = SQLDumpImporter_Cancel; } 

	public void setSQLDumpImporter_Errors(NSTextView SQLDumpImporter_Errors) 
	{ this.SQLDumpImporter_Errors = SQLDumpImporter_Errors; } 

	public void setSQLDumpImporter_Progress(NSTextField SQLDumpImporter_Progress) 
	{ this.SQLDumpImporter_Progress = SQLDumpImporter_Progress; } 


	public void setQueryManager_Table(NSTableView QueryManager_Table) 
	{ this.QueryManager_Table = QueryManager_Table; } 

	public void setFind(NSPanel Find) 
	{ this.Find = Find; } 

	public void setFind_Case(NSButton Find_Case) { this.Find_Case = Find_Case; } 

	public void setFind_Columns(NSTableView Find_Columns) 
	{ this.Find_Columns = Find_Columns; } 

	public void setFind_Progress(NSProgressIndicator Find_Progress) 
	{ 
		this.Find_Progress = Find_Progress;
	} 

	public void setFind_ReplaceWith(NSTextField Find_ReplaceWith) 
	{ this.Find_ReplaceWith = Find_ReplaceWith; } 

	public void setFind_ToFind(NSTextField Find_ToFind) 
	{ this.Find_ToFind = Find_ToFind; } 

	public void setFind_SelectedRecords(NSMatrix Find_SelectedRecords) 
	{ 
		this.Find_SelectedRecords = Find_SelectedRecords;
	}

/**
 * More outlet setters of the same kind; each stores the passed control in its field and does
 * nothing else.
 */
public void setLog_Text(NSTextView Log_Text) { this.Log_Text = Log_Text; } 
public void setUsers_Table(NSTableView Users_Table) { this.Users_Table = Users_Table; } 
public void setPopulate(NSPanel Populate) { this.Populate = Populate; } 
public void setPopulate_Columns(NSPopUpButton Populate_Columns) { this.Populate_Columns = Populate_Columns; } 
public void setPopulate_String(NSTextField Populate_String) { this.Populate_String = Populate_String; }
public void setRenameTable(NSPanel RenameTable) { this.RenameTable = RenameTable; } 
public void setRenameTable_Menu(NSPopUpButton RenameTable_Menu) { this.RenameTable_Menu = RenameTable_Menu; } 
public void setRenameTable_NewName(NSTextField RenameTable_NewName) 
{ this.RenameTable_NewName = RenameTable_NewName; } 
public void setConnection_Bookmarks(NSPopUpButton Connection_Bookmarks) 
{ this.Connection_Bookmarks = Connection_Bookmarks; } 
public void setConnection_Password(NSTextField Connection_Password) 
{this.Connection_Password = Connection_Password; } 

public void setConnection_ReadOnly(NSButton Connection_ReadOnly) {this.Connection_ReadOnly = Connection_ReadOnly; } 
public void setConnection_Type(NSPopUpButton Connection_Type) {this.Connection_Type = Connection_Type; } 
public void setConnection_User(NSTextField Connection_User) {this.Connection_User = Connection_User; } 
public void setConnection_Port(NSTextField Connection_Port) {this.Connection_Port = Connection_Port; } 
public void setConnection_Name(NSTextField Connection_Name) {this.Connection_Name = Connection_Name; } 
public void setConnectionpanel(NSPanel connectionpanel) {this.connectionpanel = connectionpanel; } 
public void setConnecton_Host(NSComboBox Connecton_Host) {this.Connecton_Host = Connecton_Host; } 
public void setNewBookmark(NSPanel NewBookmark) {this.NewBookmark = NewBookmark; }
public void setNewBookmark_Name(NSTextField NewBookmark_Name) {this.NewBookmark_Name = NewBookmark_Name; } 
public void setNewBookmark_StorePassword(NSButton NewBookmark_StorePassword) 
{this.NewBookmark_StorePassword = NewBookmark_StorePassword; }

public void setExportProgress(NSPanel ExportProgress) { this.ExportProgress = ExportProgress; }
public void setExportProgress_Bar(NSProgressIndicator ExportProgress_Bar) 
{ this.ExportProgress_Bar = ExportProgress_Bar; } 

public void setExportProgress_Status(NSTextField ExportProgress_Status)
{ this.ExportProgress_Status = ExportProgress_Status; } 

public void setGridview(StorGridTableView gridview) { this.gridview = gridview; } 
public void setMain_Databases(NSPopUpButton Main_Databases) { this.Main_Databases = Main_Databases; }
public void setImport(NSPanel Import) { this.Import = Import; } 
public void setImport_Mappings(NSTableView Import_Mappings) { this.Import_Mappings = Import_Mappings; } 
public void setImport_OK(NSButton Import_OK) { this.Import_OK = Import_OK; } 

public void setImport_Tables(NSPopUpButton Import_Tables) { this.Import_Tables = Import_Tables; } 
public void setImport_Path(NSTextField Import_Path) { this.Import_Path = Import_Path; } 
public void setDeleteTable(NSPanel DeleteTable) { this.DeleteTable = DeleteTable; } 

public void setDeleteTable_Menu(NSPopUpButton DeleteTable_Menu) 
{ this.DeleteTable_Menu = DeleteTable_Menu; } 

public void setMain_TableView_Queries(NSPopUpButton Main_TableView_Queries) 
{ 
	this.Main_TableView_Queries = Main_TableView_Queries; 
} 

public void setMain_TableView_OrderBy(NSPopUpButton Main_TableView_OrderBy) 
{ 
	this.Main_TableView_OrderBy = Main_TableView_OrderBy; 
} 

public void setNewDatabase(NSPanel NewDatabase) { this.NewDatabase = NewDatabase; }

public void setNewDatabase_Name(NSTextField NewDatabase_Name) 
{ this.NewDatabase_Name = NewDatabase_Name; } 

public void setNewTable(NSPanel NewTable) { this.NewTable = NewTable; } 

public void setSQLBuilder(NSPanel SQLBuilder) { this.SQLBuilder = SQLBuilder; } 

public void setSQLBuilder_Statement(NSTextView SQLBuilder_Statement) 
{ this.SQLBuilder_Statement = SQLBuilder_Statement; } 

public void setSQLBuilder_Tables(NSPopUpButton SQLBuilder_Tables) 
{ this.SQLBuilder_Tables = SQLBuilder_Tables; } 

public void setSQLBuilder_Columns(NSTableView SQLBuilder_Columns) 
{this.SQLBuilder_Columns = SQLBuilder_Columns; } 

public void setSQLBuilder_Filters(NSTableView SQLBuilder_Filters) { this.SQLBuilder_Filters = SQLBuilder_Filters; } public void setSQLBuilder_Queries(NSComboBox SQLBuilder_Queries) { this.SQLBuilder_Queries = SQLBuilder_Queries; } public void setSQLBuilder_Limit(NSTextField SQLBuilder_Limit) { this.SQLBuilder_Limit = SQLBuilder_Limit; } public void setSQLBuilder_LimitTo(NSTextField SQLBuilder_LimitTo) 
{this.SQLBuilder_LimitTo = SQLBuilder_LimitTo; } 
public void setSQLBuilder_LimitCheckBox(NSButton SQLBuilder_LimitCheckBox) 
{this.SQLBuilder_LimitCheckBox = SQLBuilder_LimitCheckBox; } 
public void setSQLBuilder_OrderByCheckbox(NSButton SQLBuilder_OrderByCheckbox) 
{this.SQLBuilder_OrderByCheckbox = SQLBuilder_OrderByCheckbox; } 
public void setSQLBuilder_OrderBy(NSPopUpButton SQLBuilder_OrderBy) 
{this.SQLBuilder_OrderBy = SQLBuilder_OrderBy; } 

public void setGetInfo(NSPanel p) { GetInfo=p; }
public void setGetInfo_Matrix(NSMatrix p) { GetInfo_Matrix=p; }
/**
 * Which way the shared New Table sheet is running: 1 after setupNewTable (create) and 2 after
 * setupEditTable (alter). newTableOKAction reads it to decide whether name checks apply and
 * whether to call createTable or alterTable. It stays 0 until one of those setups has run.
 */
public int NewTableMode=0;
public NSButton NewTable_Add;
public NSButton NewTable_Cancel;
public NSButton NewTable_Create;
public NSTextField NewTable_FieldName;
public NSTableView NewTable_List;
public NSTextField NewTable_Name;
public NSPopUpButton NewTable_TypeMenu;
public NSPopUpButton NewTable_AutoIncrement;
public NSPopUpButton NewTable_PrimaryKey;
public NSButton NewTable_RemoveEntry;
public NSPopUpButton NewTable_TableToEdit;
public NSPopUpButton NewTable_Wizard;
public NSButton NewTable_UnDelete;
public NSButton NewTable_InnoDB;
public NSPanel PrefsPanel;
public NSButton PrefsPanel_OK;
public NSTextField PrefsPanel_SMTP;
public NSButton PrefsPanel_Cancel;
public NSButton PrefsPanel_RemoveBookmark;
public NSTableView PrefsPanel_Bookmarks;
/**
 * Rows 0 to 5 in column 0 map, in order, to ConfirmRowDeletion, SaveConnectionInfo, SavePassword,
 * HideSystemDatabases, HelperWidgetsForGridView and ContentManagerPreview; loadPrefsIntoPanel and
 * PrefPanelActions must keep the same row numbers.
 */
public NSMatrix PrefsPanel_EditMatrix;
/**
 * Spinner that testDB and connectToDB switch to indeterminate mode and animate while the Engine
 * works.
 */
public NSProgressIndicator progress;
/**
 * Status text that setStatusText overwrites and redraws at once.
 */
public NSTextField status;

public void setNewTable_Create(NSButton p) { NewTable_Create=p; }
public void setNewTable_List(NSTableView p) { NewTable_List=p; }
public void setNewTable_Name(NSTextField p) { NewTable_Name=p; }
	public void setNewTable_AutoIncrement(NSPopUpButton p)
	{
		NewTable_AutoIncrement = p;
	}
	
public void setNewTable_TableToEdit(NSPopUpButton p) { NewTable_TableToEdit=p; }
public void setNewTable_Wizard(NSPopUpButton p) { NewTable_Wizard=p; }
public void setNewTable_UnDelete(NSButton p) { NewTable_UnDelete=p; }
public void setNewTable_InnoDB(NSButton p) { NewTable_InnoDB=p; }

public void setPrefsPanel_Bookmarks(NSTableView p) { PrefsPanel_Bookmarks=p; }
public void setPrefsPanel_EditMatrix(NSMatrix p) { PrefsPanel_EditMatrix=p; }
public void setProgress(NSProgressIndicator p) { progress=p; }
public void setStatus(NSTextField p) { status=p; }

    /**
     * SetupDone starts at 0, so the first call runs onStartUp and sets the guard to 99; later
     * calls find a nonzero value and skip setup, which keeps the toolbar, managers and data
     * sources from being built twice.
     */
    @Override
    public void awakeFromNib()
    {
        if (SetupDone==0)
        {
            onStartUp();
            SetupDone=99;
        }
    }

    public AppController appDelegate()
	{
		return null;
	}

	public void localizeGUI()
	{
	}	

    /**
     * Both tables draw from the same GVC, so reloading only one of them would leave the row
     * counter's row count out of step with the grid.
     */
    public void reloadDataInGrid()
    {
        gridview.reloadData();
        GridRowCounter.reloadData();
    }

    /**
     * Null until onStartUp creates it. getEngine returns this field, and most handlers call
     * through it without a null check, so they depend on setup having run.
     */
    public Engine TheEngine=null;
    public String ProgramTitle=Resource.productName();
    public String ExportFileFormat="";
    public int SetupDone=0;
    /**
     * These data sources start null. onStartUp creates NTDS, FDS, UDS, QMDS, CCBDS and GVC,
     * setupSQLBuilder creates QBDS and QBFDS on each opening, and setupImport creates IMDS; SI is
     * created only when the SQL import menu item is first used.
     */
    public NewTableDataSource NTDS=null;
    public ImportMappingDataSource IMDS=null;
    public QueryBuilderDataSource QBDS=null;
    public QueryBuilderFilterDataSource QBFDS=null;
    public FindDataSource FDS=null;
    public UsersDataSource UDS=null;
    public QueryManagerDataSource QMDS=null;
    public ColumnsComboBoxDataSource CCBDS=null;
    /**
     * Created with the controller itself, unlike the other data sources, so it exists before
     * onStartUp hands it the controller and attaches it to the bookmarks table.
     */
    public BookmarkDataSource BDS=new BookmarkDataSource();
    public SQLImporter SI=null;
    public MyDataSource GVC=null;
    public StorBookmarkManager BM=null;
    public QueryManager QM=null;
    public NSToolbar MainToolbar=null;
    /**
     * Maps a toolbar identifier to its prebuilt NSToolbarItem. setupToolbarItems fills it, and the
     * toolbar delegate callbacks return entries from it, so an identifier with no entry yields
     * null.
     */
    public java.util.Hashtable MainToolbar_Items=null;
    /**
     * One of "csv", "xls", "tab" or "sql", set by importMenu and later passed to chooseImportFile
     * and importFile_prepare to pick file types and the importer class.
     */
    public String ChosenImportType=null;
    public NSImage MiniTableImage=NSImage.imageNamed("MiniTableImage");
    public NSImage MiniQueryImage=null;
    /**
     * Set by importFile_prepare once a file is chosen, and cleared after importFile_process
     * finishes or when the import is cancelled; setupImport disables the import controls while it
     * is null.
     */
    protected Importer CurrentImporter=null;
    /**
     * The column last chosen in the grid's order-by popup; updateOrderByMenu reselects it each
     * time the popup is repopulated after a query.
     */
    protected String TableView_OrderBy=null;
    protected String EntryView_OrderBy=null;
    /**
     * Replaced with a new SQLMaker every time getSQLStatement resolves a table entry into a
     * select-all statement.
     */
    protected SQLMaker GridSQLMaker=null;
    /**
     * Toggled by Edit menu tag 601, which also flips that menu item's check mark.
     */
    protected boolean AutoSubmit=false;
    /**
     * "*" means every column. validateMenuItem checks the item tagged 20000 while it is "*", and
     * otherwise checks the item with a tag above 20000 whose title equals this value.
     */
    protected String ToolbarSearchColumn="*";
    /**
     * validateMenuItem puts a check mark on whichever menu item tagged 9000 to 9099 has exactly
     * this value.
     */
    protected int CurrentMiniSearchType=9001;
    protected NSModalSession PrefsSession=null;
    protected String ProjectPackagePath=null;
    /**
     * Point size used for the data cells of the grid and the row counter when testDB and onStartUp
     * build them; changeGridFontSizeBy adds to it.
     */
    protected float GridFontSize=10;
    protected String CurrentPublishType=null;
    /**
     * Keeps a separate query list per context. onStartUp sets up "GRID" and "PUBLISH", testDB
     * appends to "GRID" when asked to remember a query, Navigate moves the position, and
     * changeDatabase clears every list.
     */
    protected History TheHistory=new History();


    /**
     * Calls the inherited loadBundle while the object is being constructed; the bundle name this
     * class reports is "MyDocument".
     */
    public StorController()
    {
        loadBundle();
    }

	/** Returns the nib file name
	*/
	public String windowNibName()
	{
		return "MyDocument";
	}

    /**
     * Both buttons of the Edit Query sheet only close the sheet; neither one reads the name or SQL
     * fields that showEditQueryWindow_withName filled.
     */
    public void editQueryOKAction(NSObject sender)
    {
        Interface.stopASheet(EditQuery);
    }

    public void editQueryCancelAction(NSObject sender)
    {
        Interface.stopASheet(EditQuery);
    }

    public void TableInfoActions(NSObject sender)
    {
		if (sender==TableInfo_Tables) tableInfoManager().tableSelected();
    }
	
	/**
	 * Delegates to the bookmark manager, which is null until onStartUp creates it.
	 */
	public NSDictionary getBookmark(String name)
	{
		return BM.getBookmark(name);
	}

	public NSArray getBookmarksAsNSArray()
	{
		return BM.getBookmarksAsNSArray();
	}

	@Override
	protected String getBundleName() { return "MyDocument"; }

    /**
     * Fills both fields before starting the sheet, so the sheet opens already showing the given
     * SQL and name.
     */
    public void showEditQueryWindow_withName(String sql, String name)
    {
        EditQuery_SQL.setStringValue(sql);
        EditQuery_Name.setStringValue(name);
        Interface.startASheet(EditQuery, window(), this);
    }


    /**
     * Run once from awakeFromNib. The order matters: the toolbar items are built before the
     * toolbar is attached, the Engine exists before the menus and data sources that query it, and
     * GVC is attached to both tables before columns are reset.
     */
    public void onStartUp()
    {
        TIM=new TableInfoManager();
        TIM.setController(this);

        changeGridFontSize(11);

        FindM=new FindManager();
		FindM.setController(this);

		QueryList.setController(this);

        localizeGUI();

        // The item table and the delegate must be in place before setToolbar below, because Cocoa
        // then asks the delegate for items, and the delegate answers only from MainToolbar_Items.
        MainToolbar_Items = new Hashtable<Object, Object>();
        MainToolbar = NSToolbar.toolbarWithIdentifier("MainToolbar");
        MainToolbar.setDelegate(id());
        MainToolbar.setAllowsUserCustomization(true);
        MainToolbar.setAutosavesConfiguration(true);
        setupToolbarItems();

        // A saved toolbar layout, when one exists under this preference key, replaces the default
        // identifiers before the toolbar is put on the window.
        NSDictionary configDict = Interface.getPref_Dictionary("NSToolbar Configuration MainToolbar",null);
        if (configDict!=null) MainToolbar.setConfigurationFromDictionary(configDict);

		window().setToolbar(MainToolbar);

        // Runs before GVC exists. The grid has no data source yet, so the gridview.dataSource()
        // check inside noConnectionSetup skips the GVC calls that would otherwise hit a null
        // field.
        noConnectionSetup();

        // Both managers exist before the Engine. The query manager is given the parent window and
        // this controller because later query sheets and menus go through it.
        BM=new StorBookmarkManager();
        QM=new QueryManager();
		getQueryManager().setParentWin(window);
		getQueryManager().setController(this);

        TheEngine = new Engine();
        TheEngine.setController(this);

        // Needs TheEngine and QM, both created just above; addStandardQueries adds no table
        // entries until the Engine reports ready, so the menu starts with saved queries only.
        updateQueryMenus();
        updateTemplateMenus();

        // A single MyDataSource serves both the grid and the row counter; the counter is its own
        // delegate, while the grid's delegate is this controller, which receives its column-resize
        // notifications.
        GVC = new MyDataSource();
        GVC.setController(this);
		gridview.setDataSource(GVC.id());
		gridview.setDelegate(id());
		
		GridRowCounter.setDelegate(GridRowCounter.id());
		GridRowCounter.setDataSource(GVC.id());
		// The row counter's "Index" column uses the same font size as the grid so the rows line
		// up, and is fixed at 45 points wide.
		GridRowCounter.tableColumnWithIdentifier("Index").dataCell().setFont(NSFont.systemFontOfSize(GridFontSize));
		GridRowCounter.tableColumnWithIdentifier("Index").setWidth(45);

        UDS=new UsersDataSource();
		Users_Table.setDataSource(UDS.id());

        // The New Table list receives NTDS as both data source and delegate, plus the Engine,
        // because NTDS checks field types and parameters against the connected database.
        NTDS=new NewTableDataSource();
        NTDS.setController(this);
		NewTable_List.setDataSource(NTDS.id());  
        NTDS.setEngine(getEngine());
        NewTable_List.setDelegate(NTDS.id());

        FDS=new FindDataSource();
        FDS.setEngine(getEngine());
		Find_Columns.setDataSource(FDS.id());

        QMDS=new QueryManagerDataSource();
        QMDS.setController(this);
		QueryManager_Table.setDataSource(QMDS.id());

        // Leaves the empty grid with a single blank column; CCBDS is created here but no view is
        // attached to it in this method.
        removeAllColumns(gridview,true);
        CCBDS=new ColumnsComboBoxDataSource();

        BDS.setController(this);
		PrefsPanel_Bookmarks.setDataSource(BDS.id());

        // Only "GRID" and "PUBLISH" lists are created; getHistoryKeyForContext can also return
        // "FORM", for which no list is set up here.
        TheHistory.setupList("GRID");
        TheHistory.setupList("PUBLISH");

        setWindowTitle();
        
        QueryList.reloadData();

        windowDidResize(null);
    }
    
    public void clickedCell(int Row, int Col)
    {
    }
    
    public void changeTemplateMode(int Row)
    {
    }
    
    public void setDocument(MyDocument D)
    {
    	TheDocument=D;
    }
    
    public MyDocument getDocument()
    {
    	return TheDocument;
    }

    public void NewTemplate(Object sender)
    {
    }
        
    public void getInfoOKAction(NSObject sender)
    {
    	Interface.stopASheet(GetInfo);
    }

	/**
	 * Appends an ORDER BY on the chosen column to the grid's current SQL and runs it with history
	 * recording but without rebuilding columns, since the column set is unchanged. The title is
	 * kept in TableView_OrderBy so the popup reselects it after the rerun.
	 */
	public void OrderBy(NSObject sender)
	{
		String OrderBy=Main_TableView_OrderBy.selectedItem().title();
		TableView_OrderBy=OrderBy;
		String NewSQL=SQLMaker.addOrderByToSQL(GVC.getSQL(), OrderBy);
        testDB(NewSQL, true, false);
	}
    
    /**
     * Reruns the grid's current SQL without adding it to history and keeps the existing columns,
     * so widths and cell types survive; does nothing before the Engine exists.
     */
    public void requery_TableView()
    {
        if (getEngine()!=null)
        {
            testDB(GVC.getSQL(), false, false);
        }
    }

    /**
     * Same as requery_TableView except that the columns are torn down and rebuilt from the new
     * result's metadata.
     */
    public void rebuild_TableView()
    {
        if (getEngine()!=null)
        {
            testDB(GVC.getSQL(), false, true);
        }
    }
    
    public int getFormMode()
    {
    	return 0;
    }
    
    public void windowDidResize(NSNotification aNotification)
    {
    }
    
    public void switchToGrid()
    {
    	window.makeKeyAndOrderFront(null);
    
    }
    
    public void switchToPublisher()
    {
    
    }
    
    public void switchToFormEditor()
    {
    	FormEditor.makeKeyAndOrderFront(null);
    }
    
    
    /**
     * Disconnects first when the Engine still has an open connection, then hides the find,
     * publisher, users and log panels; it always returns true, so closing is never refused here.
     */
    public boolean canCloseDocument()
    {
        if (!getEngine().isClosed()) disconnect(null);
    	closeFind();
    	
    	Publisher.orderOut(null);
    	Users.orderOut(null);
    	Log.orderOut(null);
    	return true;
    }
        
    /**
     * Tears down in an order that detaches the toolbar delegate and the grid and New Table data
     * sources and delegates from the Cocoa views before the Java references are dropped, so the
     * views hold no pointers to callbacks that are about to be released.
     */
    public void windowWillClose2(NSNotification aNotification)
    {
    	window.orderOut(null);
    	
    	gridview.removeFromSuperviewWithoutNeedingDisplay();
    
        TheEngine=null;
        QM=null;
        BM=null;
        
        MainToolbar.setDelegate(null);
        window.setToolbar(null);
        MainToolbar=null;

		gridview.setDelegate(null);
        gridview.setDataSource(null);
        NewTable_List.setDataSource(null);

        MainToolbar_Items=null;
        window=null;
        NewTable_List.setDataSource(null);
        NTDS.setEngine(null);
        NewTable_List.setDelegate(null);
        NTDS=null;
        
        Interface.debug("windowWillClose() - done");
    }
    
	/** Used to change the UI when we are connected to a database
	*/
	public void yesConnectionSetup()
	{
        Interface.debug("yesConnectionSetup:"+Main_Databases.toString());
		// Only enables the two popups; their contents come from updateDatabasesMenu and
		// updateQueryMenus, which connectToDB calls around this.
		Main_Databases.setEnabled(true);
		Main_TableView_Queries.setEnabled(true);
    }
    
    /**
     * Returns the window to its no-connection state by emptying and disabling the query and
     * order-by menus and emptying the database menu. The grid is cleared only when it already has
     * a data source, which is not yet true during onStartUp.
     */
    public void noConnectionSetup()
    {
        Interface.debug("noConnectionSetup:"+Main_Databases.toString());
        progress.setStyle(1);
        
        Main_Databases.removeAllItems();
        
        Main_TableView_Queries.setEnabled(false);
        Main_TableView_Queries.removeAllItems();
        Main_TableView_OrderBy.setEnabled(false);
        Main_TableView_OrderBy.removeAllItems();
        
        if (gridview.dataSource()!=null)
        {
            GVC.clearTable(true);
            removeAllColumns(gridview,true);
            reloadDataInGrid();
        }
        
        setWindowTitle();
    }

    /**
     * Table entries in the query popup end with one space, so the name gets that space before
     * selecting; for example viewTable("orders") selects "orders " and queryAction then resolves
     * it to a select-all on orders.
     */
    public void viewTable(String Table)
    {
		Main_TableView_Queries.selectItemWithTitle(Table + " ");
        queryAction(Main_TableView_Queries);
    }

    /**
     * Resolves the popup title to SQL and runs it with history recording and a full column
     * rebuild; a name that resolves to null returns quietly without touching the grid.
     */
    public void queryAction(NSPopUpButton sender)
    {
        String StatementName=sender.title();
        String SQLStatement=getSQLStatement(StatementName);
        
        if (SQLStatement==null) return;
        
        testDB(SQLStatement, true, true);
    }

    public MessageHolder doPublishViewQuery(final String SQLStatement, final boolean Remember)
    {
		MessageHolder MH=new MessageHolder();
		return MH;
    }

    /**
     * A trailing space marks a table entry: "customers " becomes table "customers" and a fresh
     * SQLMaker produces a select-all statement for it. Any other name is looked up as a saved
     * query, so a saved query whose name ended in a space would be treated as a table.
     */
    public String getSQLStatement(String name)
    {
        if (name.endsWith(" "))
        {
            String TableName=name.substring(0,name.length()-1);
            
            GridSQLMaker=new SQLMaker();
            GridSQLMaker.setController(this);
            GridSQLMaker.setTable(TableName);
            GridSQLMaker.setSelectAll(true);
            return GridSQLMaker.getSQLStatement();
        }
        
        return getQueryManager().getSQLString(name);
    }

    public void noConnectionError()
    {
        Interface.showDialog("No database connection.",
			"Before you can perform this action, you must connect to a database.",
            "OK",null,null);
    }

    /**
     * Clears NTDS so the next opening of the sheet, in either mode, starts with no leftover
     * fields.
     */
    public void newTableCancelAction(NSObject o)
    {
        Interface.stopASheet(NewTable);
        NTDS.clearTable();
    }

    /**
     * Validates the sheet, then creates or alters the table according to NewTableMode. Every check
     * that fails returns with the sheet still open so the user can correct it; only success closes
     * it and shows the table in the grid.
     */
    public void newTableOKAction(NSObject o)
    { 
            NewTable_List.deselectAll(null);

            String Name=null;
            String TableType=null;
            
            // A checkbox state of 1 selects "INNODB"; any other state passes null, leaving the
            // table type to the Engine.
            if (NewTable_InnoDB.state()==1) TableType="INNODB";
            else TableType=null;
            
            if (NewTableMode==1) Name=NewTable_Name.stringValue();
            else Name=NewTable_TableToEdit.selectedItem().title();
            
            // The name validity check and the later existence check apply only in create mode (1);
            // in edit mode the name comes from the list of existing tables.
            if (!getEngine().isTableNameValid(Name) && NewTableMode==1) 
            {
                Interface.nameInvalidDialog();
                return;
            }
            
            // When no field is marked as a key, the dialog asks whether to go on; a result of 0
            // stops, and any other result carries on without a key.
            if (!NTDS.hasPrimaryKey())
            {
                int res=Interface.noPrimaryKeyDialog();
                if (res==0) return;
            }

            if (getEngine().doesTableExist(Name) && NewTableMode==1)
            {
                Interface.tableExistsDialog();
                return;
            }
            
            // The Engine returns null when every parameter suits its type, or otherwise a message
            // that the dialog shows.
            String Invalid=getEngine().checkParametersAgainstTypes(NTDS.getDetail(), NTDS.getAllParameters());
            if (Invalid!=null)
            {
                Interface.invalidParametersDialog(Invalid);
                return;
            }

            String AutoIncField=null;
            // setupAutoIncrementMenu puts "None" at index 0, so an index above 0 means a real
            // field was picked. On non-MySQL databases the menu is empty, the index is -1, and
            // AutoIncField stays null.
            if (NewTable_AutoIncrement.indexOfSelectedItem()>0)
            {
            	AutoIncField=NewTable_AutoIncrement.titleOfSelectedItem();
            }

            MessageHolder res=null;
            
            // Create mode passes every row's keys and parameters, while edit mode also passes
            // per-row change flags, columns marked for deletion, each row's original membership
            // and the renames, so that alterTable can work out the differences.
            if (NewTableMode==1)
            {
				res=getEngine().createTable(Name, NTDS.Names, NTDS.getDetail(), NTDS.getAllPrimaryKeys(), NTDS.getAllParameters(), TableType, AutoIncField);
            }
            else
            {
				res=getEngine().alterTable(Name, NTDS.Names, NTDS.getDetail(), NTDS.getPrimaryKeys(), NTDS.getAllParameters(), NTDS.HasChanged, NTDS.columnsToDelete(), NTDS.OriginalMember, NTDS.getNameChanges());
            }
            
            if (res.didFail())
            {
                Interface.showDialog("Table creation failed.",
                    res.getMessage(), Interface.getTranslation("OK"), null, null);
                return;
            }
            
            // Runs only after success: refreshes the query menus and table info first so viewTable
            // can find the new or changed table in the popup, then closes the sheet, shows the
            // table and empties NTDS.
            updateQueryMenus();
            tableInfoManager().databaseChanged();
            Interface.stopASheet(NewTable);
			viewTable(Name);
            NTDS.clearTable();
    }

   /**
    * Loads the chosen template's fields, then rebuilds the auto-increment menu from the new field
    * names.
    */
   public void newTableTemplatesAction(NSObject o)
   {
        setupFromWizard();
        setupAutoIncrementMenu();
   }


	/**
	 * Captures the selected row before clearing the selection; -1 means nothing was selected, so
	 * nothing is restored.
	 */
	public void undeleteNewTableRowAction(NSObject sender)
	{
		int RowNum=NewTable_List.selectedRow().intValue();
		NewTable_List.deselectAll(null);
		if (RowNum==-1) return;
		NTDS.unDeleteRow(RowNum);
		NewTable_List.reloadData();
	}
	
    /**
     * The auto-increment menu is rebuilt after the deletion because it lists the current field
     * names.
     */
    public void removeNewTableRowAction(NSObject sender)
    {
        NSInteger RowNum=NewTable_List.selectedRow();
        NewTable_List.deselectAll(null);
        if (RowNum.intValue()==-1) return;
        NTDS.deleteRow(RowNum.intValue());
        NewTable_List.reloadData();
        setupAutoIncrementMenu();
    }


    /**
     * Adds a non-key INT row (using the Engine's name for INT); the add is refused while a field
     * called "Untitled" already exists.
     */
    public void addNewTableRowAction(NSObject sender)
    {
        NewTable_List.deselectAll(null);
    	String NewFieldName="Untitled";
    	String NewFieldType=getEngine().getSimpleType("INT");
        int isPrimaryKey=0;
        
        if (NTDS.doesFieldExist(NewFieldName))
        {
            Interface.showDialog(
                "A field named '" + NewFieldName + "' has already been defined.",
                "This name cannot be used as a field name, as it is already is use, all field names must be unique within the table.",
                "OK",null,null);
            return;
        }
    	
        NTDS.addField(null, NewFieldType, new Integer(isPrimaryKey), null);
        NewTable_List.reloadData();
        setupAutoIncrementMenu();
    }

    /**
     * Ends the modal run that openNewBookmark started; newBookmarkOKAction reuses this method to
     * close the panel after saving.
     */
    public void newBookmarkCancelAction(NSObject sender)
    {
		NewBookmark.close();
		NSApplication.sharedApplication().stopModal();
    }

    public void newBookmarkOKAction(NSObject sender)
    {
        // The password is stored only when the checkbox state is 1; otherwise an empty string is
        // saved in its place.
        String Pass=(NewBookmark_StorePassword.state()==1) ? Connection_Password.stringValue() : "";
        BM.addBookmark(NewBookmark_Name.stringValue(), Connecton_Host.stringValue(), Connection_Port.stringValue(),
            Connection_User.stringValue(), Pass, Connection_Type.titleOfSelectedItem(), Connection_Name.stringValue(),
            NSMutableDictionary.dictionaryWithCapacity(new NSUInteger(1)));
        newBookmarkCancelAction(sender);
        // The connection panel is repopulated so the new bookmark appears in its popup.
        setupConnectionPanel();
    }


    /**
     * Rebuilds a bookmark from a dictionary. BMName, Host, Port, User, Pass, Type and DBName must
     * all be present because toString is called on each lookup; SSH is passed through as the raw
     * object.
     */
    public void addBookmark(NSDictionary d)
    {
        BM.addBookmark(d.objectForKey("BMName").toString(), d.objectForKey("Host").toString(),
            d.objectForKey("Port").toString(), d.objectForKey("User").toString(),
            d.objectForKey("Pass").toString(), d.objectForKey("Type").toString(),
            d.objectForKey("DBName").toString(), d.objectForKey("SSH"));
    }

	public void newDatabaseCancelAction(NSObject sender)
	{
	    Interface.stopASheet(NewDatabase);
	}

    public void newDatabaseOKAction(NSObject sender)
    {
        String name = NewDatabase_Name.stringValue();
        // One specific literal name shows a dialog instead of creating anything and leaves the
        // sheet open.
        if (name.equals("MugenRules!"))
        {
            easterEgg();
            return;
        }
        
        if (!getEngine().isDatabaseNameValid(name))
        {
            Interface.nameInvalidDialog();
            return;
        }
        // The sheet closes before createDatabase runs, so its result and "use now" dialogs appear
        // with no sheet attached.
        Interface.stopASheet(NewDatabase);
        createDatabase(name);
    }

    public void SQLBuilderCancelAction(NSObject sender)
    {
        Interface.stopASheet(SQLBuilder);
    }
    
    /**
     * One action for every control in the Query Builder sheet. The sender selects an extra step
     * (save, run, change table, select all or none, clear filters, load a saved query), and every
     * call that gets past that step rebuilds the order-by popup and the SQL preview. A null sender
     * only refreshes.
     */
    public void SQLBuilder(NSObject sender)
    {
        boolean HasLimiter=true;
        boolean HasOrderBy=true;

        String LimitFromString=SQLBuilder_Limit.stringValue();
        String LimitToString=SQLBuilder_LimitTo.stringValue();
        // A limit field that is not a number becomes "-1", so the Integer conversions further down
        // receive either the typed value or -1; for example "" becomes -1 and "25" stays 25.
        if (!Common.isNumber(LimitFromString)) LimitFromString="-1";
        if (!Common.isNumber(LimitToString)) LimitToString="-1";

        NSMenuItem CurrentOrderByItem=SQLBuilder_OrderBy.selectedItem();

        String CurrentOrderBy=null;
        if (CurrentOrderByItem!=null) CurrentOrderBy=CurrentOrderByItem.title();
        
        // Each checkbox enables its own controls and decides whether its part is saved and
        // previewed: order-by saves as "" when off, and the limits save as "-1" when off.
        if (SQLBuilder_OrderByCheckbox.intValue()==1)
        {
            SQLBuilder_OrderBy.setEnabled(true);
            HasOrderBy=true;
        }
        else
        {
            SQLBuilder_OrderBy.setEnabled(false);
            HasOrderBy=false;
        }
        
        if (SQLBuilder_LimitCheckBox.intValue()==1)
        {
            SQLBuilder_Limit.setEnabled(true);
            SQLBuilder_LimitTo.setEnabled(true);
            HasLimiter=true;
        }
        else
        {
            SQLBuilder_Limit.setEnabled(false);
            SQLBuilder_LimitTo.setEnabled(false);
            HasLimiter=false;
        }
        
        if (sender==SQLBuilder_OK || sender==SQLBuilder_CreateRun)
        {
            String QueryName=SQLBuilder_Queries.stringValue();
            boolean OK=getQueryManager().doesQueryExist(QueryName);
            if (OK==true)
            {
                // An existing query with the same name is confirmed first; 0 cancels, and any
                // other answer goes on to addObjectQuery under that name.
                int res=Interface.queryExistsDialog();
                if (res==0) return;
            }
            
            OK=getQueryManager().isQueryNameValid(QueryName);
            if (OK==false) 
            {
                Interface.queryNameInvlaidDialog();
                return;
            }

            // The saved form of a builder query has the keys TABLE, FILTERS, COLUMNS, ORDERBY,
            // LIMITFROM and LIMITTO; the load branch below hands this same structure back to
            // SQLMaker.loadSaveStructure.
            Hashtable H=new Hashtable();
            String Table=SQLBuilder_Tables.selectedItem().title();
            H.put("TABLE", Table);
            H.put("FILTERS", QBFDS.filters());
            H.put("COLUMNS", QBDS.includedColumns());
            if (HasOrderBy) H.put("ORDERBY", CurrentOrderBy);
                else H.put("ORDERBY", "");

            if (!HasLimiter)
            {
                H.put("LIMITFROM", "-1");
                H.put("LIMITTO", "-1");
            }
            else
            {
                H.put("LIMITFROM", LimitFromString);
                H.put("LIMITTO", LimitToString);
            }

            getQueryManager().addObjectQuery(QueryName, H);
            
            Interface.stopASheet(SQLBuilder);
            updateQueryMenus();
        }
        
        // Runs after the save branch above, whose updateQueryMenus has already added the new name
        // to the main popup, so selecting the name by title finds it.
        if (sender==SQLBuilder_CreateRun)
        {
            String QueryName=SQLBuilder_Queries.stringValue();
            Main_TableView_Queries.selectItemWithTitle(QueryName);
            queryAction(Main_TableView_Queries);
        }
           
        
        // The new table's columns go to all three column consumers (the included-columns list, the
        // filters and the combo-box source) so the builder's views agree.
        if (sender==SQLBuilder_Tables)
        {
            NSMenuItem TableItem=SQLBuilder_Tables.selectedItem();
            String Table=null;
            if (TableItem!=null) 
            {
                Table=TableItem.title();
                String[] Columns=getEngine().getColumnNames(Table);
                QBDS.setColumnNames(Columns);
                QBFDS.setColumnNames(Columns);
                CCBDS.setColumnNames(Columns);
            }
            SQLBuilder_Columns.reloadData();
            SQLBuilder_Filters.reloadData();
        }
        
        if (sender==SQLBuilder_SelectAllFields)
        {
            QBDS.selectAll();
            SQLBuilder_Columns.reloadData();
        }
        
        if (sender==SQLBuilder_SelectNone)
        {
            QBDS.selectNone();
            SQLBuilder_Columns.reloadData();
        }
        
        if (sender==SQLBuilder_ClearFilters)
        {
            QBFDS.clearAll();
            SQLBuilder_Filters.reloadData();
        }

        // Loading a saved builder query clears the filters, lets SQLMaker restore the controls,
        // then recurses with a null sender to rebuild the order-by popup and preview from the
        // restored state.
        if (sender==SQLBuilder_Queries)
        {
            String ToLoad=SQLBuilder_Queries.stringValue();

            Hashtable OQ=getQueryManager().getObjectQuery(ToLoad);
            if (OQ!=null)
            {
                QBFDS.clearAll();
                SQLMaker SMR=new SQLMaker();
                SMR.setController(this);
                SMR.loadSaveStructure(OQ);
                SMR.syncUI();
                // Rebuilds the order-by menu and the preview from the loaded settings.
                SQLBuilder(null);
                // Returns here because the recursive call has already rebuilt the preview from the
                // loaded settings, which the tail below would do again with stale values.
                return;
            }

            SQLBuilder_Filters.reloadData();
        }
        
        // Only included columns can be chosen for ordering; the earlier choice is reselected when
        // it is still in the list.
        String[] IncludedColumns=QBDS.includedColumnsAsArray();
        Interface.populatePopUp(SQLBuilder_OrderBy,IncludedColumns,true);
        if (CurrentOrderBy!=null) SQLBuilder_OrderBy.selectItemWithTitle(CurrentOrderBy);
        
        NSMenuItem TableItem=SQLBuilder_Tables.selectedItem();
        String Table=null;
        if (TableItem!=null) Table=TableItem.title();
        
        // The preview is built by a separate SQLMaker from the same inputs the save branch stored,
        // so the text shown matches what a saved query would contain.
        SQLMaker M=new SQLMaker();
        M.setController(this);
        M.setTable(Table);
        
        Integer TheLimitFrom=new Integer(LimitFromString);
        M.setLimitFrom(TheLimitFrom.intValue());
        Integer TheLimitTo=new Integer(LimitToString);
        M.setLimitTo(TheLimitTo.intValue());
        
        M.setFields(QBDS.includedColumns());
        M.setFilters(QBFDS.filters());
        if (HasOrderBy) M.setOrderBy(CurrentOrderBy);
            else M.setOrderBy("");
        
        // With the limiter off, the start is forced to -1 while the end keeps whatever was parsed;
        // for example, unchecked fields holding "5" and "20" give a start of -1 and an end of 20.
        if (!HasLimiter) M.setLimitFrom(-1);
        
        SQLBuilder_Statement.setString(M.getSQLStatement());
    }
    
    public void setupQuickQuery()
    {
        QuickQuery_Collections.removeAllItems();
        QueryList.setupQuickQueryCollectionsList(QuickQuery_Collections);
    }
    
    /**
     * Rebuilds the Query Builder sheet from scratch on each opening: saved builder query names,
     * the tables popup, new column and filter data sources, and freshly built columns with their
     * custom cells, so nothing from a previous opening carries over.
     */
    public void setupSQLBuilder()
    {
        String[] Items=getQueryManager().getObjectQueryNames();
        SQLBuilder_Queries.removeAllItems();
        for (String item : Items){
            SQLBuilder_Queries.addItemWithObjectValue(NSString.stringWithString(item));
        }
           
        String[] Tables=getEngine().getTables();
        Interface.populatePopUp(SQLBuilder_Tables,Tables,true);
        
        // New data sources each time, so included columns and filters from the last opening are
        // dropped.
        QBDS=new QueryBuilderDataSource();
        QBDS.setController(this);
        SQLBuilder_Columns.setDataSource(QBDS.id());
        
        SQLBuilder_Columns.reloadData();
        

        removeAllColumns(SQLBuilder_Columns,false);
        Interface.addNewColumn(SQLBuilder_Columns,"Column", Interface.getTranslation("Column"),100);
		SQLBuilder_Columns.tableColumnWithIdentifier("Column").setEditable(false);
        Interface.addNewColumn(SQLBuilder_Columns,"Include", Interface.getTranslation("Include"),40);
    
        QBFDS=new QueryBuilderFilterDataSource();
        QBFDS.setController(this);
        SQLBuilder_Filters.setDataSource(QBFDS.id());
        SQLBuilder_Filters.reloadData();
        removeAllColumns(SQLBuilder_Filters,false);
        Interface.addNewColumn(SQLBuilder_Filters,"Column", Interface.getTranslation("Column"),80);
		SQLBuilder_Filters.tableColumnWithIdentifier("Column").setEditable(false);
        Interface.addNewColumn(SQLBuilder_Filters,"Operator", Interface.getTranslation("Operator"),100);
        Interface.addNewColumn(SQLBuilder_Filters,"Value",Interface.getTranslation("Value"),80);

        // The Include column shows a Yes/No popup cell; its menu is sized to fit before the cell
        // is attached.
        NSPopUpButtonCell C=(NSPopUpButtonCell)Interface.newPopUpCell(Interface.getTranslation("Yes"));
        C.addItemWithTitle(Interface.getTranslation("No"));
        C.menu().sizeToFit();

		SQLBuilder_Columns.tableColumnWithIdentifier("Include").setDataCell(C);

        // The Operator column offers None followed by four comparisons, in this order; the filters
        // data source reads the chosen operator from this cell.
        C=(NSPopUpButtonCell)Interface.newPopUpCell(Interface.getTranslation("None"));
        C.addItemWithTitle(Interface.getTranslation("is like"));
        C.addItemWithTitle(Interface.getTranslation("is exactly like"));
        C.addItemWithTitle(Interface.getTranslation("is greater than"));
        C.addItemWithTitle(Interface.getTranslation("is less than"));

		SQLBuilder_Filters.tableColumnWithIdentifier("Operator").setDataCell(C);
                         
        // Values are typed into a combo-box cell, which lets a value either be typed or picked
        // from a list.
        NSComboBoxCell CBC=(NSComboBoxCell)Interface.newComboBoxCell();

		SQLBuilder_Filters.tableColumnWithIdentifier("Value").setDataCell(CBC);

    	SQLBuilder_Columns.tableColumnWithIdentifier("Column").dataCell().setFont(NSFont.boldSystemFontOfSize(9));
    	SQLBuilder_Filters.tableColumnWithIdentifier("Column").dataCell().setFont(NSFont.boldSystemFontOfSize(9));
    	SQLBuilder_Filters.tableColumnWithIdentifier("Value").dataCell().setFont(NSFont.systemFontOfSize(9));
		SQLBuilder_Columns.sizeLastColumnToFit();
		SQLBuilder_Filters.sizeLastColumnToFit();
    }
       
    /**
     * Opens the builder after setting it up.
     */
    public void showQueryBuilder(NSObject d)
    {
        if (!hasValidProjectPackage())
        {
            Interface.noProjectPackageDialog();
            return;
        }
        setupSQLBuilder();
		Interface.startASheet(SQLBuilder, window(), this);
        // Passing the two checkboxes as senders runs the enable/disable logic and builds the first
        // preview; neither checkbox matches a save or load branch.
        SQLBuilder(SQLBuilder_LimitCheckBox);
        SQLBuilder(SQLBuilder_OrderByCheckbox);
    }

    /**
     * The manager's columns are recreated on every opening and the query list refreshed before the
     * sheet appears, then the table reloads to show the fresh list.
     */
    public void showQueryManager(Object d)
    {
        removeAllColumns(QueryManager_Table,false);
        Interface.addNewColumn(QueryManager_Table,"Query Name",Interface.getTranslation("Query Name"),200);
        Interface.addNewColumn(QueryManager_Table,"Type",Interface.getTranslation("Type"),80);
        Interface.addNewColumn(QueryManager_Table,"Creator",Interface.getTranslation("Creator"),80);
        QueryManager_Table.sizeLastColumnToFit();
        getQueryManager().refreshQueryList();
		Interface.startASheet(QueryManager_2, window(), this);
        QueryManager_Table.reloadData();
    }

    public void Query_Menu(NSMenuItem sender)
    {
        setupQuickQuery();
        Interface.startASheet(QuickQuery, window(), this);
    }

    /**
     * With UseCurrent, the statement field is prefilled with the SQL of the grid's current result
     * so it can be edited and saved as a query.
     */
    public void showAdvancedQuery(boolean UseCurrent)
    {
        if (!hasValidProjectPackage())
        {
            Interface.noProjectPackageDialog();
            return;
        }
        setupAdvancedQuery();
		if (UseCurrent)
		{
        	String SQL=GVC.getResultSetWrapper().getSQL();
        	AdvancedQuery_Statement.setStringValue(SQL);
		}
		Interface.startASheet(AdvancedQuery, window(), this);
    }

    /**
     * Tag 1002 opens the preferences panel after loading the stored values into it, and tag 1001
     * shows the standard About panel; other tags do nothing.
     */
    public void App_Menu(NSMenuItem sender)
    {
        int Tag=sender.tag();
        if (Tag==1002)
        {
            loadPrefsIntoPanel();

            PrefsPanel.center();
            PrefsPanel.makeKeyAndOrderFront(null);
            return;
        }
    
        if (Tag==1001)
        {
            showAboutBox();
            return;
        }
    }

    /**
     * Only tag 500 is handled; it opens the toolbar customization palette for this window.
     */
    public void WindowMenu(NSMenuItem sender)
    {
        int Tag=sender.tag();
        if (Tag==500)
        {
            MainToolbar.runCustomizationPalette(window().id());
            return;
        }
    }

    public void populateCancelAction(NSObject sender)
    {
        Interface.stopASheet(Populate);
    }
    
    /**
     * Reads the column, value and selected rows before closing the sheet; a confirmation result of
     * 0 stops with the sheet still open.
     */
    public void populateOKAction(NSObject sender)
    {
        int res=Interface.sureToPopulateDialog();
        if (res==0) return;
        
        String Column=Populate_Columns.selectedItem().title();
        String ValueString=Populate_String.stringValue();
		NSEnumerator SelectedRows=gridview.selectedRowEnumerator();
        Interface.stopASheet(Populate);
        populateColumn(Column, SelectedRows, ValueString);
    }

    /**
     * Writes the value into the column of each selected row, in enumerator order, replacing "%n"
     * with a counter that starts at 0 and "%r" with a fresh random string per row. For example
     * "ID-%n" over three selected rows gives ID-0, ID-1 and ID-2. The cache is flushed and the
     * grid reloaded after all the writes.
     */
    public void populateColumn(String Column, NSEnumerator SelectedRows, String ValueString)
    {
        String NewValueString=ValueString;
        int i=0;
        while(true)
        {
        	NSObject RowIndex=SelectedRows.nextObject();
        	if (RowIndex==null) break;

            // Each substitution starts from the original ValueString, so a value inserted for one
            // row never carries into the next.
            NewValueString=Common.replace(ValueString,"%n", String.valueOf(i), true);
            NewValueString=Common.replace(NewValueString,"%r", Common.randomString(), true);

			GVC.setValue(Column, Integer.valueOf(RowIndex.toString()), NewValueString, true);
            i++;
        }

        GVC.flushCache();
        reloadDataInGrid();
    }



    /**
     * Offers table-qualified column names from the grid's current result.
     */
    public void showPopulate(NSObject sender)
    {
        String[] Items=getEngine().getColumnNamesWithTableName(GVC.getResultSetWrapper());
        Interface.populatePopUp(Populate_Columns, Items, true);
        Interface.startASheet(Populate, window(), this);
    }
    
    /**
     * Tags 701 to 705 map to PDF, RTF, TXT, EMAIL and EPS. EMAIL publishes straight away with no
     * path, and every other type first asks where to save through publishFiles.
     */
    public void Publish_Menu(NSMenuItem sender)
    {
		int Tag=sender.tag();
        String Type=null;
		if (Tag==701) Type="PDF";
		if (Tag==702) Type="RTF";
		if (Tag==703) Type="TXT";
		if (Tag==704) Type="EMAIL";
		if (Tag==705) Type="EPS";
        CurrentPublishType=Type;
        
        if (CurrentPublishType.equals("EMAIL"))
        {
            doPublish(null,"EMAIL");
        }
        else
        {
            publishFiles();
        }
        
    }
    
    public void publishFiles()
    {
        NSSavePanel.savePanel();
    }

    /**
     * Closes the save sheet when one is given; a return code other than 1 is treated as cancel,
     * and only 1 goes on to publish to the chosen path.
     */
    public void publishFiles_done(NSSavePanel sheet, int returnCode)
    {
        if (sheet!=null) Interface.stopASheet(sheet);

		if (returnCode!=1) return;
		
		String Path=sheet.filename();
        doPublish(Path, CurrentPublishType);
    }
    
    public MessageHolder doPublish(String FolderPath, String Type)
    {
    	return null;
    }
    
    public FindManager findManager()
    {
    	return FindM;
    }
    
    /**
     * Tags 605, 604, 603, 600 and 602 map to find again, delete object, show find, populate and
     * submit; tag 601 is a toggle that keeps the menu item's check mark and AutoSubmit in step.
     */
    public void Edit_Menu(NSMenuItem sender)
    {
        int Tag=sender.tag();
        if (Tag==605)
        {
            findManager().findAgain();
            return;
        }
        
        if (Tag==604)
        {
            deleteCurrentObject();
            return;
        }
        
        if (Tag==603)
        {
            showFindPanel(null);
            return;
        }
    
        if (Tag==600)
        {
            showPopulate(null);
            return;
        }
    
        if (Tag==602)
        {
            Main_FormView_SubmitAction(null);
            return;
        }
        
        if (Tag==601)
        {
            int TheState=sender.state();
            if (TheState==1)
            {
                sender.setState(0);
                AutoSubmit=false;
            }
            else
            {
                sender.setState(1);
                AutoSubmit=true;
            }
            return;
        }
    }
    
    /**
     * Picks the importer class from the type ("xls", "tab" or "csv"), points it at the file and
     * lets it prepare. The export progress bar and status field are reused to show import
     * progress.
     */
    public void importFile_prepare(String TheFile, String Type)
    {
         if (Type.equals("xls"))
         {
            CurrentImporter=new ExcelImporter();
         }
         else if (Type.equals("tab"))
         {
            CurrentImporter=new TabImporter();
         }
         else if (Type.equals("csv"))
         {
            CurrentImporter=new CSVImporter();
         }
         else
         {
            Interface.error("UNSUPPORTED - importFile_prepare - " + Type);
         }
         
         CurrentImporter.setSource(TheFile);

		 CurrentImporter.setProgressBar(ExportProgress_Bar);
		 CurrentImporter.setStatusWidget(ExportProgress_Status);
         CurrentImporter.prepare();
    }
    
    /**
     * Runs the whole import on the calling thread, row by row, while the progress sheet is shown,
     * so the method returns only after every row has been tried. The importer is then cleaned up
     * and cleared, and the grid refreshed when it holds a result.
     */
    public void importFile_process(Hashtable Mappings)
    {
        String TheTable=Import_Tables.selectedItem().title();
                
        CurrentImporter.setTable(TheTable);

		Interface.startASheet(ExportProgress, window(), this);

		CurrentImporter.setEngine(getEngine());
		CurrentImporter.prepareResultSet();         
         
		CurrentImporter.setMappings(Mappings);
        
            while (CurrentImporter.hasNextRow())
            {
                CurrentImporter.insertCurrentRow();
                CurrentImporter.incrementRow();
            }

        CurrentImporter.cleanup();
		Interface.stopASheet(ExportProgress);
        CurrentImporter=null;
		if (canRefresh()) RefreshContext();
    }
    
    /**
     * Tags 203, 201 and 200 open the Import sheet for csv, xls and tab. setupImport disables the
     * mapping controls until a file is chosen, because no importer exists yet. Tag 202 handles SQL
     * dumps through a separate importer that is created on first use and reset every time.
     */
    public void importMenu(NSMenuItem sender)
    {
        int Tag=sender.tag();

       if (Tag==203)
       {
            ChosenImportType="csv";
            setupImport();
	    	Interface.startASheet(Import, window(), this);
            return;
       }

        if (Tag==201)
       {
            ChosenImportType="xls";
            setupImport();
	    	Interface.startASheet(Import, window(), this);
            return;
       }
        
       if (Tag==200)
       {
        ChosenImportType="tab";
        setupImport();
		Interface.startASheet(Import, window(), this);
        return;
       }

        if (Tag==202)
       {
        ChosenImportType="sql";
        
        if (getSQLImporter()==null)
        {
            setSQLImporter(new SQLImporter());
            getSQLImporter().setController(this);
        }
        
        getSQLImporter().reset();
        getSQLImporter().chooseFile();
                
            return;
       }
    
    }
    
    public SQLImporter getSQLImporter()
    {
        return SI;
    }

    public void setSQLImporter(SQLImporter S)
    {
        SI=S;
    }
        
    /**
     * Tags 5, 12, 11 and 9 map to new database, connect, disconnect and close project; other tags
     * do nothing.
     */
    public void File_Menu(NSMenuItem sender)
    {
        int Tag=sender.tag();
        
        if (Tag==5)
        {
            newDatabase();
            return;
        }
        
        if (Tag==12)
        {
            showConnectionPanel(null);
            return;
        }
        
        if (Tag==11)
        {
            disconnect(null);
            return;
        }
        
        if (Tag==9)
        {
            closeProject(null);
            return;
        }
    }
    
    public boolean canCurrentTemplateDoThis(String Type)
    {
    	return false;
    }
    
    public void Template_Menu(NSMenuItem sender)
    {
    }
    
    public void Template_Menu_Objects(NSMenuItem sender)
    {
    }
    
    public void saveTemplateChanges()
    {
    }

    public void deleteTableCancelAction(NSObject sender)
    {
		Interface.stopASheet(DeleteTable);
    }

    /**
     * The sheet closes before the confirmation. Only the first button (result 1) drops the table,
     * and the menus and table info are refreshed whether or not the drop worked.
     */
    public void deleteTableOKAction(NSObject sender)
    {
		Interface.stopASheet(DeleteTable);
        String TheTable=DeleteTable_Menu.title();
		int res=Interface.showDialog("Are you sure you want to delete table '" + TheTable + "'?",
            "This action cannot be undone or reversed.",
			Interface.getTranslation("Delete"),Interface.getTranslation("Cancel"),null);
		if (res==1)
        {
            MessageHolder M=getEngine().dropTable(TheTable);
            if (M.didFail()) Interface.couldNotDeleteTableDialog();

            updateQueryMenus();
            tableInfoManager().databaseChanged();
        }
    }
    
    
    /**
     * Inserts every pending fake row through the Engine, then requeries the grid without recording
     * history and without rebuilding columns.
     */
    public void Main_FormView_SubmitAction(NSObject sender)
    {
        if (!GVC.hasFakeRow())
        {
			Interface.showDialog("Nothing to submit.",
				"You need to add a record before you can submit it.",
				Interface.getTranslation("OK"),null,null);
            return;
        }
        
        int NumOfFakeRows=GVC.getNumberOfFakeRows();
        int i=0;
		gridview.deselectAll(null);
        
        // i never changes, so each pass inserts and removes the first pending row and then rereads
        // the count; three pending rows are handled as row 0 three times. A failed insert stops at
        // once and leaves that row and any after it pending.
        while (i<NumOfFakeRows)
        {
            Hashtable ToInsert=GVC.getFakeRow(i);
            MessageHolder M=getEngine().insertRow(GVC.getResultSetWrapper(), ToInsert);
            if (M.didFail() == true)
            {
                Interface.showDialog("Insert row failed.",
                    M.getMessage(), Interface.getTranslation("OK"), null, null);
                return;
            }
            GVC.deleteFakeRow(i);

            NumOfFakeRows=GVC.getNumberOfFakeRows();
        }

        testDB(GVC.getSQL(),false, false);
        GVC.setHasFakeRow(false);
        reloadDataInGrid();
    }



    public void addRow(NSButton sender)
    {
		addRow(sender, true);
    }

	/**
	 * Read-only connections are refused. Adding only sets the fake-row flag and reloads, so
	 * nothing reaches the database until submit; the Tables menu duplicate command passes false so
	 * the selection stays put while rows are copied.
	 */
	public void addRow(NSButton sender, boolean SelectLastRow)
	{
        if (getEngine().isReadOnly()==true)
        {
            Interface.isReadOnlyDialog();
            return;
        }
    
		if (isGridViewCurrent())
        {
        	GVC.setHasFakeRow(true);
            reloadDataInGrid();

			if (SelectLastRow)
			{
				Interface.selectLastRowOfTableView(gridview);
			}
        }
        else Interface.error("addRow()");
	}

    /**
     * Turns the shared New Table sheet into the edit form: the name field is swapped for the table
     * popup and the undelete button, the mode is set to 2, and the columns of the initially
     * selected table are loaded. Wizard, InnoDB and auto-increment controls are disabled or
     * removed in this mode.
     */
    public void setupEditTable()
    {
        setupNewTable_Both();

        NewTable_Name.removeFromSuperview();
        NewTable.contentView().addSubview(NewTable_TableToEdit);
        NewTable.contentView().addSubview(NewTable_UnDelete);
        
        String[] Tables=getEngine().getTables();
        Interface.populatePopUp(NewTable_TableToEdit, Tables, true);
        NewTableMode=2;
        NTDS.setMode(2);
        NewTable_Create.setTitle(Interface.getTranslation("applychanges"));         
        editTablePopUpAction(NewTable_TableToEdit);
        NewTable_Wizard.setEnabled(false);
        NewTable_InnoDB.removeFromSuperview();
        NewTable_AutoIncrement.setEnabled(false);
    }

    /**
     * Refuses engines that report no table-editing support before building the edit form.
     */
    public void editTable(NSButton sender)
    {
        if (!getEngine().supportsTableEditing())
        {
            Interface.unsupportedActionDialog();
            return;
        }

        setupEditTable();
		Interface.startASheet(NewTable, window(), this);
    }

    public void renameTable(NSButton sender)
    {
        String[] Items=getEngine().getTables();
        Interface.populatePopUp(RenameTable_Menu,Items,true);
		Interface.startASheet(RenameTable, window(), this);
    }
    
    public void renameTableCancelAction(NSObject sender)
    {
		Interface.stopASheet(RenameTable);
    }

    /**
     * Name checks keep the sheet open when they fail, but a failed rename still closes the sheet
     * after showing its message and refreshes the menus.
     */
    public void renameTableOKAction(NSObject sender)
    {
        String NewName=RenameTable_NewName.stringValue();
        String OldName=RenameTable_Menu.selectedItem().title();
        
        if (!getEngine().isTableNameValid(NewName))
        {
            Interface.nameInvalidDialog();
            return;
        }
        
        if (getEngine().doesTableExist(NewName) == true)
        {
            Interface.tableExistsDialog();
            return;
        }
        
        MessageHolder ret=getEngine().alterTable_Rename(OldName, NewName);
        
        if (ret.didFail())
        {
			Interface.showDialog("Could not rename table.", ret.getMessage(),
                Interface.getTranslation("OK"), null, null);
        }
        
        Interface.stopASheet(RenameTable);
        updateQueryMenus();
        tableInfoManager().databaseChanged();
    }

    /**
     * Tags 10, 501, 803 and 805 open the users panel, the log, the publisher and the table info
     * manager; tags 802 and 806 return without doing anything.
     */
    public void View_Menu(NSMenuItem sender)
    {
        int Tag=sender.tag();
    
        if (Tag==10)
        {
            showUsersPanel(null);
            return;            
        }   

    if (Tag==501)
    {
        Log.makeKeyAndOrderFront(null);
        return;
    }

    if (Tag==802)
    {
            return;
    }

    if (Tag==803)
    {
            switchToPublisher();
            return;
    }

    if (Tag==805)
    {
            tableInfoManager().openManager();
            return;
    }

    if (Tag==806)
    {
            return;
    }

}


public void showEditTable(NSMenuItem sender)
{
	QueryList.showEditTable();
}


/**
 * The commit, rollback, refresh, auto-commit, add-row and duplicate tags are handled before the
 * read-only check; rename, delete table, drop database, new table and delete rows come after it
 * and are refused on a read-only connection.
 */
public void Tables_Menu(NSMenuItem sender)
{
	int Tag=sender.tag();

	if (Tag==13)
	{
		setStatusText(Interface.getTranslation("Commiting data..."));
		getEngine().commit();
		setStatusText(Interface.getTranslation("Committed."));
		return;
	}

	if (Tag==14)
	{
		setStatusText(Interface.getTranslation("Rolling back..."));
		MessageHolder M=getEngine().rollback();
		requery_TableView();
		setStatusText(Interface.getTranslation("Rolled back."));
		if (M.didFail()) Interface.simpleDialog("An error occurred during this transaction.",M.getMessage());
		return;
	}

	if (Tag==16)
	{
		RefreshContext();
		return;
	}

	if (Tag==15)
	{
		if (getEngine().isAutoCommit()) getEngine().setAutoCommit(false);
		else getEngine().setAutoCommit(true);
		return;
	}

	if (Tag==6)
	{
		addRow(null);
		return;
	}

	// Duplicates each selected row by adding a pending row without moving the selection and
	// copying the next selected row into it; the count of selected rows is read before the loop
	// adds any rows.
	if (Tag==18)
	{
		int NR = gridview.numberOfSelectedRows().intValue();
		NSEnumerator NSE = gridview.selectedRowEnumerator();
		int SelectedRow = 0;

		for (int i=0;i<NR;i++)
		{
			addRow(null,false);
			SelectedRow = Integer.valueOf(NSE.nextObject().toString());
			GVC.copyRowToLastRow(SelectedRow, gridview);
		}
		return;
	}

	if (getEngine().isReadOnly())
	{
		Interface.isReadOnlyDialog();
		return;
	}

	if (Tag==8)
	{
		renameTable(null);
		return;
	}

	if (Tag==3)
	{
		String[] TableArray=getEngine().getTables();
		if (TableArray.length<1)
		{
			Interface.showCriticalDialog("No tables to delete.",
				"The current database does not contain any tables.",
				Interface.getTranslation("OK"),null,null);
			return;
		}

		Interface.populatePopUp(DeleteTable_Menu, TableArray, true);
		Interface.startASheet(DeleteTable, window(), this);
		return;
	}

	// Dropping the current database first switches to another one; when the Engine finds no other
	// database, the drop is refused.
	if (Tag==2)
	{
		String CurrentDB=getEngine().getCurrentDB();
		int res=Interface.showCriticalDialog("Are you sure you want to delete database '" + CurrentDB + "'?",
			"This action cannot be undone or reversed, only press 'Delete' if you are sure you want to remove it.",
			Interface.getTranslation("Delete"), Interface.getTranslation("Cancel"),null);
		if (res==1)
		{
			String AltDB=getEngine().getDatabaseOtherThanThis(CurrentDB);
			if (AltDB==null)
			{
				Interface.cannotDropOnlyDatabaseDialog();
				return;
			}

			changeDatabase(AltDB);
			getEngine().dropDatabase(CurrentDB);
			updateDatabasesMenu();
			updateQueryMenus();
		}
		return;
	}

	if (Tag==1)
	{
		makeNewTable(null);
		return;
	}

	if (Tag==4)
	{
		deleteRows(null);
		return;
	}
}


    /**
     * The ConfirmRowDeletion preference defaults to 1, which asks first; setting it to 0 deletes
     * straight away.
     */
    public void deleteRows(NSButton sender)
    {
        int res=0;
        if (Interface.getPrefAsInt("ConfirmRowDeletion",1)==1)
        {
            res=Interface.showCriticalDialog(
                    "Are you sure you want to delete the selected record(s)?",
                    "This action cannot be undone or reversed, only delete press 'Delete' if you are sure you want to remove them.",
                    Interface.getTranslation("Delete"), Interface.getTranslation("Cancel"),null);
        }
        else
        {
            res=1;
        }
    
        if (res!=1) return;

        if (isGridViewCurrent()) deleteSelectedRows();
        else Interface.error("deleteRows() - huh?");

    }

    /**
     * Reads every selected index before deleting anything, then deletes from the highest index
     * down so that removing a row cannot shift the rows still to be deleted. Each index is passed
     * to GVC.deleteRow plus one; with rows 0 and 2 selected in ascending order the calls are
     * deleteRow(3) then deleteRow(1).
     */
    public void deleteSelectedRows()
    {
		NSEnumerator SelectedRows=gridview.selectedRowEnumerator();
		int NumberOfRows=gridview.numberOfSelectedRows().intValue();
        int[] Rows=new int[NumberOfRows];
        for (int i=0;i<NumberOfRows;i++)
        {
            NSInteger Row = null;
            Object o = SelectedRows.nextObject();
            // The enumerator's objects may not cast to NSInteger; when the cast throws, the index
            // is parsed from the object's string form instead.
            try {
					Row = (NSInteger)o;
				} 
				catch(Exception e)
				{
					String s = o.toString();
					int theInt = Integer.valueOf(s);
					Row = new NSInteger(theInt);
				}
            if (Row!=null) Rows[i]=Row.intValue();
            else Interface.error("deleteSelectedRows() - Null value");
        }
    
        gridview.deselectAll(null);
        for (int loop_index=NumberOfRows-1;loop_index>=0;loop_index--)
            GVC.deleteRow((Rows[loop_index]+1));

        gridview.deselectAll(null);
        reloadDataInGrid();
    }

    
    /**
     * Blocks in a modal loop until newBookmarkCancelAction calls stopModal, which both bookmark
     * buttons reach.
     */
    public void openNewBookmark()
    {
        NSApplication.sharedApplication().runModalForWindow(NewBookmark);
        return;
    }
    
    /**
     * Copies the stored bookmark's fields into the connection panel, selecting its database type
     * by title. Each of the six keys must be present because toString is called on each lookup.
     */
    public void populateConnectionPanelForBookmark(String BMName)
    {
        NSDictionary Bookmark=BM.getBookmark(BMName);
        Connection_Name.setStringValue(Bookmark.objectForKey("DBName").toString());
        Connecton_Host.setStringValue(Bookmark.objectForKey("Host").toString());
        Connection_User.setStringValue(Bookmark.objectForKey("User").toString());
        Connection_Port.setStringValue(Bookmark.objectForKey("Port").toString());
        Connection_Password.setStringValue(Bookmark.objectForKey("Pass").toString());
        Connection_Type.selectItemWithTitle(Bookmark.objectForKey("Type").toString());
    }
    
    public void addToBookmarksAction(NSObject sender)
    {
    	openNewBookmark();
    }
    
    public void bookmarkPopUpAction(NSObject sender)
    {
        // This local name hides the bookmark manager field of the same name for the rest of the
        // method.
        String BM=Connection_Bookmarks.selectedItem().title();
        populateConnectionPanelForBookmark(BM);    
    }

    /**
     * Only a type change is handled: the port field is filled with the Engine's default port for
     * that type, and left alone when the Engine has none.
     */
    public void ConnectionPanel(Object sender)
    {
        if (sender==Connection_Type && Connection_Type.selectedItem()!=null)
        {
            String HostType=Connection_Type.selectedItem().title();
            String DP=Engine.getDefaultPort(HostType);
            if (DP!=null) Connection_Port.setStringValue(DP);
            return;
        }
    }

	/**
	 * Checks the port first; an empty database name is passed as null. The sheet closes only when
	 * connectToDB returns 1, so a failed connection leaves it open for another try.
	 */
	public void connectionConnectAction(NSObject o)
	{
		String Port=Connection_Port.stringValue();
		if (!Engine.isPortValid(Port))
		{
			Interface.notValidPortDialog();
			return;
		}
		String Name=Connection_Name.stringValue();
		if (connectToDB(Connecton_Host.stringValue(), Name.equals("") ? null : Name, Connection_User.stringValue(),
				Connection_Password.stringValue(), Connection_Type.titleOfSelectedItem(), Connection_ReadOnly.state(), Port, null)==1)
		{
			Interface.stopASheet(connectionpanel);
		}
	}

	public void connectionCancelAction(NSObject o)
	{
		Interface.stopASheet(connectionpanel);
	}


    public void newDatabase()
    {
		Interface.startASheet(NewDatabase, window(), this);
    }

    /**
     * Clears the grid and closes Find before switching, then refreshes the title, query menus,
     * order-by menu and table info for the new database, clears every history list, and leaves the
     * grid with a single empty column.
     */
    public void changeDatabase(String Name)
    {
        if (gridview.dataSource()!=null)
        {
            GVC.clearTable(true);
            reloadDataInGrid();
        }
        
        closeFind();
        
        getEngine().useDatabase(Name);
        setWindowTitle();
        updateQueryMenus();
        
        clearOrderByMenus();
        tableInfoManager().databaseChanged();
        TheHistory.clearAllLists();
        
        removeAllColumns(gridview,false);
        NSTableColumn column = NSTableColumn.tableColumnWithIdentifier("");
        column.headerCell().setStringValue("");
    	gridview.addTableColumn(column);
        windowDidResize(null);
    }
    
    public TableInfoManager tableInfoManager()
    {
        return TIM;
    }
    
    public void clearOrderByMenus()
    {
        Main_TableView_OrderBy.removeAllItems();
    }
    
    /**
     * "forward" moves the history position by +1 and any other identifier by -1. Grid queries are
     * replayed with a full column rebuild but not re-recorded, so moving through history does not
     * add entries to it.
     */
    public void Navigate(NSToolbarItem item)
    {
        String ID=item.itemIdentifier();
        
        int num=0;
        
        if (ID.equals("forward"))
        {
            num=1;
        }
        else
        {
            num=-1;
        }
        
        String Name=getHistoryKeyForContext();
        String TheQuery=TheHistory.addToPositionAndGetCurrent(Name, num);
        
        if (Name.equals("GRID")) testDB(TheQuery, false,true);
        if (Name.equals("PUBLISH")) doPublishViewQuery(TheQuery, false);
    }

    /**
     * Available only when the Engine supports user administration. The columns are rebuilt on each
     * opening, the name and host columns are read-only, and the six privilege columns are given
     * the same checkbox cell object.
     */
    public void showUsersPanel(NSButton sender)
    {
        if (!getEngine().supportsUserAdmin()) 
        {
            Interface.unsupportedActionDialog();
            return;
        }

        removeAllColumns(Users_Table,false);
        Interface.addNewColumn(Users_Table, "Name", Interface.getTranslation("User"), 100);
        Interface.addNewColumn(Users_Table, "Host", Interface.getTranslation("Host"), 140);
        Interface.addNewColumn(Users_Table, "Select", "Select", 45);
        Interface.addNewColumn(Users_Table, "Insert", "Insert", 45);
        Interface.addNewColumn(Users_Table, "Delete", "Delete", 45);
        Interface.addNewColumn(Users_Table, "Update", "Update", 45);
        Interface.addNewColumn(Users_Table, "Create", "Create", 45);
        Interface.addNewColumn(Users_Table, "Drop", "Drop", 45);

    	Users_Table.tableColumnWithIdentifier("Name").dataCell().setFont(NSFont.boldSystemFontOfSize(9));
		Users_Table.tableColumnWithIdentifier("Name").setEditable(false);
    	Users_Table.tableColumnWithIdentifier("Host").dataCell().setFont(NSFont.boldSystemFontOfSize(9));
		Users_Table.tableColumnWithIdentifier("Host").setEditable(false);

        NSButtonCell C=(NSButtonCell)Interface.newCheckBoxCell("");

		Users_Table.tableColumnWithIdentifier("Select").setDataCell(C);
		Users_Table.tableColumnWithIdentifier("Insert").setDataCell(C);
		Users_Table.tableColumnWithIdentifier("Delete").setDataCell(C);
		Users_Table.tableColumnWithIdentifier("Update").setDataCell(C);
		Users_Table.tableColumnWithIdentifier("Create").setDataCell(C);
		Users_Table.tableColumnWithIdentifier("Drop").setDataCell(C);
        
        Users_Table.setAllowsColumnResizing(false);
        Users_Table.setAllowsColumnReordering(false);
    
        UDS.setEngine(getEngine());
        UDS.updateTable();
    
        Users_Table.reloadData();
        Users.makeKeyAndOrderFront(null);
    }

    public void UsersPanel(Object sender)
    {
        if (sender==Users_NewUser)
        {
            Interface.startASheet(NewUser, Users, this);
            return;
        }
    
        if (sender==Users_Delete)
        {
            int SelectedRow=Users_Table.selectedRow().intValue();
            String SelectedUser=UDS.getUserAtRow(SelectedRow);
            String SelectedHost=UDS.getHostAtRow(SelectedRow);
    
            String SureToDeleteUserHead=Interface.getTranslation("SureToDeleteUserHead");
            // The translated heading holds a _USER_ placeholder that is replaced with user@host,
            // for example admin@localhost. A result of 0 (No) stops before anything is deleted.
            SureToDeleteUserHead=Common.replace(SureToDeleteUserHead, "_USER_", SelectedUser + "@" + SelectedHost, true);
            String SureToDeleteUserMain=Interface.getTranslation("SureToDeleteUserMain");    
            int Res=Interface.showDialog(SureToDeleteUserHead,SureToDeleteUserMain,Interface.getTranslation("Yes"),Interface.getTranslation("No"),null);
            if (Res==0) return;
            
            MessageHolder Ret=getEngine().deleteUser(SelectedUser, SelectedHost);
            if (Ret.didFail())
            {
                Interface.showDialog("Could not delete user.", Ret.getMessage(), Interface.getTranslation("OK"), null, null);
            }
            
            UDS.updateTable();
            Users_Table.reloadData();
            return;
        }
    }

    /**
     * Any sender other than Cancel is treated as OK. The user name and password must pass before
     * creation, and the sheet closes and the list refreshes even when creation fails.
     */
    public void NewUserPanel(Object sender)
    {
        if (sender==NewUser_Cancel)
        {
            Interface.stopASheet(NewUser);
            return;
        }

        String Name=NewUser_Name.stringValue();
        String Password=NewUser_Password.stringValue();

        if (!getEngine().isUserNameValid(Name))
        {
            Interface.userNameNotValidDialog();
            return;
        }

        if (!Password.equals(NewUser_ConfirmPassword.stringValue()))
        {
            Interface.passwordsDontMatchDialog();
            return;
        }

        // The host argument is always an empty string here.
        MessageHolder Ret=getEngine().createUser(Name, "", Password);
        if (Ret.didFail())
        {
            Interface.showDialog("Could not create user.", Ret.getMessage(), Interface.getTranslation("OK"), null, null);
        }

        Interface.stopASheet(NewUser);
        UDS.updateTable();
        Users_Table.reloadData();
   }

    public void makeNewTable(NSButton sender)
    {
        setupNewTable();
        Interface.startASheet(NewTable, window(), this);
    }
    
    /**
     * Setup shared by the create and edit forms: clears NTDS, rebuilds the four list columns with
     * a key checkbox and a type popup filled from the Engine's allowed types, fills the wizard
     * menu, and enables auto-increment only on MySQL.
     */
    public void setupNewTable_Both()
    {
        NewTable_InnoDB.setState(0);
        NTDS.clearTable();
        NewTable_List.reloadData();
    
        removeAllColumns(NewTable_List,false);

        Interface.addNewColumn(NewTable_List, "Name", Interface.getTranslation("Name"), 130);
        Interface.addNewColumn(NewTable_List, "Detail", Interface.getTranslation("Detail"), 125);
        Interface.addNewColumn(NewTable_List, "Parameters", Interface.getTranslation("Parameters"), 110);
        Interface.addNewColumn(NewTable_List, "PrimaryKey", Interface.getTranslation("Primary Key"), 70);

        NewTable_List.tableColumnWithIdentifier("Name").dataCell().setFont(NSFont.systemFontOfSize(9));
        NewTable_List.tableColumnWithIdentifier("Parameters").dataCell().setFont(NSFont.systemFontOfSize(9));
        NewTable_List.tableColumnWithIdentifier("Detail").dataCell().setFont(NSFont.systemFontOfSize(9));

        NSCell CB=Interface.newCheckBoxCell("");
		NewTable_List.tableColumnWithIdentifier("PrimaryKey").setDataCell(CB);

        NSPopUpButtonCell C=(NSPopUpButtonCell)Interface.newPopUpCell(Interface.getTranslation("Yes"));
        String[] ProTypes=getEngine().allowedProTypes();
        Interface.populatePopUp(C, ProTypes, true);
        
		NewTable_List.tableColumnWithIdentifier("Detail").setDataCell(C);
        
        NewTable_List.sizeLastColumnToFit();

        String[] TableTemplates=getTableTemplates();
        Interface.populatePopUp(NewTable_Wizard,TableTemplates,true);
        
        // The wizard menu holds the templates, then a separator, then an item that calls
        // baseTableOnCSV on this controller.
        NewTable_Wizard.menu().addItem(NSMenuItem.separatorItem());
        NSMenuItem mi = NSMenuItem.itemWithTitle("Base on CSV...",Foundation.selector("baseTableOnCSV:"),"");
		mi.setTarget(id());
        NewTable_Wizard.menu().addItem(mi);
        
        if (getEngine().isMySQL()) 
        {
            NewTable_AutoIncrement.setEnabled(true);
        }
        else
        {
            NewTable_AutoIncrement.setEnabled(false);
        }

        setupAutoIncrementMenu();
    }
    
    /**
     * Builds fields from a CSV header: the data is split on "\n", falling back to "\r" when fewer
     * than two lines result, and the first line is split on commas. Spaces, slashes, hyphens and
     * double quotes are removed from each name, so "First Name","Zip-Code" becomes FirstName and
     * ZipCode. Each field is a non-key VARCHAR with parameter 250.
     */
    public void baseTableOnCSV(NSObject sender)
    {
        String path=chooseImportFile("csv");
        if (path == null) return;
        
        System.out.println(path);
        
        String data=Common.readDataFromFile(path);
        
        String[] lines=Common.split(data, "\n");
        if (lines.length<2) lines=Common.split(data, "\r");
        String[] cols=Common.split(lines[0], ",");
        
        NTDS.clearTable();
        
        for (int i=0; i < cols.length; i++)
        {
            String Col = cols[i];
            Col=Common.replace(Col, " ", "", false);
            Col=Common.replace(Col, "/", "", false);
            Col=Common.replace(Col, "-", "", false);
            Col=Common.replace(Col, "\"", "", false);
            NTDS.addField(Col,"VARCHAR", new Integer(0), "250");
        }

        NewTable_List.reloadData();
    }


    /**
     * Rebuilds the menu from NTDS's field names. It stays empty for non-MySQL databases; otherwise
     * "None" comes first at index 0 and each field follows, which matches the index test in
     * newTableOKAction.
     */
    public void setupAutoIncrementMenu()
    {
        Vector Names=NTDS.getNames();
		NewTable_AutoIncrement.removeAllItems();
        
        if (!getEngine().isMySQL()) return;
        
        NewTable_AutoIncrement.addItemWithTitle("None");
        for (int i=0; i < Names.size(); i++)
        {
            NewTable_AutoIncrement.addItemWithTitle((String)Names.elementAt(i));
        }
    }

    /**
     * Turns the shared sheet into the create form: swaps in the name field, sets mode 1, and shows
     * the InnoDB checkbox only when the database reports InnoDB support.
     */
    public void setupNewTable()
    {
        setupNewTable_Both();
        
        NewTable_TableToEdit.removeFromSuperview();
        NewTable_UnDelete.removeFromSuperview();
        NewTable.contentView().addSubview(NewTable_Name);
        NewTableMode=1;
        NTDS.setMode(1);
        NewTable_Create.setTitle("Create");
        NewTable_Wizard.setEnabled(true);

        if (getEngine().doesDBHaveInnoDB()==true)
        {
            NewTable.contentView().addSubview(NewTable_InnoDB);
        }
        else
        {
            NewTable_InnoDB.removeFromSuperview();
        }
    }

	/**
	 * One action for the Advanced Query sheet. Save and Save & Run store the statement as a string
	 * query, asking first when the name is taken, and Save & Run then selects and runs it;
	 * choosing a name from the combo box loads that query's SQL.
	 */
	public void AdvancedQuery(Object sender)
	{
		if (sender==AdvancedQuery_Cancel)
		{
			Interface.stopASheet(AdvancedQuery);
			return;
		}

		if (sender==AdvancedQuery_Save || sender==AdvancedQuery_SaveRun)
		{
			String Name=AdvancedQuery_Menu.stringValue();
			String SQLStatement=AdvancedQuery_Statement.stringValue();

			// An existing query is deleted before the new one is added under the same name, and
			// only after the confirmation is not 0.
			if (getQueryManager().doesQueryExist(Name)==true) 
			{
				int res=Interface.queryExistsDialog();
				if (res==0) return;
				getQueryManager().deleteQuery(Name);
			}
			getQueryManager().addStringQuery(Name, SQLStatement);
			updateQueryMenus();
			Interface.stopASheet(AdvancedQuery);
		}
		
		// Save & Run falls through from the save branch above, which has already rebuilt the query
		// menu, so the new name can be selected.
		if (sender==AdvancedQuery_SaveRun)
		{
			String QueryName=AdvancedQuery_Menu.stringValue();
			Main_TableView_Queries.selectItemWithTitle(QueryName);
			queryAction(Main_TableView_Queries);
			return;
		}
		
		if (sender==AdvancedQuery_Menu)
		{
			String Name=AdvancedQuery_Menu.stringValue();
			String SQLStatement=getQueryManager().getSQLString(Name);
				
			if (SQLStatement!=null) AdvancedQuery_Statement.setStringValue(SQLStatement);
			return;
		}
	}

	public void setupAdvancedQuery()
	{
		AdvancedQuery_Menu.removeAllItems();
		String[] Items=getQueryManager().getStringQueryNames();
		for (String item : Items)
		{
			AdvancedQuery_Menu.addItemWithObjectValue(NSString.stringWithString(item));
		}
	}
	
    /**
     * When the port field is empty, a type change is simulated so the field gets the default port
     * for the selected type.
     */
    public void setupConnectionPanel()
    {
        String[] Bookmarks=BM.getBookmarks();
        Interface.populatePopUp(Connection_Bookmarks, Bookmarks, true);
        if (Connection_Port.stringValue().equals("")) ConnectionPanel(Connection_Type);
    }
    
    public void showAboutBox()
    {
        NSApplication.sharedApplication().orderFrontStandardAboutPanel(null);
    }
    
    public void validateOthers()
    {
        if (getEngine()!=null) 
        {
            if (getEngine().isReady())
            {
                TableInfo_Tables.setEnabled(true);
            }
            else
            {
                TableInfo_Tables.setEnabled(false);
            }

        }
        else
        {
            TableInfo_Tables.setEnabled(false);
        }
    }
    
    public boolean isReady()
    {
        return getEngine().isReady();
    }
    
    /**
     * Returns early when the Engine is null. Check-mark updates for tag 15, the search-type tags
     * 9000 to 9099 and the search-column tags 20000 and up run before the enable tests and do not
     * return, so those items still reach the checks below. Any tag that matches no rule is
     * enabled.
     */
    public boolean validateMenuItem(NSMenuItem menuItem) 
    {
        int Tag=menuItem.tag();
        String Title=menuItem.title();

        if (getEngine()==null) return false;

        if (Tag==401 && (hasValidProjectPackage()==false || isPublishViewCurrent()==false))
        {
            return false;
        }

        if (Tag==460) return true;




			if (Tag==16) return canRefresh();



			if (Tag==15)
			{
				if (getEngine().isAutoCommit()) menuItem.setState(1);
				else menuItem.setState(0);
			}

			if (Tag>8999 && Tag<9100)
			{
				if (Tag==CurrentMiniSearchType) menuItem.setState(1);
				else menuItem.setState(0);
			}

			if (Tag==20000)
			{
				if (ToolbarSearchColumn.equals("*")) menuItem.setState(1);
				else menuItem.setState(0);
			}

			if (Tag>20000)
			{
				if (ToolbarSearchColumn.equals(Title)) menuItem.setState(1);
				else menuItem.setState(0);
			}

        // The builder tags depend only on a valid project package and a ready Engine; the
        // build-from-current tag also needs a result whose wrapper holds SQL.
        if (Tag==301 || Tag==302 || Tag==306) return (canBuildSQL());

        if (Tag==303)
        { 
        	return canBuildSQLFromCurrent();
        }

        if (Tag==801) return canPrint();

        if (getEngine().isReady()==false && Tag==1) return false;
        if (Tag==2)
        {
            if (getEngine().isReady()==false) return false;
            if (getEngine().isAxion()==true || getEngine().isHSQLDB()==true) return false;
            return true;
        }
        
		if (Tag==304) return getEngine().isReady()==true;

        if (getEngine().isReady()==false && Tag==3) return false;
        if (Tag==79) return true;
        if (Tag==8) return canRenameTable();
        if (Tag==5) return canCreateDatabase();
        if (hasValidProjectPackage()==false && Tag==9) return false;
        if (Tag==4) return canDeleteRow();
        if (Tag==600 && canPopulate()==false) return false;
        if (getEngine().isReady() && Tag==12) return false;
        if (getEngine().isReady()==false && Tag==11) return false;
        if (Tag==10)
        {
            if (getEngine().isReady()==false) return false;
            if (getEngine().isMySQL()==false) return false;
            return true;
        }
        
        if (Tag==605) return findManager().canFindAgain();
        if (Tag==604) return canDeleteObject();

        if (Tag==603) return canFind();
        if (Tag==602) return canSubmit();
        
        if (Tag==6) return canAddRow();
        
        if (getEngine().isReady()==false && Tag==7) return false;
        if (getEngine().isReady()==false 
            && (Tag==299 || Tag==200 || Tag==201 || Tag==202 || Tag==203)) 
            return false;
        
        // Tags 100 to 106 (the export formats) need a ready Engine and a valid result set in the
        // grid; tag 107 (the SQL dump) needs only a ready Engine.
        if ((getEngine().isReady()==false || !GVC.hasValidResultSet()) 
            && Tag>=100 && Tag<=106) return false;
        
        if (Tag==107)
        {
            if (getEngine().isReady()) return true;
            else return false;
        }

        if (Tag==18)
        {
            if (!canAddRow()) return false;
						if (!isGridViewCurrent()) return false;
            if (gridview.numberOfSelectedRows().intValue()>0) return true; else return false;
        }

        // Commit, rollback and the auto-commit toggle need a ready Engine that supports
        // transactions.
        if ((getEngine().isReady()==false || getEngine().supportsTransactions()==false) 
            && Tag==13) return false;
        if ((getEngine().isReady()==false || getEngine().supportsTransactions()==false) 
            && Tag==14) return false;
        if ((getEngine().isReady()==false || getEngine().supportsTransactions()==false) 
            && Tag==15) return false;
    
        return true;
    }
    
    public boolean canCreateDatabase()
    {
        if (getEngine().isReady()==false) return false;
        if (getEngine().isAxion()) return false;
        if (getEngine().isHSQLDB()) return false;
        return true;
    }
    
    public boolean canPopulate()
    {
        if (getEngine().isReady()==false) return false;
        if (gridview.numberOfSelectedRows().intValue()==0) return false;
        if (!GVC.hasValidResultSet()) return false;
        return true;
    }
    
    /**
     * The publish view is never current here, so printing depends only on the grid holding a valid
     * result while this window is main.
     */
    public boolean canPrint()
    {
        if (isGridViewCurrent()) return GVC.hasValidResultSet();
        if (isPublishViewCurrent()) return canCurrentTemplateDoThis("PRINT");
        return false;
    }
    
    public boolean canRefresh()
    {
        if (getEngine()==null) return false;
        if (isGridViewCurrent()) return GVC.hasValidResultSet();
        return false;
    }
    
    public boolean canMiniSearch()
    {
        if (isGridViewCurrent()) 
        {
            if (GVC.hasValidResultSet()) return true;
            else return false;
        }
        return false;
    }
    
    public boolean canRenameTable()
    {
        return getEngine().isReady();
    }
    
    public boolean canAddRow()
    {
        if (getEngine().isReady()==false) return false;
        if (isGridViewCurrent()) 
        {
            if (GVC.hasValidResultSet()) return true;
            else return false;
        }
        return false;
    }
    
    
    public boolean canSubmit()
    {
        if (getEngine().isReady()==false) return false;
        if (isGridViewCurrent())
        {
            if (GVC.hasFakeRow()) return true;
            else return false;
        }
        return false;
    }
    
    public boolean canDeleteTemplate()
    {
    	return true;
    }
    
    public boolean canFind()
    {
        if (getEngine().isReady()==false) return false;
        if (isGridViewCurrent()) 
        {
            if (GVC.canFind()) return true;
            else return false;
        }
        return false;
    }

    /**
     * Grid when this window is main; the form check never passes, so in every other case the key
     * is "PUBLISH", whatever window is in front.
     */
    public String getHistoryKeyForContext()
    {
        if (isGridViewCurrent()) return "GRID";
        if (isFormViewCurrent()) return "FORM";
        return "PUBLISH";
    }

    public boolean canDoKiosk()
    {
        return false;
    }
    
    /**
     * Both history checks need a ready Engine and ask the history list of the current context.
     */
    public boolean canGoForward()
    {
        if (getEngine().isReady()==false) return false;
        if (isFormViewCurrent()) return false;
        
        String Key=getHistoryKeyForContext();
        return TheHistory.canGoForward(Key);
    }
    
    public boolean canGoBack()
    {
        if (getEngine().isReady()==false) return false;
        if (isFormViewCurrent()) return false;
        
        String Key=getHistoryKeyForContext();
        return TheHistory.canGoBack(Key);
    }
    
    public boolean canBuildSQLFromCurrent()
    {
        if (hasValidProjectPackage()!=true || getEngine().isReady()!=true) return false;
        if (!GVC.hasResultSet()) return false;
        if (!GVC.getResultSetWrapper().hasSQL()) return false;
        return true;
    }
    
    public boolean canBuildSQL()
    {
        if(hasValidProjectPackage()!=true || getEngine().isReady()!=true) return false;
        return true;
    }
    
    public boolean canEditScripts()
    {
    	return hasValidProjectPackage();
    }
    
    public boolean canDeleteRow()
    { 
        if (getEngine().isReady()==false) return false;
		if (isGridViewCurrent())
		{
        	if (gridview.numberOfSelectedRows().intValue()>0) return true;
			else return false;
		}
        return false;
    }


    public boolean hasCurrentTemplate()
    {
    	return false;
    }

    /**
     * Fills rows 0 to 6 of the matrix's first column with host, user, product name and version,
     * driver name and version, and a translated Yes or No for transaction support.
     */
    public void setupGetInfoPanel()
    {
        GetInfo_Matrix.cellAtRow_column(0, 0).setStringValue(getEngine().getCurrentHost());
        GetInfo_Matrix.cellAtRow_column(1, 0).setStringValue(getEngine().getCurrentUser());
        GetInfo_Matrix.cellAtRow_column(2, 0).setStringValue(getEngine().getDatabaseProductName());
        GetInfo_Matrix.cellAtRow_column(3, 0).setStringValue(getEngine().getDatabaseProductVersion());
        GetInfo_Matrix.cellAtRow_column(4, 0).setStringValue(getEngine().getDriverName());
        GetInfo_Matrix.cellAtRow_column(5, 0).setStringValue(getEngine().getDriverVersion());
        String ST=Interface.getTranslation("No");
        if (getEngine().supportsTransactions()) ST=Interface.getTranslation("Yes");
        GetInfo_Matrix.cellAtRow_column(6, 0).setStringValue(ST);
    }


    public void showGetInfo(NSButton sender)
    {
        setupGetInfoPanel();
		Interface.startASheet(GetInfo, window(), this);
    }
        
    public void showConnectionPanel(NSButton sender)
    {
    	QueryList.showConnectionPanel();
    }
    
    public void disconnect()
	{
		disconnect(null);
	}

    /**
     * Closes the connection, resets the window's menus and grid, hides Find, and updates the
     * status text.
     */
    public void disconnect(NSButton sender)
    {
    	setStatusText("Closing database...");
    	getEngine().closeConnection();
        noConnectionSetup(); 
        closeFind();
        setStatusText("Idle.");
		setInfoText("No database.");
    }

	public void changeDatabaseAction(NSObject sender)
	{
		String title = Main_Databases.selectedItem().title();
		changeDatabase(title);
    }
    
    public void setInfoText(String message)
    {
		String ExtraText="";
		if (getEngine().isReadOnly()==true) ExtraText="(Read only)";
	}

    /**
     * display() redraws the field at once, so status changes show even while a long synchronous
     * call such as testDB is still running.
     */
    public void setStatusText(String message)
    {
		status.setStringValue(message);
		status.display();
    }

    /**
     * The HideSystemDatabases preference defaults to 1, which filters system databases out; the
     * names are sorted before the popup is filled and the current database is selected.
     */
    public void updateDatabasesMenu()
    {
        String[] DatabaseArray=getEngine().getDatabases();
        if (Interface.getPrefAsInt("HideSystemDatabases",1)==1)
            DatabaseArray=getEngine().filterSystemDatabases(DatabaseArray);
        Arrays.sort(DatabaseArray);
        Interface.populatePopUp(Main_Databases,DatabaseArray, true);
        Main_Databases.selectItemWithTitle(getEngine().getCurrentDB());
    }
    
    /**
     * Table entries get a trailing space, tag -999 and the mini table image; getSQLStatement
     * relies on that space. Nothing is added until the Engine is ready.
     */
    public void addStandardQueries(NSPopUpButton but)
    {
        if (!getEngine().isReady()) return;
        
        String[] Items=getEngine().getTables();
        for (int i=0;i<Items.length;i++)
        {
            NSMenuItem MI = NSMenuItem.itemWithTitle(Items[i] + " ", null, "");
            MI.setTag(-999);
            MI.setImage(MiniTableImage);
            but.menu().addItem(MI);
        }
    }

    public void updateTemplateMenus()
    {
    }
    
    public void updateMiniSearchMenu(ResultSet RS)
    {
    }
    
    public void updateOrderByMenu(ResultSet RS)
    {
        Main_TableView_OrderBy.setEnabled(true);
        
        String[] Items=getEngine().getColumnNames(RS);
        Interface.populatePopUp(Main_TableView_OrderBy, Items, true);
        if (TableView_OrderBy!=null) Main_TableView_OrderBy.selectItemWithTitle(TableView_OrderBy);
    }
    
    public QueryManager getQueryManager()
    {
        return QM;
    }

    /**
     * Saved query entries are added with their exact names, tag -998 and the mini query image.
     */
    public void addProjectQueries(NSPopUpButton but)
    {
        String[] Items=getQueryManager().getQueryNames();
        for (int i=0; i < Items.length; i++)
        {
            NSMenuItem MI = NSMenuItem.itemWithTitle(Items[i], null, "");
            MI.setTag(-998);
            MI.setImage(MiniQueryImage);
            but.menu().addItem(MI);
        }
    }

    /**
     * Rebuilds the main query popup as saved queries followed by tables, and reselects the
     * previously selected title when it still exists.
     */
    public void updateQueryMenus()
    {
        getQueryManager().getQueryNames();
    
        String SelectedTitle=null;

        NSMenuItem SelectedItem=Main_TableView_Queries.selectedItem();
        if (SelectedItem!=null) SelectedTitle=SelectedItem.title();

        Main_TableView_Queries.removeAllItems();
        addProjectQueries(Main_TableView_Queries);
        addStandardQueries(Main_TableView_Queries);

        if (SelectedTitle!=null) Main_TableView_Queries.selectItemWithTitle(SelectedTitle);
    }
    
    /**
     * With no Engine the title is fixed. For an embedded database only the translated program name
     * is shown; otherwise it is "name - host:database", for example "name - localhost:shop", with
     * "No database" and an empty host while the Engine is not ready.
     */
    public void setWindowTitle()
    {
        getPackagePath();
        
		String FileTail=Interface.getTranslation("Stor");
        
        String TheDB="No database";
        if (getEngine()!=null && getEngine().isReady()) TheDB=getEngine().getCurrentDB();
        String TheHost="";
        if (getEngine()!=null && getEngine().isReady()) TheHost=getEngine().getCurrentHost()+":";
        
        if (getEngine()==null)
        {
        	window().setTitle("Stor");
        	return;
        }
        
        if (getEngine().isEmbeddedDB())
        {
        	window().setTitle(FileTail);
        }
        else
        {
        	window().setTitle(FileTail + " - "+TheHost+TheDB);
        }
    }
    
    /**
     * Forwards unchanged to the selector-style method below.
     */
    public int connectToDB(String host, String dbname, String user,
    		String password, String hostType, int isReadOnly, String port, NSDictionary sshdetails)
    {
		return connectToDB_databaseName_user_password_hostType_readOnly_port_sshDetails( host,  dbname, 
		 user,  password, hostType, isReadOnly, port, sshdetails);
	}

	/**
	 * Returns 0 with a dialog when the driver is missing (code -1) or the connection fails (code
	 * -2), and 1 otherwise. On success it refreshes the database menu, applies read-only mode
	 * after opening, then updates the title, menus and table info.
	 */
	public int connectToDB_databaseName_user_password_hostType_readOnly_port_sshDetails(String host, String dbname, String user, String password, String hostType, int isReadOnly, String port, NSDictionary sshdetails)
	{
		progress.setIndeterminate(true);
		setStatusText("Opening database...");
		MessageHolder Res=getEngine().openConnection(host, dbname, user, password, hostType, port, sshdetails);
		
        if (Res.getCode()==-1)  // Driver not found
		{
			Interface.showDialog("Could not find database driver (" + getEngine().Host_Type + ").",
                "Check the database driver is in the '/Applications/DataWerkz/Support' folder.",
                Interface.getTranslation("OK"),null,null);
			setStatusText("Idle.");
			return 0;
        }
        
        if (Res.getCode()==-2) // Could not connect
		{
			Interface.showDialog("Could not connect to database: "+host,Res.getMessage(),
                Interface.getTranslation("OK"),null,null);
			setStatusText("Idle.");
			return 0;
        }

        updateDatabasesMenu();
        // Read-only is applied to the Engine after the connection is open; the passed value 1
        // means read-only.
        if (isReadOnly==1) getEngine().setReadOnly(true);
		if (getEngine().isEmbeddedDB()) setInfoText("");
		else setInfoText("Connected to "+hostType+" on "+host+" as user '"+user+"'");
        setWindowTitle();
        yesConnectionSetup();
        setupFVC();
        updateQueryMenus();
		if (getEngine().isEmbeddedDB()) setStatusText("");
		else setStatusText("Connected.");

        tableInfoManager().databaseChanged();
        return 1;
    }
    
    public void setupFVC()
	{
	}

    /**
     * Removes the column at index 0 until none remain, casting each untyped array element to
     * NSTableColumn through Rococoa. With AddOne a single blank-headed column with identifier
     * "BLANK" is added so the table still shows one column.
     */
    public void removeAllColumns(NSTableView tableView, boolean AddOne)
    {
        while (tableView.tableColumns().count().intValue()>0)
        {
          Object toDelete = tableView.tableColumns().objectAtIndex(new NSUInteger(0));
          NSTableColumn column = Rococoa.cast(toDelete, NSTableColumn.class);
          tableView.removeTableColumn(column);
        }

    	// An AbstractMethodError while adding the blank column is printed and ignored, leaving the
    	// table with no columns.
    	if (AddOne)
    	{
    	try
    	{
            tableView.addTableColumn(NSTableColumn.tableColumnWithIdentifier("BLANK"));
        	tableView.tableColumnWithIdentifier("BLANK").headerCell().setStringValue("");
    	}
    	catch (AbstractMethodError e)
    	{
    		e.printStackTrace();
    	}
    	}
    }
    
    public void runQueryNoReturn(String TheQuery)
    {
        runQuery(TheQuery);
    }
    
    /**
     * The default overload records history and rebuilds columns; every overload ends in testDB,
     * which does the actual work.
     */
    public MessageHolder runQuery(String TheQuery)
    {
        return runQuery(TheQuery,true,true);
    }
    
    public MessageHolder runQuery(String TheQuery, boolean RememberStatement,boolean RebuildColumns)
    {
        return testDB(TheQuery, RememberStatement, RebuildColumns);
    }

    public String lastQuery()
    {
        return _lastQuery;
    }
    
    
    /**
     * Runs a query and loads its result into the grid, returning a holder whose code is set to -1
     * or 1. On success the grid is cleared, optionally given new columns from the result metadata,
     * and reloaded, and the find panel is rebuilt for the new columns.
     */
    public MessageHolder testDB(String TheQuery, boolean RememberStatement, boolean RebuildColumns)
    {
        // main returns: -1 for Failure, 1 for OK
        _lastQuery=TheQuery;
        MessageHolder Result=new MessageHolder();
        
        // Progress and status are shown before the Engine call, because setStatusText redraws at
        // once and the query runs on this thread.
        progress.setIndeterminate(true);
        progress.startAnimation(id());
        setStatusText(Interface.getTranslation("Running query..."));
        ResultSetWrapper RSW=getEngine().doQuery(TheQuery, true);

        // A null wrapper and a failed wrapper both end with code -1 and leave the previous grid
        // contents and history untouched.
        if (RSW == null)
        {
        	Interface.error("testDB - null RSW");
            Result.setCode(-1);
            progress.stopAnimation(id());
            setStatusText(Interface.getTranslation("Idle."));
            return Result;
        }
        RSW.setUseCache(true);
        
        if (RSW.didFail())
        {
            String TheMessage=RSW.getMessage();
            Interface.showDialog("Could not complete query.",TheMessage, Interface.getTranslation("OK"), null, null);
            Result.setCode(-1);
            setStatusText("Idle.");
            progress.stopAnimation(id());
            return Result;
        }
        
        gridview.deselectAll(null);

        // Only successful queries are recorded, and only when asked, so replays from Navigate and
        // requeries do not add entries.
        if (RememberStatement)
        {
            TheHistory.insertAtCurrent("GRID",TheQuery);
        }

        if (GVC!=null) GVC.clearTable(false);
        
        // A rebuild removes every grid column and fully resets GVC; otherwise GVC is reset in its
        // lighter mode and the existing columns are kept.
        if (RebuildColumns)
        {
            removeAllColumns(gridview,false);
            GVC.reset(true);
        }
        else
        {
            GVC.reset(false);
        }
        
        
        RSW.setEngine(getEngine());
        GVC.setResultSetWrapper(RSW);
        
        // Find results refer to the previous result set, so they are cleared before the new one is
        // shown.
        findManager().clear();
        setStatusText(Interface.getTranslation("Query successful..."));
        updateOrderByMenu(RSW.getResultSet());
        updateMiniSearchMenu(RSW.getResultSet());
    
        ResultSetMetaData MetaData=Engine.getMetaData(RSW.getResultSet());
    
        // Builds one grid column per result column. Every name must have the form table.column,
        // because both halves of the split are read.
        if (RebuildColumns)
        {
            setStatusText("Getting column names...");
            String[] colNames=getEngine().getColumnNamesWithTableName(MetaData, RSW);

            setStatusText("Display columns...");

            boolean UseSpecialWidgets=true;
            if (Interface.getPrefAsInt("HelperWidgetsForGridView",1)==0) UseSpecialWidgets=false;
    
            for (int loop_index=0; loop_index<colNames.length; loop_index++)
            {
                String ColName=colNames[loop_index];
                // For example "orders.id" gives the table "orders" and the bare column "id".
                String TableName= Common.split(colNames[loop_index],".")[0];
                String JustColName=Common.split(colNames[loop_index],".")[1];
    
                if (DEBUG) System.out.println("testDB 1:" + ColName);
                if (DEBUG) System.out.println("testDB 2:" + ColName);
        
                boolean IsPopUp = getEngine().columnHasFixedOptions(TableName, JustColName);
                if (DEBUG) System.out.println("testDB 3:" + ColName);
                boolean IsCheckBox = getEngine().columnNeedsCheckBox(TableName, JustColName);
                if (DEBUG) System.out.println("testDB 4:" + ColName);
                
                
                
                // These engines, and OpenBase below, use the bare column name as the column
                // identifier; all others keep the qualified name. So "orders.id" becomes "id" on
                // PostgreSQL but stays "orders.id" on MySQL. The header always shows the bare
                // name.
                if (getEngine().isPostGres() || getEngine().isHSQLDB()
                	|| getEngine().isAS400() || getEngine().isMSSQL()
					|| getEngine().isMicrosoftSQL())
                {
                    ColName=JustColName;
                }
                
				if (getEngine().isOpenBase())
				{
					ColName=JustColName;
				}
                
                gridview.addTableColumn(NSTableColumn.tableColumnWithIdentifier(ColName));
				gridview.tableColumnWithIdentifier(ColName).headerCell().setStringValue(JustColName);
                gridview.tableColumnWithIdentifier(ColName).setMinWidth(50);
                
                // Stored widths use the key host~database~identifier, for example
                // "localhost~shop~orders.id", which is the same key tableViewColumnDidResize
                // writes; an unsaved width falls back to 80.
                String Key=getEngine().getCurrentHost() + "~" + getEngine().getCurrentDB() + "~" + ColName;
                int StoredColWidth=Interface.getPrefAsInt(Key,-1);
                if (StoredColWidth==-1) StoredColWidth=80;
                gridview.tableColumnWithIdentifier(ColName).setWidth(StoredColWidth);
                
                // Turning HelperWidgetsForGridView off (0) keeps plain text cells. Otherwise,
                // columns with fixed options get a popup filled with those options and registered
                // in GVC, and columns that need one get a checkbox cell.
                if (IsPopUp && UseSpecialWidgets)
                {
					NSPopUpButtonCell C=(NSPopUpButtonCell)Interface.newPopUpCell("arse");
					String[] A=getEngine().getEnumOptionsArray(TableName, JustColName);
					Interface.populatePopUp(C, A, true);
					GVC.setupMap(ColName, A);
					gridview.tableColumnWithIdentifier(ColName).setDataCell(C);
                }
                else if (IsCheckBox && UseSpecialWidgets)
                {
                    NSButtonCell C=(NSButtonCell)Interface.newCheckBoxCell("");
					gridview.tableColumnWithIdentifier(ColName).setDataCell(C);
                }
               
                gridview.tableColumnWithIdentifier(ColName).dataCell().setFont(NSFont.systemFontOfSize(GridFontSize));  
				// Primary-key columns get the bold version of the grid font.
				if (getEngine().isPrimaryKey(RSW,JustColName))
				{
					gridview.tableColumnWithIdentifier(ColName).dataCell().setFont(NSFont.boldSystemFontOfSize(GridFontSize));
				}
            }

            
        }
        
        setStatusText("Display results...");
        reloadDataInGrid();
        gridview.setNeedsDisplay(true);
        // The final status shows the query text itself, read from _lastQuery.
        setStatusText(_lastQuery);
        progress.stopAnimation(id());
        Result.setCode(1);
        // Rebuilds the Find panel's column list from the new result so its checkboxes match the
        // grid.
        setupFindPanel(null);
        return Result;
    }
    
    /**
     * A failure shows the Engine's message. After success the new database is used only if the
     * answer is 1 (Yes), and the database menu is refreshed in every case.
     */
    public void createDatabase(String name)
    {
        MessageHolder ret=getEngine().createDatabase(name);
        if (ret.didFail()) 
        {
            Interface.showDialog("Could not create database.", ret.getMessage(), Interface.getTranslation("OK"), null, null);
        }
        if (ret.didSucceed())
        {
            int UseNow=Interface.showDialog("New database successfully created.","Do you want to start using this database now?", Interface.getTranslation("Yes"),Interface.getTranslation("No"),null);
            if (UseNow==1) changeDatabase(name);
        }
        updateDatabasesMenu();
    }
    
    public void easterEgg()
    {
        Interface.showDialog("Woo! Yeah!","You found the easter egg, it don't get any better than this!", "OK", null, null);
    }

    /**
     * Tags 100 to 104 and 106 set both the file extension and ExportFileFormat; tag 103 writes
     * quoted CSV to a .csv file, and tag 107 dumps the database instead of exporting the grid.
     */
    public void exportResults(NSMenuItem sender)
    {
        int Tag=sender.tag();

        String FileExt="";

		if (Tag==100)
		{
			FileExt="xml"; ExportFileFormat="xml";
		}
		if (Tag==101)
		{
			FileExt="tsv"; ExportFileFormat="tsv";
		}
		if (Tag==102)
		{
			FileExt="csv"; ExportFileFormat="csv";
		}
		if (Tag==103)
		{
			FileExt="csv"; ExportFileFormat="csv-quoted";
		}
		if (Tag==104)
		{
			FileExt="html"; ExportFileFormat="html";
		}
		if (Tag==106)
		{
			FileExt="xls";
			ExportFileFormat="excel";
		}
		if (Tag==107)
		{
			dumpDatabase();
			return;
		}


		exportFile(FileExt);
    }

	/**
	 * MySQL only. Opens a modal save panel in the home folder with the name "database.sql", stops
	 * unless it returns 1, and writes the dump through Dumper using the Engine's live connection.
	 */
	public void dumpDatabase()
	{
		if (!getEngine().isMySQL()) { Interface.unsupportedActionDialog(); return; }
        NSSavePanel op=NSSavePanel.savePanel();
		int returnCode = op.runModalForDirectory_file("~/", "database.sql");
        if(returnCode!=1) return;
        String Path=op.filename();

		Dumper dumper=new Dumper();
		dumper.init();
		String CurrentDB = getEngine().getCurrentDB();
		dumper.setDatabaseName(CurrentDB, getEngine().getConnection());
		dumper.writeSQLToFile(Path);
	}

	/**
	 * Runs only when the save panel returns 1. Every format except excel gets a UTF-16 writer that
	 * is opened here and closed after the export; excel writes to the path itself. The progress
	 * sheet stays up while the export runs synchronously.
	 */
	public void exportFile(String FileExt)
	{
        NSSavePanel op=NSSavePanel.savePanel();
		int returnCode = op.runModalForDirectory_file("~/", "Untitled Query."+FileExt);
            
			if (returnCode==1)
			{
			Interface.startASheet(ExportProgress, window(), this);

				String open_file=op.filename();

			OutputStreamWriter handle=null;
				// The writer is opened for every format but excel, and the same test guards
				// closing it below, so the two conditions must stay identical.
				if (!ExportFileFormat.equals("excel")) handle = Common.openFileForWriting(open_file, "UTF-16");
                      
				if (ExportFileFormat.equals("tsv")) 
				{
				getEngine().exportSimple(ExportFileFormat, handle, GVC.getRealResultSet(), false, "\t", ExportProgress_Bar, ExportProgress_Status);
				}
				else if (ExportFileFormat.equals("csv"))
				{
				getEngine().exportSimple(ExportFileFormat, handle, GVC.getRealResultSet(), false, ",", ExportProgress_Bar, ExportProgress_Status);
			}
				else if (ExportFileFormat.equals("csv-quoted"))
				{
				getEngine().exportSimple(ExportFileFormat, handle, GVC.getRealResultSet(), true, ",", ExportProgress_Bar, ExportProgress_Status);
			}
				else if (ExportFileFormat.equals("xml"))
				{
				getEngine().exportSimple(ExportFileFormat, handle, GVC.getRealResultSet(), true, ",", ExportProgress_Bar, ExportProgress_Status);
			}
				else if (ExportFileFormat.equals("html"))
				{
				getEngine().exportSimple(ExportFileFormat, handle, GVC.getRealResultSet(), false, "", ExportProgress_Bar, ExportProgress_Status);
			}
				else if (ExportFileFormat.equals("excel"))
				{
                getEngine().exportExcel(open_file, GVC.getRealResultSet(), ExportProgress_Bar, ExportProgress_Status);
            }
            
				if (!ExportFileFormat.equals("excel")) Common.closeFileHandle(handle);
			Interface.stopASheet(ExportProgress);
        }
    }
    
    public int selectedTab()
    {
        return 0;
    }
    
    /**
     * Becomes false whenever another window, such as Find or Log, is main, which disables the
     * grid-dependent menu and toolbar checks until this window is main again.
     */
    public boolean isGridViewCurrent()
    {
    	// there is only grid
        return window().isMainWindow();
    }
    
    public boolean isPublishViewCurrent()
    {
		return false;
    }
    
    public boolean isFormViewCurrent()
    {
	    return false;
    }
    
    public void printDocument(NSObject sender)
    {
		Printing.printView(gridview, true, null);
    }

    /**
     * Identifiers starting with NSToolbar are standard items that Cocoa supplies; every other
     * identifier here has to have an entry in MainToolbar_Items, or the delegate lookup returns
     * null.
     */
    public NSArray toolbarAllowedItemIdentifiers(NSToolbar toolbar)
    {
			NSMutableArray TheItems = NSMutableArray.arrayWithCapacity(new NSUInteger(1));
            
            TheItems.addObject(NSString.stringWithString("connect"));
            TheItems.addObject(NSString.stringWithString("disconnect"));
            TheItems.addObject(NSString.stringWithString("info"));
            TheItems.addObject(NSString.stringWithString("database"));
            TheItems.addObject(NSString.stringWithString("addrow"));
            TheItems.addObject(NSString.stringWithString("deleterow"));
        TheItems.addObject(NSString.stringWithString("NSToolbarPrintItem"));
        
        TheItems.addObject(NSString.stringWithString("NSToolbarSeparatorItem"));
        TheItems.addObject(NSString.stringWithString("NSToolbarCustomizeToolbarItem"));
        TheItems.addObject(NSString.stringWithString("NSToolbarSpaceItem"));
        TheItems.addObject(NSString.stringWithString("NSToolbarFlexibleSpaceItem"));

        TheItems.addObject(NSString.stringWithString("newtable"));
        TheItems.addObject(NSString.stringWithString("users"));

        TheItems.addObject(NSString.stringWithString("find"));

                TheItems.addObject(NSString.stringWithString("submit"));

        TheItems.addObject(NSString.stringWithString("refresh"));
        TheItems.addObject(NSString.stringWithString("back"));
        TheItems.addObject(NSString.stringWithString("forward"));


        return TheItems;
    }

    /**
     * The default layout used when no saved configuration replaced it in onStartUp.
     */
    public NSArray toolbarDefaultItemIdentifiers(NSToolbar toolbar)
    {
			NSMutableArray TheItems = NSMutableArray.arrayWithCapacity(new NSUInteger(1));
            
        TheItems.addObject(NSString.stringWithString("connect"));
        TheItems.addObject(NSString.stringWithString("disconnect"));
        
        TheItems.addObject(NSString.stringWithString("NSToolbarSeparatorItem"));

        TheItems.addObject(NSString.stringWithString("info"));

        TheItems.addObject(NSString.stringWithString("addrow"));
        TheItems.addObject(NSString.stringWithString("deleterow"));

                TheItems.addObject(NSString.stringWithString("submit"));

            TheItems.addObject(NSString.stringWithString("database"));

        TheItems.addObject(NSString.stringWithString("refresh"));

        return TheItems;
    }


    public void toolbarDidRemoveItem(NSNotification notification) {}

    /**
     * Both delegate forms return the prebuilt item from the table for every request and ignore the
     * insertion flag, so the same item objects are handed back each time.
     */
    public NSToolbarItem toolbarItemForItemIdentifier(NSToolbar toolbar,
        final String itemIdentifier, final boolean flag)
    {
        return (NSToolbarItem) MainToolbar_Items.get(itemIdentifier);
    }

    public NSToolbarItem toolbar_itemForItemIdentifier_willBeInsertedIntoToolbar(NSToolbar toolbar,
        final String itemIdentifier, final boolean flag)
    {
        return (NSToolbarItem)MainToolbar_Items.get(itemIdentifier);
    }

    public void ToolbarSearch(Object sender)
    {
    }
    
    /**
     * Puts the database popup outlet itself into the toolbar as the item's view, with translated
     * label and palette label.
     */
    public NSToolbarItem buildDatabaseToolbarItem()
    {
		NSToolbarItem TheItem = NSToolbarItem.itemWithIdentifier("database");
            TheItem.setLabel(Interface.getTranslation("Database"));
            TheItem.setPaletteLabel(Interface.getTranslation("Database"));
        TheItem.setView(Main_Databases);
    	return TheItem;
    }

    public NSToolbarItem buildSearchToolbarItem()
    {
        return null;
    }


    public void toolbarWillAddItem(NSNotification notification)
    {
    }
    
	/**
	 * Called for each toolbar item. Besides enabling it, each call refreshes the table-info popup
	 * through validateOthers and clears the window's edited flag; identifiers not matched below
	 * are enabled.
	 */
	public boolean validateToolbarItem(NSToolbarItem item)
	{
        validateOthers(); 

			window().setDocumentEdited(false);

			if (item==null) return false;
			String Identifier=item.itemIdentifier();

        if (getEngine()==null) return false;

        if (getEngine().isReady() && !canMiniSearch())
        {
        }
        
        if (Identifier.equals("NSToolbarPrintItem")) return canPrint();

        if (Identifier.equals("back")) return canGoBack();
        
        if(Identifier.equals("kiosk")) return canDoKiosk();
            
        if (Identifier.equals("forward")) return canGoForward();
        
        if (Identifier.equals("connect") && getEngine().isReady()) return false;
        if (Identifier.equals("info") && getEngine().isReady()==false) return false;
        if (Identifier.equals("disconnect") && getEngine().isReady()==false) return false;

        if (Identifier.equals("newtable") && getEngine().isReady()==false) return false;

        if (Identifier.equals("refresh")) return canRefresh();

        if (Identifier.equals("deleterow")) return canDeleteRow();
        
        if (Identifier.equals("addrow"))
        {
            return canAddRow();
        }

        if (Identifier.equals("find")) return canFind();
        if (Identifier.equals("users"))
        {
            if (getEngine().isReady()==false) return false;
            if (getEngine().isMySQL()) return true;
            return false;
        }
        if (Identifier.equals("sqlbuilder")) return canBuildSQL();
        
        
        if (Identifier.equals("submit")) return canSubmit();

		if (Identifier.equals("database"))
		{
        	return (getEngine().supportsMultipleDatabases());
		}
        return true;
	}

	/**
	 * The action is the method name plus a colon, sent to this controller; for example "addRow"
	 * becomes addRow:, which reaches addRow(NSButton). The image is set only when a name is given.
	 */
	public NSToolbarItem newToolbarItem(String itemIdentifier, String Label, int Tag, String ImageName, String MethodName)
			{
				NSToolbarItem TheItem = NSToolbarItem.itemWithIdentifier(itemIdentifier);

				TheItem.setLabel(Label);
            TheItem.setTag(Tag);
				TheItem.setPaletteLabel(Label);
				TheItem.setAction(Foundation.selector(MethodName + ":"));
				TheItem.setTarget(id());
            
				if (ImageName!=null) TheItem.setImage(NSImage.imageNamed(ImageName));
            
				return TheItem;
			}

	/**
	 * Builds every custom toolbar item once into MainToolbar_Items. The back and forward items
	 * share Navigate, which tells them apart by identifier.
	 */
	public void setupToolbarItems()
			{
		MainToolbar_Items.put("connect",
                      newToolbarItem("connect", Interface.getTranslation("connect"), 1, "connect",
                                     "showConnectionPanel"));
        MainToolbar_Items.put("disconnect", newToolbarItem("disconnect",
                                                           Interface.getTranslation("disconnect"), 2,
                                                           "disconnect", "disconnect"));
        MainToolbar_Items.put("info", newToolbarItem("info", Interface.getTranslation("Information"), 3,
                                                     "information", "showGetInfo"));
        MainToolbar_Items.put("addrow",
                      newToolbarItem("addrow", Interface.getTranslation("Add record"), 4, "Add",
                                     "addRow"));
        MainToolbar_Items.put("deleterow", newToolbarItem("deleterow",
                                                          Interface.getTranslation("Delete record"), 5,
                                                          "Delete", "deleteRows"));

        MainToolbar_Items.put("newtable", newToolbarItem("newtable", Interface.getTranslation("New Table"), 7,
                                                     "newtable", "makeNewTable"));
        MainToolbar_Items.put("users", newToolbarItem("users", Interface.getTranslation("Users"), 8, "group_32",
                                                   "showUsersPanel"));
        MainToolbar_Items.put("sqlbuilder", newToolbarItem("sqlbuilder",
                                                           Interface.getTranslation("Query Builder"), 10,
                                                           "sqlbuilder", "showQueryBuilder"));

        MainToolbar_Items.put("database", buildDatabaseToolbarItem());

                MainToolbar_Items.put("find", newToolbarItem("find", Interface.getTranslation("Find"), 11,
                                                     "srch_32", "showFindPanel"));

                MainToolbar_Items.put("submit", newToolbarItem("submit", Interface.getTranslation("Submit"), 12,
                                                     "submit", "Main_FormView_SubmitAction"));

                MainToolbar_Items.put("refresh", newToolbarItem("refresh", Interface.getTranslation("Refresh"), 13,
                                                     "Refresh", "RefreshContext"));
        MainToolbar_Items.put("back", newToolbarItem("back", Interface.getTranslation("Back"), 14,
                                                     "back", "Navigate"));
        MainToolbar_Items.put("forward", newToolbarItem("forward", Interface.getTranslation("Forward"), 15,
                                                     "forward", "Navigate"));
            }

	public void showStylesPalette(NSButton sender)
	{
	}
    
	public void showColorsPalette(NSButton sender)
	{
	}

	/**
	 * Loads the selected table's column descriptions into NTDS and then closes the result set; a
	 * close failure is reported but the list still reloads.
	 */
	public void editTablePopUpAction(NSObject sender)
	{
        String TableToEdit=NewTable_TableToEdit.selectedItem().title();
        ResultSet TableColumns=getEngine().getTableColumns(TableToEdit);
        NTDS.populateFromResultSet(TableColumns);
        
        try
        {
            TableColumns.close();
        }
        catch (SQLException e)
        {
            Interface.error(e.getMessage());
        }
        
        NewTable_List.reloadData();
    }

    
        public void updateImportMappings()
        {
            String TheTable=Import_Tables.selectedItem().title();      
        String[] ColumnNames=getEngine().getColumnNames(TheTable);
        IMDS.setColumnNames(ColumnNames);
            Import_Mappings.reloadData();
    }


        /**
         * Rebuilds the import mapping table. The MapTo popup lists None, Nothing, Incremental
         * Number and Date, then one "Column i" entry per source column; for 3 columns that adds
         * Column 0, Column 1 and Column 2. With no importer yet, the table and OK button are
         * disabled and the method returns before attaching the data source.
         */
        public void setupImport()
        {
        Import_Mappings.setAllowsColumnResizing(false);
        Import_Mappings.setAllowsColumnReordering(false);
            Import_Tables.setEnabled(true);
            
            IMDS=new ImportMappingDataSource();
            
        String[] TheTables=getEngine().getTables();
        Interface.populatePopUp(Import_Tables, TheTables, true);

			Import_Mappings.setDelegate(IMDS.id());
			removeAllColumns( Import_Mappings, false);
			Interface.addNewColumn( Import_Mappings, "Column",
                          Interface.getTranslation("Column"), 230);
			Interface.addNewColumn( Import_Mappings, "MapTo",
                            Interface.getTranslation("Mapping"), 100);

			Import_Mappings.tableColumnWithIdentifier("MapTo").dataCell().setFont(NSFont.systemFontOfSize(Interface.smallFontSize()));
			Import_Mappings.tableColumnWithIdentifier("Column").dataCell().setFont(
                                                                               NSFont.systemFontOfSize(
                                                                                       Interface.smallFontSize()));
            Import_Mappings.sizeLastColumnToFit();

			// The popup cell is filled in stages: the fixed entries are added now and the
			// per-column entries only once the importer has reported its column count below.
			NSPopUpButtonCell C =(NSPopUpButtonCell) Interface.newPopUpCell(
                          Interface.getTranslation("None"));
                        C.setBordered(false);
        	C.addItemWithTitle(Interface.getTranslation("Nothing"));
        	C.addItemWithTitle(
                          Interface.getTranslation("Incremental Number"));
        	C.addItemWithTitle(Interface.getTranslation("Date"));

            if (CurrentImporter==null)
            {
                Import_Tables.setEnabled(false);
                Interface.populatePopUp(Import_Tables, new String[0], true);
                Import_Mappings.setEnabled(false);
                Import_OK.setEnabled(false);
                return;
            }
            else
            {
                Import_OK.setEnabled(true);
                Import_Mappings.setEnabled(true);
            }

            // Column and row counts are computed once by the importer and stored back into it for
            // the insert loop.
            int NumCols=CurrentImporter.calculateNumberOfColumns();
            CurrentImporter.setNumCols(NumCols);
            int NumRows=CurrentImporter.calculateNumberOfRows();
            CurrentImporter.setNumRows(NumRows);
            

            for (int i=0;i<NumCols;i++)
        	{
                C.addItemWithTitle(Interface.getTranslation("Column " + String.valueOf(i)));
        }

        Import_Mappings.tableColumnWithIdentifier("MapTo").setDataCell( C);
		Import_Mappings.setRowHeight(new CGFloat(25.0));
            Import_Mappings.sizeLastColumnToFit();
			Import_Mappings.setDataSource(IMDS.id());
            updateImportMappings();
        }
    
    
    /**
     * Returns the first chosen path, or null when the panel returns with no file. The type "tab"
     * also accepts tsv and txt; the trailing null in each array ends the list of objects.
     */
    public String chooseImportFile(String FileExt)
    {
        NSOpenPanel op=NSOpenPanel.openPanel();
        
        NSArray fileTypes=NSArray.arrayWithObjects(FileExt, null);

        if (FileExt.equals("tab")) fileTypes=NSArray.arrayWithObjects("tab","tsv", "txt", null);
            
        op.runModalForTypes(fileTypes);
        
        NSArray Files=op.filenames();
        if (Files.count().intValue()<1) return null;
        if (Files==null) return null;
        
		return Files.objectAtIndex(new NSUInteger(0)).toString();
    }
    
    
    /**
     * Detaches and drops the mapping data source, and cleans up any prepared importer so no
     * partial import is left behind.
     */
    public void importCancelAction(NSObject sender)
    {
		Interface.stopASheet(Import);
        Import_Mappings.setDataSource(null);
        IMDS=null;
        if (CurrentImporter!=null)
        {
            CurrentImporter.cleanup();
            CurrentImporter=null;
        }
    }

    
    /**
     * Requires a chosen file. The mapping table is read from IMDS before IMDS is dropped, and then
     * passed on to the import.
     */
    public void importOKAction(NSObject sender)
    {
        if (Import_Path.stringValue().equals(""))
        {
            Interface.noFileSelectedDialog();
            return;
        }

		Interface.stopASheet(Import);

        Hashtable Mappings=IMDS.mappingTable();
Import_Mappings.setDataSource(null);
        IMDS=null;
        importFile_process(Mappings);
    }

	/**
	 * Prepares the importer before rebuilding the panel, because setupImport needs the importer to
	 * add one mapping entry per source column.
	 */
	public void importActionsChooseFile(NSObject sender)
	{
        String Path=chooseImportFile(ChosenImportType);
		if (Path!=null)
		{
			Import_Path.setStringValue(Path);
			importFile_prepare(Path,ChosenImportType);
			setupImport();
		}
    }
    
    public void importTablesAction(NSObject sender)
    {
		updateImportMappings();
    }
    
    /**
     * A newline is inserted only between entries, so an empty log gets no leading blank line.
     */
    public void appendToLog(String Text)
    {
        String Old=Log_Text.string();
        String Delim="\n";
        if (Old.equals("")) Delim="";
		Log_Text.setString(Old+Delim+Text);
    }

    public void LogActions(Object sender)
    {
        if (sender==Log_Clear) Log_Text.setString("");
    }
    
    /**
     * Cancel closes without saving. OK writes the six matrix rows and the SMTP field to
     * preferences, syncs them, and closes. Remove Bookmark deletes the selected bookmark, or does
     * nothing when no row is selected.
     */
    public void PrefPanelActions(Object sender)
    {
		if (sender==PrefsPanel_Cancel)
		{
			PrefsPanel.close();
			return;
		}
    
		if (sender==PrefsPanel_OK)
		{
        	Interface.setPrefFromCellState(PrefsPanel_EditMatrix, "ConfirmRowDeletion", 0, 0);

			Interface.setPrefFromCellState(PrefsPanel_EditMatrix, "SaveConnectionInfo", 1, 0);            
            Interface.setPrefFromCellState(PrefsPanel_EditMatrix, "SavePassword", 2, 0);
            Interface.setPrefFromCellState(PrefsPanel_EditMatrix, "HideSystemDatabases", 3, 0);
            Interface.setPrefFromCellState(PrefsPanel_EditMatrix, "HelperWidgetsForGridView", 4, 0);
            Interface.setPrefFromCellState(PrefsPanel_EditMatrix, "ContentManagerPreview", 5, 0);
			Interface.setPrefFromTextField(PrefsPanel_SMTP, "SMTPHost");

			Interface.syncPrefs();

			PrefsPanel.close();
			return;
		}
    
        if (sender==PrefsPanel_RemoveBookmark)
        {
            int Row=PrefsPanel_Bookmarks.selectedRow().intValue();
            if (Row==-1) return;
        
            String BMName=BDS.nameForRow(Row);
            BM.deleteBookmark(BMName);
            PrefsPanel_Bookmarks.reloadData();
            return;
        }

    
    }

    /**
     * Loads the same six rows and field that PrefPanelActions saves, so the panel opens showing
     * the stored values.
     */
    public void loadPrefsIntoPanel()
    {
	Interface.setCellStateFromPref(PrefsPanel_EditMatrix, "ConfirmRowDeletion", 0, 0);
        Interface.setCellStateFromPref(PrefsPanel_EditMatrix, "SaveConnectionInfo", 1, 0);
        Interface.setCellStateFromPref(PrefsPanel_EditMatrix, "SavePassword", 2, 0);
        Interface.setCellStateFromPref(PrefsPanel_EditMatrix, "HideSystemDatabases", 3, 0);
        Interface.setCellStateFromPref(PrefsPanel_EditMatrix, "HelperWidgetsForGridView", 4, 0);
        Interface.setCellStateFromPref(PrefsPanel_EditMatrix, "ContentManagerPreview", 5, 0);
		Interface.setTextFieldFromPref(PrefsPanel_SMTP, "SMTPHost");
    }

    public void setPackagePath(String path)
    {
        ProjectPackagePath=path;
    }
    
    public String getPackagePath()
    {
        return ProjectPackagePath;
    }
    
    public void openProjectPackage_Done(NSOpenPanel sheet, int returnCode)
    {
    }
    
    public void saveProjectPackage_Done(NSSavePanel sheet, int returnCode)
    {
    }
    
    public void openProjectPackageDialog(String FileExt)
    {    
    }
    
    public void saveProjectPackageDialog(String FileExt)
    {
    }

    /**
     * Always true, so every project-package guard in this class passes.
     */
    public boolean hasValidProjectPackage()
    {
		return true;
    }
    
    public void openProjectPackageAs(NSMenuItem sender)
    {
    }
    
    public void saveProjectPackageAs(NSMenuItem sender)
    {
    }
    
    public void openProjectPackage(NSMenuItem sender)
    {
    }
    
    public void showPassword(String TheUser)
    {
        Password_User.setStringValue(TheUser);
        Password_Password.setStringValue("");
		Interface.startASheet(Password, window(), this);
    }
    

    public void closeProject(Object sender)
    {
        setPackagePath(null);
        getQueryManager().clear();
        updateQueryMenus();
        setWindowTitle();
    }

    /**
     * Creates the package folder and its Templates, Scripts, Forms and Content subfolders before
     * saving queries into it.
     */
    public void saveProjectPackage(NSMenuItem sender)
    {
        if (!hasValidProjectPackage())
        {
            saveProjectPackageAs(null);
            return;
        }

        Common.mkdir(getPackagePath());
        Common.mkdir(getPackagePath() + Common.fileSeparator() + "Templates");
        Common.mkdir(getPackagePath() + Common.fileSeparator() + "Scripts");
        Common.mkdir(getPackagePath() + Common.fileSeparator() + "Forms");
        Common.mkdir(getPackagePath() + Common.fileSeparator() + "Content");
        getQueryManager().saveQueries();
        setWindowTitle();
    }


    public ResultSetWrapper getResultSetWrapperForCurrentContext()
    {
    	if (isGridViewCurrent()) return GVC.getResultSetWrapper();
    	return null;
    }

public void showFindPanel(Object sender)
{
	setupFindPanel(sender);
    Find.makeKeyAndOrderFront(null);
}

/**
 * Rebuilds the Find columns list with a read-only name column and a checkbox column, resets the
 * progress bar to 0 of 100, and loads column names from the grid's current result when there is
 * one.
 */
public void setupFindPanel(Object sender)
{
    removeAllColumns(Find_Columns,false);
    Find_Progress.setIndeterminate(false);
    Find_Progress.setMaxValue(100);
    Find_Progress.setDoubleValue(0);
    Interface.addNewColumn(Find_Columns, "ColumnNames", "",160);
    Interface.addNewColumn(Find_Columns, "ToSearch", "", 40);
    
    NSButtonCell C=(NSButtonCell)Interface.newCheckBoxCell("");
    
	Find_Columns.tableColumnWithIdentifier("ToSearch").setDataCell(C);
	Find_Columns.tableColumnWithIdentifier("ColumnNames").setEditable(false);
    ResultSetWrapper RSW=getResultSetWrapperForCurrentContext();
    if (RSW!=null && RSW.getResultSet()!=null) FDS.setupFromResultSet(RSW.getResultSet());
    
    Find_Columns.reloadData();
}

public void findActionSelectAll(NSObject sender)
{
    FDS.selectAll();
    Find_Columns.reloadData();
}


public void findActionSelectNone(NSObject sender)
{
    FDS.selectNone();
    Find_Columns.reloadData();
}


public void findActionFind(NSObject sender)
{
    findManager().startFind();
}


/**
 * Collects the search settings and hands the replacement to the Engine, which works on the grid's
 * underlying result set; afterwards the grid cache is flushed so the reload shows the changed
 * values.
 */
public void findActionFindReplace(NSObject sender)
{
    boolean CaseSensitive=false;
    if (Find_Case.intValue()==1) CaseSensitive=true;
    String ToFind=Find_ToFind.stringValue();
    String ReplaceWith=Find_ReplaceWith.stringValue();
    String[] ToSearch=FDS.getColumnsToSearch();

    NSEnumerator TheEnumeration=null;
    boolean DoSelectedRecords=false;
    
    
	// A value of 0 restricts the replacement to the selected rows; otherwise the enumerator stays
	// null, which is passed to cover every row.
	int T=Find_SelectedRecords.cellAtRow_column(0, 0).intValue();
        if (T==0) DoSelectedRecords=true;
        
    if (DoSelectedRecords) TheEnumeration=gridview.selectedRowEnumerator();
        
    getEngine().findAndReplaceInResultSet(GVC.getResultSetWrapper().getResultSet(), ToFind, ReplaceWith, ToSearch, Find_Progress, TheEnumeration, CaseSensitive);

	GVC.flushCache();
    Interface.stopASheet(Find);
    reloadDataInGrid();
}

   /**
    * After duplicating, the main query popup is rebuilt with table entries only, and table info is
    * refreshed.
    */
   public void duplicateTableOKAction(NSObject sender)
	{
        String tableToDupe = DuplicateTable_Tables.titleOfSelectedItem();
        String newName = DuplicateTable_Name.stringValue();
        getEngine().duplicateTable(tableToDupe, newName, DuplicateTable_CopyData.state() == 1);
        Interface.stopASheet(DuplicateTable);
		Main_TableView_Queries.removeAllItems();
			addStandardQueries(Main_TableView_Queries);
        tableInfoManager().databaseChanged();
	}

   public void duplicateTableCancelAction(NSObject sender)
	{
        Interface.stopASheet(DuplicateTable);
	}

   public void getTablesInto(NSMutableArray tables)
    {
        String[] TheTables=getTables();
        for (int i=0; i < TheTables.length; i++)
        {
            tables.addObject(NSString.stringWithString(TheTables[i]));
        }
    }
    
    public String[] getTables()
    {
        return getEngine().getTables();
    }

    public void duplicateTableAction(NSObject sender)
    {
        String[] TheTables=getEngine().getTables();
        Interface.populatePopUp(DuplicateTable_Tables, TheTables, true);
        Interface.startASheet(DuplicateTable, window(), this);
    }


    /**
     * Adds the change to GridFontSize and returns the new size, for example 10 plus 1 gives 11.
     */
    protected float changeGridFontSizeBy(float ChangeBy)
    {
        GridFontSize += ChangeBy;
        changeGridFontSize(GridFontSize);
        return GridFontSize;
    }
    
    protected float changeGridFontSize(float ChangeTo)
    {
        return 9.0F;
    }


/**
* Returns the title of all the available table templates.
* @return An array of the names of the table templates.
*/

public String[] getTableTemplates()
{
// The order of these names is the wizard menu index that setupFromWizard switches on, so a reorder
// here must be matched there.
String[] A={ Interface.getTranslation("Addresses"),
  Interface.getTranslation("Stock List"),
  Interface.getTranslation("Network"),
  Interface.getTranslation("Customers"),
  Interface.getTranslation("Staff")};
 
return A;
}

/**
* Fills the table creator with fields from a template.
*/

public void setupFromWizard()
{
// The selected menu index picks the template: 0 Addresses, 1 Stock List, 2 Network, 3 Customers, 4
// Staff. Fields marked with 1 are primary keys, CHAR fields get parameter 50, and ENUM fields are
// used only on MySQL, with CHAR(50) in their place elsewhere.
int Num=NewTable_Wizard.indexOfSelectedItem();
NTDS.clearTable();
 
if (Num==0) // Addresses
{
NTDS.addField("ID", getEngine().getSimpleType("INT"), new Integer(1), null);
NTDS.addField("FirstName", "CHAR", new Integer(0), "50");
NTDS.addField("Surname", "CHAR", new Integer(0), "50");
NTDS.addField("Address", "CHAR", new Integer(0), "50");
NTDS.addField("Phone", "CHAR", new Integer(0), "50");
NTDS.addField("EMail", "CHAR", new Integer(0), "50");
}
 
if (Num==1) // Stock List
{
NTDS.addField("ProductID", getEngine().getSimpleType("INT"), new Integer(1), null);
NTDS.addField("ProductName", "CHAR", new Integer(0), "50");
NTDS.addField("Manufacturer", "CHAR", new Integer(0), "50");
NTDS.addField("CostPrice", getEngine().getSimpleType("FLOAT"), new Integer(0), null);
NTDS.addField("SellPrice", getEngine().getSimpleType("FLOAT"), new Integer(0), null);
NTDS.addField("Quantity", getEngine().getSimpleType("INT"), new Integer(0), null);
NTDS.addField("ReorderThreshold", getEngine().getSimpleType("INT"), new Integer(0), null);
}
 
if (Num==2) // Network
{
NTDS.addField("IP", "CHAR", new Integer(1), "50");
NTDS.addField("UserName", "CHAR", new Integer(0), "50");
if (getEngine().isMySQL())
 {
NTDS.addField("Platform", "ENUM", new Integer(0), "'Mac OS X','Mac OS 9','Solaris','AS/400','IRIX','RISC OS','Windows','HP/UX','QNX'");
 }
else
 {
NTDS.addField("Platform", "CHAR", new Integer(0), "50");
 }
NTDS.addField("Department", "CHAR", new Integer(0), "50");
}
 
if (Num==3) // Customers
{
NTDS.addField("ID", getEngine().getSimpleType("INT"), new Integer(1), null);
NTDS.addField("Name", "CHAR", new Integer(0), "50");
NTDS.addField("EMail", "CHAR", new Integer(0), "50");
NTDS.addField("OnMailingList", "BIT", new Integer(0), null);
}
 
if (Num==4) // Staff
{
NTDS.addField("ID", getEngine().getSimpleType("INT"), new Integer(1), null);
NTDS.addField("Title", "CHAR", new Integer(0), "50");
NTDS.addField("FirstName", "CHAR", new Integer(0), "50");
NTDS.addField("Surname", "CHAR", new Integer(0), "50");
NTDS.addField("EMail", "CHAR", new Integer(0), "50");
if (getEngine().isMySQL())
{
NTDS.addField("Department", "ENUM", new Integer(0), "'Human Resources','Accounts','IT Support','Call Centre','Engineering'");
 }
else
{
NTDS.addField("Department", "CHAR", new Integer(0), "50");
 }
if (getEngine().isMySQL())
{
 NTDS.addField("Gender", "ENUM", new Integer(0), "'Male','Female'");
 }
else
{
 NTDS.addField("Gender", "CHAR", new Integer(0), "50");
 }
NTDS.addField("StartDate", "DATE", new Integer(0), null);
NTDS.addField("Pension", "BIT", new Integer(0), null);
}
 
if (Num==5) // All types
{
// Index 5 adds one field per Engine-supported type, named Name0, Name1 and so on.
Vector Types=getEngine().getSupportedTypes();
for (int i=0; i < Types.size(); i++)
{
 String Type=(String)Types.elementAt(i);
NTDS.addField("Name" + String.valueOf(i), Type, new Integer(0), null);
}
}
 
NewTable_List.reloadData();
}

public void getColumnNamesForTableName_into(NSString tablename, NSMutableArray columnNames)
{
    String[] names=getEngine().getColumnNames(tablename.toString());
    for (int i=0; i < names.length; i++)
    {
        String name = names[i];
        columnNames.addObject(NSString.stringWithString(name));
    }
}

public void getSupportedTypesInto(NSMutableArray types)
    {
        Vector Types=getEngine().getSupportedTypes();
        for (int i=0;i<Types.size();i++)
        {
            String Type=(String)Types.elementAt(i);
            types.addObject(NSString.stringWithString(Type));
        }
    }
    
    public boolean applicationOpenFile(NSApplication theApplication, String filename)
    {
        Interface.debug("applicationOpenFile");
        return true;
    }
    
/**
 * Done closes the sheet and refreshes the menus. Edit opens the selected query in its editor, and
 * Delete asks before removing it; both do nothing when no row is selected.
 */
public void QueryManager(Object sender)
{
    if (sender==QueryManager_Done)
    {
        Interface.stopASheet(QueryManager_2);
        updateQueryMenus();
        return;
    }

    if (sender==QueryManager_Edit)
    {
        int Row=QueryManager_Table.selectedRow().intValue();
        if (Row==-1) return;
        String Name=QMDS.getNameForRow(Row);
        QueryManager_EditQuery(Name);
    }

    if (sender==QueryManager_Delete)
    {
        int Row=QueryManager_Table.selectedRow().intValue();
        if (Row==-1) return;
        
        int Res=Interface.sureToDeleteQuery();
        if (Res==0) return;
        
        String Name=QMDS.getNameForRow(Row);
        getQueryManager().deleteQuery(Name);
        QueryManager_Table.reloadData();
        return;
    }    
}

/**
 * The manager sheet is closed before another sheet opens on the same window. A STRING query is
 * loaded into the Advanced Query sheet and an OBJECT query into the Query Builder, each by calling
 * its action with the name field as sender.
 */
public void QueryManager_EditQuery(String Name)
{
    String Type=getQueryManager().getTypeOf(Name);
    
    if (Type.equals("STRING"))
    {
        Interface.stopASheet(QueryManager_2);
        updateQueryMenus();
        showAdvancedQuery(false);
        AdvancedQuery_Menu.setStringValue(Name);
        AdvancedQuery(AdvancedQuery_Menu);
        return;
    }
    
    if (Type.equals("OBJECT"))
    {
        Interface.stopASheet(QueryManager_2);
        updateQueryMenus();
        showQueryBuilder(null);
        SQLBuilder_Queries.setStringValue(Name);
        SQLBuilder(SQLBuilder_Queries);
        return;
    }

    Interface.error("QueryManager_EditQuery() problem");
    return;
}

	public void RefreshContext(NSObject sender)
	{
		RefreshContext();
	}
	
	public void RefreshContext()
	{
			requery_TableView();
	}

    public Engine getEngine()
    {
        return TheEngine;
    }
    
	public void setupEditor()
	{
	}
    
    
    /**
     * The sender is cast to a toolbar item; "zoomin" and "zoomout" change the grid font size by +1
     * and -1.
     */
    public void ZoomActions(NSObject sender)
    {
			NSToolbarItem TI=(NSToolbarItem)sender;
        if (TI.itemIdentifier().equals("zoomin"))
        {
            changeGridFontSizeBy(1);
        }
        if (TI.itemIdentifier().equals("zoomout"))
        {
            changeGridFontSizeBy(-1);
        }
    }

    public void AppBuilderActions(Object sender)
    {
    }
   
	public void closeFind()
	{
		if (Find.isVisible()) Find.orderOut(null);
	}
	
	
    public boolean canPlaceObject()
    {
    	return false;
    }

	public void deleteCurrentObject()
	{
	}
	
	public boolean canDeleteObject()
	{
		return false;
	}
	
	public boolean canSetupTemplate()
	{
		return false;
	}

    public boolean canOpenFormEditor()
    {
        return hasValidProjectPackage();
    }

    public boolean canOpenPublisher()
    {
        return hasValidProjectPackage();
    }

    public boolean canOpenContentManager()
    {
        return hasValidProjectPackage();
    }

    public void ContentManagerActions(Object sender)
    {
    }
    
	/**
	 * Copies the importer's statement count and errors to the panel only when its NeedsUpdate flag
	 * is set, then clears the flag; the button reads "Stop" while the importer is running.
	 */
	public void sqlImporterTimerFired(Object O)
	{
        if (!getSQLImporter().NeedsUpdate) return;
            
        int StatementCount=getSQLImporter().StatementCount;
        SQLDumpImporter_Progress.setStringValue(String.valueOf(StatementCount) + " statement(s) executed.");
        SQLDumpImporter_Errors.setString(getSQLImporter().getErrors());
        
        getSQLImporter().NeedsUpdate=false;
        if (getSQLImporter().isRunning()) SQLDumpImporter_Cancel.setTitle("Stop");
                else SQLDumpImporter_Cancel.setTitle("Cancel");
	}
    
	/**
	 * Cancel stops the import, closes the panel and refreshes the query menus. Import starts the
	 * timer, refreshes the panel, and starts the importer's thread, refreshing once more after the
	 * start.
	 */
	public void SQLDumpImporterActions(Object sender)
	{
		if (sender==SQLDumpImporter_Cancel)
		{
			SQLDumpImporter_Cancel.setTitle("Cancel");
            getSQLImporter().stopProcess();
			getSQLImporter().closePanel();
		    updateQueryMenus();
			return;
		}
    
        if (sender==SQLDumpImporter_Import)
		{
			getSQLImporter().setupTimer();
			sqlImporterTimerFired(null);
            SQLDumpImporter_Cancel.setTitle("Stop");
			// A Thread starts only once, so each import runs the importer on a thread of its own.
			new Thread(getSQLImporter()).start();
			sqlImporterTimerFired(null);
		}  
	}

    public void FormManagerActions(Object sender)
    {
    }

	/**
	 * Saves a resized column's width under the same host~database~identifier key that testDB
	 * reads, for example a width of 120 for "localhost~shop~orders.id"; nothing is saved while no
	 * database is current.
	 */
	public void tableViewColumnDidResize(NSNotification aNotification)
	{
        NSDictionary NSD = aNotification.userInfo();
        NSTableColumn TC = Rococoa.cast(NSD.objectForKey("NSTableColumn"), NSTableColumn.class);
        
        if (getEngine().getCurrentDB()!=null)
        {
            String Key = getEngine().getCurrentHost() + "~" + getEngine().getCurrentDB() + "~" + TC.identifier();
            Interface.setPref(Key, new Integer(TC.width().intValue()));
        }
    }

    public void tableViewDidClickTableColumn(NSTableView tableView, NSTableColumn tableColumn)
    {
    }


    public void NewScriptActions(Object sender)
    {
    }

    public void HelpActions(Object sender)
    {
    }





    /**
     * Runs the statement with history recording and a full rebuild, closes the sheet, adds the
     * statement to the combo box's list, and saves it into the chosen collection when the save
     * checkbox is on.
     */
    public void quickQueryOKAction(NSObject sender)
    {
        String TheQuery=QuickQuery_Statement.stringValue();
        testDB(TheQuery, true, true);
        Interface.stopASheet(QuickQuery);
        QuickQuery_Statement.addItemWithObjectValue(NSString.stringWithString(TheQuery));
        if (QuickQuery_SaveCheckBox.state()==1)
        {
            QueryList.saveSQL_withName_toCollection(NSString.stringWithString(TheQuery), NSString.stringWithString(QuickQuery_Name.stringValue()), NSString.stringWithString(QuickQuery_Collections.titleOfSelectedItem()));
        }
    }

    public void quickQueryCancelAction(NSObject sender)
    {
        Interface.stopASheet(QuickQuery);
    }

    public void AutoBuildActions(Object sender)
    {

    }

}
