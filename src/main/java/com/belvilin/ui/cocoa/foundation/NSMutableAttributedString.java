/*
 * Builds and grows mutable Cocoa attributed strings: create allocates one and initializes it from
 * plain text, and appendAttributedString adds another attributed string to its end.
 */
package com.belvilin.ui.cocoa.foundation;

import org.rococoa.NSClass;
import org.rococoa.Rococoa;

public abstract class NSMutableAttributedString extends NSAttributedString {

	private static final _Class CLASS = Rococoa.createClass("NSMutableAttributedString", _Class.class);
	
	public static NSMutableAttributedString create(final String string) {
		// The init result is cast back to the mutable Java type so that appendAttributedString can
		// be called on it.
		return Rococoa.cast(CLASS.alloc().initWithString(string), NSMutableAttributedString.class);
	}
	
	public static interface _Class extends NSClass {
		NSMutableAttributedString alloc();
	}

	public abstract void appendAttributedString(final NSAttributedString string);
}
