/* Stand-in for Cocoa, which does not exist on these machines (see README, stubs/). */
package cocoa;

public class NSMutableDictionary extends NSDictionary {
    public static NSMutableDictionary dictionaryWithCapacity(long numItems) {
        return new NSMutableDictionary();
    }

    /** Cocoa refuses a nil object or key. */
    public void setObject_forKey(Object anObject, String aKey) {
        if (anObject == null || aKey == null) {
            throw new IllegalArgumentException("NSMutableDictionary: nil object or key for key " + aKey);
        }
        map.put(aKey, anObject);
    }

    public void setDictionary(NSDictionary other) {
        map.clear();
        if (other != null) {
            map.putAll(other.map);
        }
    }

    public void removeObjectForKey(String aKey) {
        map.remove(aKey);
    }
}
