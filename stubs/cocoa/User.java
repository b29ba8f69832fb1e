/* Stand-in for Cocoa, which does not exist on these machines (see README, stubs/). */
package cocoa;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.rococoa.internal.Bridge;

/**
 * What a person does with the program, for tests and for acting by hand: type, click,
 * choose pop-up and menu items, select and edit table rows, answer alerts and pick files. Each
 * call runs on the application's run loop. Controls are given as the program's outlets.
 */
public final class User {
    private static final ConcurrentLinkedQueue<Integer> ALERT_ANSWERS = new ConcurrentLinkedQueue<>();
    private static final ConcurrentLinkedQueue<String> PANEL_FILES = new ConcurrentLinkedQueue<>();

    private User() {
    }

    private static <T extends NSObject> T standIn(Object control, Class<T> type) {
        return type.cast(Bridge.toNative(control));
    }

    private static void onMain(Runnable r) {
        NSApplication.sharedApplication().perform(() -> {
            r.run();
            return null;
        });
    }

    public static void type(Object control, String text) {
        onMain(() -> standIn(control, NSObject.class).receive("setStringValue", new Object[] {text}));
    }

    /** Clicks a button (a check box changes its state first) and sends its action. */
    public static void click(Object control) {
        onMain(() -> {
            NSControl c = standIn(control, NSControl.class);
            if (c instanceof NSButton && isCheck(c)) {
                NSButton b = (NSButton) c;
                b.setState(b.state() == 0 ? 1 : 0);
            }
            c.performClick();
        });
    }

    /** Clicks the button with this title in the window (a button the program has no outlet for). */
    public static void clickButton(Object window, String title) {
        NSButton b = NSApplication.sharedApplication().perform(() -> button(standIn(window, NSWindow.class).contentView(), title));
        if (b == null) {
            throw new IllegalArgumentException("no button " + title);
        }
        click(b);
    }

    private static NSButton button(NSView view, String title) {
        if (view instanceof NSButton && title.equals(((NSButton) view).title())) {
            return (NSButton) view;
        }
        for (NSView v : view.subviews) {
            NSButton b = button(v, title);
            if (b != null) {
                return b;
            }
        }
        return null;
    }

    private static boolean isCheck(NSObject o) {
        Object type = o.property("buttonTypeName");
        return "check".equals(type) || "switch".equals(type) || "radio".equals(type);
    }

    /**
     * Clicks a cell of a matrix: a radio cell turns on and the others off, a check-box cell changes
     * its state; the matrix sends its action.
     */
    public static void clickCell(Object matrix, int row, int column) {
        onMain(() -> {
            NSMatrix m = standIn(matrix, NSMatrix.class);
            NSCell cell = m.cellAtRow_column(row, column);
            if ("radio".equals(cell.property("buttonTypeName"))) {
                m.selectCellAtRow_column(row, column);
            } else if (isCheck(cell) || cell instanceof NSButtonCell) {
                cell.setState(cell.state() == 0 ? 1 : 0);
            }
            m.performClick();
        });
    }


    /** Chooses the pop-up item with this title and sends the pop-up's action. */
    public static void choose(Object popUp, String title) {
        onMain(() -> {
            NSPopUpButton p = standIn(popUp, NSPopUpButton.class);
            if (p.indexOfItemWithTitle(title) < 0) {
                throw new IllegalArgumentException("no item " + title + " in " + titles(popUp));
            }
            p.selectItemWithTitle(title);
            p.performClick();
        });
    }

    /**
     * Chooses the main-menu item with this tag: asked validateMenuItem: first, as Cocoa does, then
     * sent. Answers false when the item is disabled.
     */
    public static boolean chooseMenuItem(int tag) {
        return NSApplication.sharedApplication().perform(() -> {
            NSMenuItem item = NSApplication.sharedApplication().mainMenu().itemWithTag(tag);
            if (item == null) {
                throw new IllegalArgumentException("no main-menu item with tag " + tag);
            }
            return chooseItem(item);
        });
    }

    /** Chooses the main-menu item with this title (items without a tag of their own). */
    public static boolean chooseMenuItem(String title) {
        return NSApplication.sharedApplication().perform(() -> {
            NSMenuItem item = find(NSApplication.sharedApplication().mainMenu(), title);
            if (item == null) {
                throw new IllegalArgumentException("no main-menu item " + title);
            }
            return chooseItem(item);
        });
    }

    private static NSMenuItem find(NSMenu menu, String title) {
        for (NSMenuItem i : menu.items) {
            if (title.equals(i.title())) {
                return i;
            }
            NSMenuItem sub = i.submenu == null ? null : find(i.submenu, title);
            if (sub != null) {
                return sub;
            }
        }
        return null;
    }

    private static boolean chooseItem(NSMenuItem item) {
        NSObject receiver = item.target != null ? item.target : NSApplication.sharedApplication().responderFor(item.action);
        if (receiver == null) {
            return false;
        }
        if (receiver.respondsTo("validateMenuItem", 1)
                && !Bridge.truth(Bridge.send(receiver, "validateMenuItem", item))) {
            return false;
        }
        Bridge.send(receiver, Bridge.messageName(item.action), item);
        return true;
    }

    /**
     * Clicks the item with this identifier in the window's toolbar: asked validateToolbarItem:
     * first, as Cocoa does, then sent. Answers false when the item is disabled.
     */
    public static boolean clickToolbarItem(Object window, String identifier) {
        return NSApplication.sharedApplication().perform(() -> {
            for (NSToolbarItem i : standIn(window, NSWindow.class).toolbar().items) {
                if (identifier.equals(i.itemIdentifier())) {
                    NSObject receiver = i.target != null ? i.target : NSApplication.sharedApplication().responderFor(i.action);
                    if (receiver != null && receiver.respondsTo("validateToolbarItem", 1)
                            && !Bridge.truth(Bridge.send(receiver, "validateToolbarItem", i))) {
                        return false;
                    }
                    return NSApplication.sharedApplication().sendAction(i.action, i.target, i);
                }
            }
            throw new IllegalArgumentException("no toolbar item " + identifier);
        });
    }

    public static void selectRows(Object table, Integer... rows) {
        onMain(() -> standIn(table, NSTableView.class).selectRows(Arrays.asList(rows)));
    }

    public static void editCell(Object table, String identifier, int row, Object value) {
        onMain(() -> standIn(table, NSTableView.class).editCell(identifier, row, value));
    }

    /** The button the next alert is answered with: 0 first (the default), 1 second, 2 third. */
    public static void answerNextAlert(int button) {
        ALERT_ANSWERS.add(button);
    }

    public static int nextAlertAnswer() {
        Integer answer = ALERT_ANSWERS.poll();
        return answer == null ? 0 : answer;
    }

    /** The file the next open or save panel picks; with none set, the panel is cancelled. */
    public static void pickFile(String path) {
        PANEL_FILES.add(path);
    }

    public static String nextPanelFile() {
        return PANEL_FILES.poll();
    }

    // Reading back what the program shows.

    public static String stringValue(Object control) {
        return NSApplication.sharedApplication().perform(
                () -> Bridge.toJava(standIn(control, NSObject.class).receive("stringValue", new Object[0]), String.class).toString());
    }

    public static int state(Object control) {
        return NSApplication.sharedApplication().perform(
                () -> Bridge.number(standIn(control, NSObject.class).receive("state", new Object[0])).intValue());
    }

    public static String title(Object popUp) {
        return NSApplication.sharedApplication().perform(() -> standIn(popUp, NSPopUpButton.class).titleOfSelectedItem());
    }

    public static List<String> titles(Object popUp) {
        return NSApplication.sharedApplication().perform(() -> {
            List<String> titles = new ArrayList<>();
            for (NSMenuItem i : standIn(popUp, NSPopUpButton.class).menu().items) {
                titles.add(i.title());
            }
            return titles;
        });
    }

    public static int rows(Object table) {
        return NSApplication.sharedApplication().perform(() -> standIn(table, NSTableView.class).numberOfRows());
    }

    /** The cell as the table's data source gives it, as text (null for none). */
    public static String cell(Object table, String identifier, int row) {
        return NSApplication.sharedApplication().perform(() -> {
            Object v = standIn(table, NSTableView.class).cellValue(identifier, row);
            return v == null ? null : Bridge.toJava(v, String.class).toString();
        });
    }

    public static List<String> columns(Object table) {
        return NSApplication.sharedApplication().perform(() -> {
            List<String> ids = new ArrayList<>();
            for (NSTableColumn c : standIn(table, NSTableView.class).columns) {
                ids.add(c.identifier());
            }
            return ids;
        });
    }

    public static boolean isVisible(Object window) {
        return NSApplication.sharedApplication().perform(() -> standIn(window, NSWindow.class).isVisible());
    }

    public static String keyWindowTitle() {
        return NSApplication.sharedApplication().perform(() -> {
            NSWindow w = NSApplication.sharedApplication().keyWindow;
            return w == null ? null : w.title();
        });
    }

    /** Runs the work on the run loop and waits for it (e.g. to read several values at one moment). */
    public static <T> T onRunLoop(java.util.concurrent.Callable<T> work) {
        return NSApplication.sharedApplication().perform(work);
    }
}
