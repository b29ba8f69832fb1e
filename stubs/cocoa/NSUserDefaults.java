/* Stand-in for Cocoa, which does not exist on these machines (see README, stubs/). */
package cocoa;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The user's defaults: a dictionary saved to one file, ~/.stor-defaults unless the system property
 * stor.defaults names another.
 */
public class NSUserDefaults extends NSObject {
    private static NSUserDefaults standard;
    private final File file;
    private final Map<String, Object> values = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    private NSUserDefaults(File file) {
        this.file = file;
        if (file.exists()) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                values.putAll((Map<String, Object>) in.readObject());
            } catch (IOException | ClassNotFoundException e) {
                System.err.println("NSUserDefaults: cannot read " + file + ": " + e);
            }
        }
    }

    public static synchronized NSUserDefaults standardUserDefaults() {
        if (standard == null) {
            String path = System.getProperty("stor.defaults", System.getProperty("user.home") + "/.stor-defaults");
            standard = new NSUserDefaults(new File(path));
        }
        return standard;
    }

    /** Forgets the loaded defaults, so the next use reads the file again. */
    public static synchronized void resetStandardUserDefaults() {
        standard = null;
    }

    public synchronized void setObject_forKey(Object value, String key) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, plain(value));
        }
        // Each set writes the whole file at once in this stub, whereas Cocoa saves changes to disk
        // later on its own.
        synchronize();
    }

    public synchronized Object objectForKey(String key) {
        return cocoa(values.get(key));
    }

    public synchronized NSDictionary dictionaryForKey(String key) {
        Object o = objectForKey(key);
        return o instanceof NSDictionary ? (NSDictionary) o : null;
    }

    public synchronized boolean synchronize() {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(new LinkedHashMap<>(values));
            return true;
        } catch (IOException e) {
            System.err.println("NSUserDefaults: cannot write " + file + ": " + e);
            return false;
        }
    }

    /** Stand-in values as plain Java values (maps, lists, strings, numbers) for the file. */
    private static Object plain(Object v) {
        if (v instanceof NSDictionary) {
            Map<String, Object> m = new LinkedHashMap<>();
            ((NSDictionary) v).map.forEach((k, x) -> m.put(k, plain(x)));
            return m;
        }
        if (v instanceof NSArray) {
            List<Object> l = new ArrayList<>();
            ((NSArray) v).items.forEach(x -> l.add(plain(x)));
            return l;
        }
        if (v instanceof NSNumber) {
            return ((NSNumber) v).value;
        }
        if (v instanceof NSObject) {
            // This stub stores any other object as its description, whereas Cocoa raises an
            // exception for values that are not property lists.
            return ((NSObject) v).description();
        }
        return v;
    }

    @SuppressWarnings("unchecked")
    private static Object cocoa(Object v) {
        if (v instanceof Map) {
            // Dictionaries come back mutable here, unlike Cocoa, whose defaults hand back
            // immutable values.
            NSMutableDictionary d = new NSMutableDictionary();
            ((Map<String, Object>) v).forEach((k, x) -> d.map.put(k, cocoa(x)));
            return d;
        }
        if (v instanceof List) {
            List<Object> l = new ArrayList<>();
            ((List<Object>) v).forEach(x -> l.add(cocoa(x)));
            return NSArray.of(l);
        }
        return v;
    }
}
