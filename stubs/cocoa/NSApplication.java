/* Stand-in for Cocoa, which does not exist on these machines (see README, stubs/). */
package cocoa;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;

import org.rococoa.Selector;
import org.rococoa.internal.Bridge;

/**
 * The application: its delegate, main menu, key window, and run(), which tells the delegate the
 * application has launched and then serves a queue of tasks (timers, work from other threads,
 * the user's calls) until terminate:.
 */
public class NSApplication extends NSObject {
    private static final NSApplication SHARED = new NSApplication();
    private final BlockingQueue<Runnable> tasks = new LinkedBlockingQueue<>();
    private volatile Thread mainThread;
    private volatile boolean running;
    public volatile NSObject delegate;
    public volatile NSMenu mainMenu;
    public volatile NSWindow keyWindow;
    /** The last document window (not a panel) brought to the front. */
    public volatile NSWindow mainWindow;
    public volatile NSWindow modalWindow;

    public static NSApplication sharedApplication() {
        return SHARED;
    }

    public static boolean isMainThread() {
        Thread main = SHARED.mainThread;
        return main == null ? Thread.currentThread().getName().equals("main") : Thread.currentThread() == main;
    }

    public boolean isRunning() {
        return running;
    }

    public void setDelegate(NSObject delegate) {
        this.delegate = delegate;
    }

    public NSObject delegate() {
        return delegate;
    }

    public void setMainMenu(NSMenu menu) {
        mainMenu = menu;
    }

    public NSMenu mainMenu() {
        return mainMenu;
    }

    public void run() {
        mainThread = Thread.currentThread();
        running = true;
        if (delegate != null && delegate.respondsTo("applicationDidFinishLaunching", 1)) {
            Bridge.send(delegate, "applicationDidFinishLaunching",
                    NSNotification.notificationWithName_object("NSApplicationDidFinishLaunchingNotification", this));
        }
        while (running) {
            try {
                Runnable task = tasks.take();
                try {
                    task.run();
                } catch (RuntimeException | Error e) {
                    e.printStackTrace();
                }
            } catch (InterruptedException e) {
                break;
            }
        }
        mainThread = null;
    }

    public void terminate(Object sender) {
        tasks.add(() -> running = false);
    }

    /** Runs the work on the run loop (at once when already on it, or when no run loop serves) and waits for its result. */
    public <T> T perform(Callable<T> work) {
        if (!running || isMainThread()) {
            try {
                return work.call();
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        FutureTask<T> task = new FutureTask<>(work);
        tasks.add(task);
        try {
            return task.get();
        } catch (java.util.concurrent.ExecutionException e) {
            if (e.getCause() instanceof RuntimeException) throw (RuntimeException) e.getCause();
            if (e.getCause() instanceof Error) throw (Error) e.getCause();
            throw new IllegalStateException(e.getCause());
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Queues work for the run loop without waiting. */
    public void post(Runnable work) {
        tasks.add(work);
    }

    /**
     * Sends an action: to the target, or, for a nil target, to the first of the key window, its
     * delegate, the main window, its delegate and the application's delegate that responds to it.
     * Answers whether one did.
     */
    public boolean sendAction(String selector, NSObject target, NSObject sender) {
        NSObject receiver = target != null ? target : responderFor(selector);
        if (receiver == null) {
            return false;
        }
        Bridge.send(receiver, Bridge.messageName(selector), sender);
        return true;
    }

    /** The first object of the responder chain that responds to the selector, or null. */
    public NSObject responderFor(String selector) {
        String message = Bridge.messageName(selector);
        int argc = Bridge.argumentCount(selector);
        NSWindow window = keyWindow;
        NSWindow main = mainWindow;
        NSObject[] chain = {window, window == null ? null : window.delegate, main, main == null ? null : main.delegate,
                delegate, this};
        for (NSObject o : chain) {
            if (o != null && o.respondsTo(message, argc)) {
                return o;
            }
        }
        return null;
    }

    public void beginSheet_modalForWindow_modalDelegate_didEndSelector_contextInfo(NSWindow sheet, NSWindow window,
            NSObject modalDelegate, Selector didEnd, Object contextInfo) {
        sheet.sheetParent = window;
        sheet.makeKeyAndOrderFront(null);
    }

    public void endSheet(NSWindow sheet) {
        if (sheet.sheetParent != null && keyWindow == sheet) {
            keyWindow = sheet.sheetParent;
        }
        sheet.sheetParent = null;
    }

    /** Shows the window as the modal window and returns at once. */
    public int runModalForWindow(NSWindow window) {
        modalWindow = window;
        window.makeKeyAndOrderFront(null);
        return 0;
    }

    public void stopModal() {
        modalWindow = null;
    }

    public void orderFrontStandardAboutPanel(Object sender) {
        System.out.println("[window] About");
    }
}
