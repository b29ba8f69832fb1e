/* Stand-in for Cocoa, which does not exist on these machines (see README, stubs/). */
package cocoa;

/** A number or truth value. */
public class NSNumber extends NSObject {
    public final Object value;

    public NSNumber(Object value) {
        this.value = value instanceof Boolean ? ((Boolean) value ? 1 : 0) : value;
    }

    public int intValue() {
        return ((Number) value).intValue();
    }

    @Override
    public String description() {
        return String.valueOf(value);
    }
}
