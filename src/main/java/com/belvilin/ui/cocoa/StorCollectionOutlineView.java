package com.belvilin.ui.cocoa;

import com.belvilin.ui.cocoa.application.NSOutlineView;
import com.belvilin.ui.cocoa.application.NSPopUpButton;
import com.belvilin.ui.cocoa.foundation.NSString;

/**
 * The concrete subclass supplies saving SQL to a named collection and the panels shown from the
 * outline.
 */
public abstract class StorCollectionOutlineView extends NSOutlineView
{
	public abstract void saveSQL_withName_toCollection(NSString sql, NSString name, NSString collectionName);
	public abstract void showConnectionPanel();
	public abstract void showEditTable();
	public abstract void setupQuickQueryCollectionsList(NSPopUpButton popUp);

}
