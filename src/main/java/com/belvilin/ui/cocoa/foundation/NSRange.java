package com.belvilin.ui.cocoa.foundation;

import org.rococoa.cocoa.CFIndex;
import org.rococoa.cocoa.CFRange;

/**
 * Renaming of CFRange to <em>NSRange</em>, following Apple's
 * Objective-C Foundation API trend when referring to Cocoa packages<br>
 * An NSRange object specifies any range of elements in an ordered collection
 * (such as an array or a set) or characters in a string. The range is specified
 * by the location of the first element or character and the number of elements
 * or characters after the first one in the range.
 *
 */
public class NSRange extends CFRange {

    /**
     * Creates a range with a specified location and length.
     * @param location The location of the range in a string, array, or set
     * @param length The number of characters in the range
     */
    public NSRange(final CFIndex location, final CFIndex length) {
        // Both values pass unchanged to CFRange, so the native layout is CFRange's, and this
        // subclass adds no fields of its own.
        super(location, length);
    }
}
