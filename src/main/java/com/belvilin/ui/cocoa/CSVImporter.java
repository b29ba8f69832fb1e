/*
 * Reuses TabImporter's import, with the cell delimiter overridden to a comma.
 */
package com.belvilin.ui.cocoa;

public class CSVImporter extends TabImporter {

	protected String getCellDelimeter() {
		return ",";
	}

}
