package com.belvilin.ui.cocoa;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.Vector;

import org.junit.Test;

/** Rules the jobs rest on. */
public class RulesTest {

	/** Engine.setupSupportedTypes lists the server's type names in the order QuickSort.sort returns. */
	@Test
	public void quickSortPutsTypeNamesInAscendingOrder() {
		Vector<String> types = new Vector<>(List.of("VARCHAR", "INT", "TEXT", "BIGINT", "DATE", "CHAR", "BLOB", "TINYINT", "INT"));
		assertEquals(List.of("BIGINT", "BLOB", "CHAR", "DATE", "INT", "INT", "TEXT", "TINYINT", "VARCHAR"), QuickSort.sort(types));
		assertEquals(List.of(), QuickSort.sort(new Vector<String>()));
	}

	/** Engine.getEnumOptionsArray trims a column type's closing "')" with Common.trim. */
	@Test
	public void trimRemovesTheWholeSuffix() {
		assertEquals("enum('a','b", Common.trim("enum('a','b')", "')"));
	}
}
