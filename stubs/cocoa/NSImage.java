/* Stand-in for Cocoa, which does not exist on these machines (see README, stubs/). */
package cocoa;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** An image, by name: a placeholder whose description is its name; one object per name. */
public class NSImage extends NSObject {
    private static final Map<String, NSImage> NAMED = new ConcurrentHashMap<>();
    public final String name;

    private NSImage(String name) {
        this.name = name;
    }

    public static NSImage imageNamed(String name) {
        return name == null ? null : NAMED.computeIfAbsent(name, NSImage::new);
    }

    @Override
    public String description() {
        return name;
    }
}
