/* Stand-in for Cocoa, which does not exist on these machines (see README, stubs/). */
package cocoa;

import java.util.Timer;
import java.util.TimerTask;

import org.rococoa.Selector;
import org.rococoa.internal.Bridge;

/** A timer that fires on the application's run loop, sending its selector to its target with itself. */
public class NSTimer extends NSObject {
    private static final Timer CLOCK = new Timer("NSTimer", true);

    public static NSTimer scheduledTimerWithTimeInterval_target_selector_userInfo_repeats(double seconds, NSObject target,
            Selector selector, Object userInfo, boolean repeats) {
        NSTimer timer = new NSTimer();
        long ms = Math.max(1, (long) (seconds * 1000));
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                NSApplication.sharedApplication().post(() -> Bridge.send(target, Bridge.messageName(selector.getName()), timer));
            }
        };
        if (repeats) {
            CLOCK.schedule(task, ms, ms);
        } else {
            CLOCK.schedule(task, ms);
        }
        return timer;
    }
}
