/* Stand-in for the Cocoa bridge: Cocoa does not exist on these machines (see README, stubs/). */
package org.rococoa.cocoa.foundation;

import org.rococoa.ID;
import org.rococoa.NSClass;
import org.rococoa.NSObject;
import org.rococoa.Rococoa;
import org.rococoa.Selector;

public abstract class NSTimer implements NSObject {
    private static final _Class CLASS = Rococoa.createClass("NSTimer", _Class.class);

    public interface _Class extends NSClass {
        NSTimer scheduledTimerWithTimeInterval_target_selector_userInfo_repeats(double seconds, ID target,
                Selector selector, NSObject userInfo, boolean repeats);
    }

    public static NSTimer scheduledTimerWithTimeInterval_target_selector_userInfo_repeats(double seconds, ID target,
            Selector selector, NSObject userInfo, boolean repeats) {
        return CLASS.scheduledTimerWithTimeInterval_target_selector_userInfo_repeats(seconds, target, selector, userInfo, repeats);
    }
}
