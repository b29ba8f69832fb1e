package com.belvilin.ui.cocoa;

import com.belvilin.ui.cocoa.application.NSOutlineView;
import com.belvilin.ui.cocoa.application.NSPopUpButton;
import com.belvilin.ui.cocoa.foundation.NSString;

/**
 * The window's query list: saves SQL to a named collection and shows the panels opened from the
 * outline. The collection is the window's QueryManager; the controller is handed over at start-up.
 */
public abstract class StorCollectionOutlineView extends NSOutlineView
{
	protected StorController Controller;

	public void setController(StorController TheController)
	{
		Controller = TheController;
	}

	public void saveSQL_withName_toCollection(NSString sql, NSString name, NSString collectionName)
	{
		if (!QueryManager.isQueryNameValid(name.toString()))
		{
			Interface.queryNameInvlaidDialog();
			return;
		}
		Controller.getQueryManager().addStringQuery(name.toString(), sql.toString());
		Controller.updateQueryMenus();
	}

	public void showConnectionPanel()
	{
		Controller.setupConnectionPanel();
		Interface.startASheet(Controller.connectionpanel, Controller.window(), Controller);
	}

	public void showEditTable()
	{
		Controller.editTable(null);
	}

	public void setupQuickQueryCollectionsList(NSPopUpButton popUp)
	{
		popUp.addItemWithTitle(Interface.getTranslation("Queries"));
	}

}
