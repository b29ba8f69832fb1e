/* Stand-in for Cocoa, which does not exist on these machines (see README, stubs/). */
package cocoa;

/** A font: a placeholder with a name and a size, which only style text. */
public class NSFont extends NSObject {
    public final String name;
    public final double size;

    private NSFont(String name, double size) {
        this.name = name;
        this.size = size;
    }

    public static NSFont systemFontOfSize(double size) {
        return new NSFont("System", size);
    }

    public static NSFont boldSystemFontOfSize(double size) {
        return new NSFont("System Bold", size);
    }

    @Override
    public String description() {
        return name + " " + size;
    }
}
