/*
 * Table view whose subclasses supply the text to copy.
 */
package com.belvilin.ui.cocoa;

import com.belvilin.ui.cocoa.application.NSTableView;
import com.belvilin.ui.cocoa.foundation.NSString;

public abstract class StorGridTableView extends NSTableView
{
	public abstract NSString stringDataToCopy();
}
