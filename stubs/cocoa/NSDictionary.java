/* Stand-in for Cocoa, which does not exist on these machines (see README, stubs/). */
package cocoa;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

/** Stand-in values under text keys. */
public class NSDictionary extends NSObject {
    public final Map<String, Object> map = new ConcurrentSkipListMap<>();

    public Object objectForKey(String aKey) {
        return aKey == null ? null : map.get(aKey);
    }

    public long count() {
        return map.size();
    }

    public NSArray allKeys() {
        return NSArray.of(new ArrayList<>(map.keySet()));
    }

    @Override
    public String description() {
        return map.toString();
    }
}
