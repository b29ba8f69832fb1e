/* Stand-in for Cocoa, which does not exist on these machines (see README, stubs/). */
package cocoa;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** A colour: a named placeholder whose description is its name; one object per name. */
public class NSColor extends NSObject {
    private static final Map<String, NSColor> NAMED = new ConcurrentHashMap<>();
    public final String name;

    private NSColor(String name) {
        this.name = name;
    }

    private static NSColor named(String name) {
        return NAMED.computeIfAbsent(name, NSColor::new);
    }

    public static NSColor blackColor() {
        return named("black");
    }

    public static NSColor grayColor() {
        return named("gray");
    }

    public static NSColor lightGrayColor() {
        return named("lightGray");
    }

    public static NSColor whiteColor() {
        return named("white");
    }

    public static NSColor greenColor() {
        return named("green");
    }

    public static NSColor redColor() {
        return named("red");
    }

    public static NSColor blueColor() {
        return named("blue");
    }

    @Override
    public String description() {
        return name;
    }
}
