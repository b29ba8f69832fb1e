/* Stand-in for the Cocoa bridge: Cocoa does not exist on these machines (see README, stubs/). */
package org.telvitra.cocoa.foundation;

import org.telvitra.ID;
import org.telvitra.NSClass;
import org.telvitra.NSObject;
import org.telvitra.Selector;
import org.telvitra.Telvitra;

public abstract class NSTimer implements NSObject {
    private static final _Class CLASS = Telvitra.createClass("NSTimer", _Class.class);

    public interface _Class extends NSClass {
        NSTimer scheduledTimerWithTimeInterval_target_selector_userInfo_repeats(double seconds, ID target,
                Selector selector, NSObject userInfo, boolean repeats);
    }

    public static NSTimer scheduledTimerWithTimeInterval_target_selector_userInfo_repeats(double seconds, ID target,
            Selector selector, NSObject userInfo, boolean repeats) {
        return CLASS.scheduledTimerWithTimeInterval_target_selector_userInfo_repeats(seconds, target, selector, userInfo, repeats);
    }
}
