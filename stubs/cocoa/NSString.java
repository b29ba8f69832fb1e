/* Stand-in for Cocoa, which does not exist on these machines (see README, stubs/). */
package cocoa;

/** Text; the bridge hands plain Java strings, this wraps one where an object is needed. */
public class NSString extends NSObject {
    public String value = "";

    public NSString() {
    }

    public NSString(String value) {
        this.value = value == null ? "" : value;
    }

    public NSString initWithString(String s) {
        value = s == null ? "" : s;
        return this;
    }

    public int intValue() {
        return org.rococoa.internal.Bridge.number(value).intValue();
    }

    public long length() {
        return value.length();
    }

    @Override
    public String description() {
        return value;
    }
}
