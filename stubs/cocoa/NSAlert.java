/* Stand-in for Cocoa, which does not exist on these machines (see README, stubs/). */
package cocoa;

import java.util.ArrayList;
import java.util.List;

/**
 * An alert: runModal prints "[alert] heading - text [buttons]" and answers with the button the
 * user picks (User.nextAlertAnswer: 0 first, 1 second, 2 third): 1 for the first (default), 0 for
 * the second (alternate), -1 for the third (other).
 */
public class NSAlert extends NSObject {
    private static final int[] CODES = {1, 0, -1};
    public String messageText = "";
    public String informativeText = "";
    /** Default, alternate and other button titles; null for a button not given. */
    public final String[] buttons = new String[3];

    public static NSAlert alertWithMessageText_defaultButton_alternateButton_otherButton_informativeTextWithFormat(
            String title, String defaultButton, String alternateButton, String otherButton, String text) {
        NSAlert a = new NSAlert();
        a.messageText = title == null ? "" : title;
        a.informativeText = text == null ? "" : text;
        // As Cocoa: with no default button title, the default button is "OK".
        a.buttons[0] = defaultButton == null ? "OK" : defaultButton;
        a.buttons[1] = alternateButton;
        a.buttons[2] = otherButton;
        return a;
    }

    public int runModal() {
        List<String> shown = new ArrayList<>();
        for (String b : buttons) {
            if (b != null) {
                shown.add(b);
            }
        }
        System.out.println("[alert] " + messageText + " - " + informativeText + " " + shown);
        int answer = User.nextAlertAnswer();
        if (answer < 0 || answer > 2 || buttons[answer] == null) {
            throw new IllegalStateException("alert \"" + messageText + "\" has no button " + answer + ": " + shown);
        }
        return CODES[answer];
    }
}
