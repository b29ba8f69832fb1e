/*
 * Static Cocoa helpers for ending a sheet and for building attributed strings from named style
 * presets. Each preset maps to a font, a colour, or both, under Cocoa's standard attribute keys.
 */
package com.belvilin.ui.cocoa;

import com.belvilin.ui.cocoa.application.NSApplication;
import com.belvilin.ui.cocoa.application.NSColor;
import com.belvilin.ui.cocoa.application.NSFont;
import com.belvilin.ui.cocoa.application.NSImage;
import com.belvilin.ui.cocoa.application.NSPanel;
import com.belvilin.ui.cocoa.application.NSWindow;
import com.belvilin.ui.cocoa.foundation.NSAttributedString;
import com.belvilin.ui.cocoa.foundation.NSMutableDictionary;
import com.belvilin.ui.cocoa.foundation.NSString;

import org.rococoa.cocoa.foundation.NSUInteger;

public class CocoaCommon {

	public static void saveSheet(NSWindow docWindow, Object modalDelegate,
			String name, String Path, String MethodName) {		
	}

	/**
	 * Three steps run in order: ending the sheet through the shared application, ending the
	 * application's modal loop, and then closing the panel.
	 */
	static public void stopASheet(NSPanel panel) {
		NSApplication.sharedApplication().endSheet(panel);
		NSApplication.sharedApplication().stopModal();
		panel.close();
	}


	static public NSImage proportionalImageScale(NSImage TheImage, float LargestSize, boolean Clone) {
		return null;
	}	 

	/**
	 * The style names are exclusive, so at most one branch fills the dictionary. An unknown style
	 * leaves it empty and gives plain text, while a null Style throws at the first equals call.
	 * For example, "small-bold-grey" at 11 gives grey text in an 11-point bold system font.
	 */
	public static NSAttributedString makeAttributedString(String Text, String Style, float FontSize) {
		// The capacity of 1 is only an initial size; two-attribute styles grow the dictionary to
		// two entries.
		NSMutableDictionary Styles = NSMutableDictionary.dictionaryWithCapacity(new NSUInteger(1));
		if (Style.equals("small-bold-black-offset")) {
			// "NSFont" and "NSColor" are the literal values of Cocoa's font and foreground-colour
			// attribute names.
			Styles.setObject_forKey(
				NSFont.boldSystemFontOfSize(FontSize), 
				NSString.stringWithString("NSFont"));
		}
		// This style and "small-bold-black-offset" produce the same attributes: a bold font and no
		// colour entry, so the text colour stays at its default.
		if (Style.equals("small-bold-black")) {
			Styles.setObject_forKey(
				NSFont.boldSystemFontOfSize(FontSize), 
				NSString.stringWithString("NSFont"));
		}
		if (Style.equals("small-bold-grey")) {
			Styles.setObject_forKey(
				NSColor.grayColor(), 
				NSString.stringWithString("NSColor"));
			Styles.setObject_forKey(
				NSFont.boldSystemFontOfSize(FontSize), 
				NSString.stringWithString("NSFont"));
		}
		if (Style.equals("small-bold-lightgrey")) {
			Styles.setObject_forKey(
				NSColor.lightGrayColor(), 
				NSString.stringWithString("NSColor"));
			Styles.setObject_forKey(
				NSFont.boldSystemFontOfSize(FontSize), 
				NSString.stringWithString("NSFont"));
		}
		if (Style.equals("small-bold-white")) {
			Styles.setObject_forKey(
				NSColor.whiteColor(), 
				NSString.stringWithString("NSColor"));
			Styles.setObject_forKey(
				NSFont.boldSystemFontOfSize(FontSize), 
				NSString.stringWithString("NSFont"));
		}
		if (Style.equals("small-white")) {
			Styles.setObject_forKey(
				NSColor.whiteColor(), 
				NSString.stringWithString("NSColor"));
			Styles.setObject_forKey(
				NSFont.systemFontOfSize(FontSize), 
				NSString.stringWithString("NSFont"));
		}
		if (Style.equals("small-black")) {
			Styles.setObject_forKey(
				NSColor.blackColor(), 
				NSString.stringWithString("NSColor"));
			Styles.setObject_forKey(
				NSFont.systemFontOfSize(FontSize), 
				NSString.stringWithString("NSFont"));
		}		
		if (Style.equals("small-grey")) {
			Styles.setObject_forKey(
				NSColor.grayColor(), 
				NSString.stringWithString("NSColor"));
			Styles.setObject_forKey(
				NSFont.systemFontOfSize(FontSize), 
				NSString.stringWithString("NSFont"));
		}		
		// The three plain colour styles set no font, so FontSize has no effect on them.
		if (Style.equals("green")) {
			Styles.setObject_forKey(
				NSColor.greenColor(), 
				NSString.stringWithString("NSColor"));
		}
		if (Style.equals("red")) {
			Styles.setObject_forKey(
				NSColor.redColor(), 
				NSString.stringWithString("NSColor"));
		}
		if (Style.equals("blue")) {
			Styles.setObject_forKey(
				NSColor.blueColor(), 
				NSString.stringWithString("NSColor"));
		}

		return NSAttributedString.attributedStringWithAttributes(Text,Styles);
	}	
}
