/* Stand-in for Cocoa, which does not exist on these machines (see README, stubs/). */
package cocoa;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.rococoa.ID;
import org.rococoa.internal.Bridge;

/**
 * The root of the stand-in objects. A message is answered by the public method of that name and
 * argument count; failing that, a plain setX stores property x and a plain x or isX returns it;
 * anything else throws, naming the class and message.
 */
public class NSObject {
    public final ID id = Bridge.register(this);
    private final Map<String, Object> properties = new ConcurrentHashMap<>();
    private Object binding;
    private Class<?> bindingType;

    public NSObject init() {
        return this;
    }

    public String description() {
        return getClass().getSimpleName();
    }

    @Override
    public String toString() {
        return description();
    }

    /** The one binding object of this stand-in object, made for the first type asked and reused when assignable. */
    public synchronized Object binding(Class<?> type) {
        if (binding != null && type.isInstance(binding)) {
            return binding;
        }
        Object made = Bridge.makeBinding(this, type);
        if (binding == null || bindingType.isAssignableFrom(type)) {
            binding = made;
            bindingType = type;
        }
        return made;
    }

    public boolean respondsTo(String message, int argc) {
        return Bridge.findMethod(getClass(), message, argc) != null;
    }

    public Object receive(String message, Object[] args) {
        Method m = Bridge.findMethod(getClass(), message, args.length);
        if (m != null) {
            return Bridge.toNative(Bridge.invoke(this, m, args));
        }
        if (args.length == 1 && message.length() > 3 && message.startsWith("set")) {
            setProperty(decapitalise(message.substring(3)), args[0]);
            return null;
        }
        if (args.length == 0) {
            if (message.length() > 2 && message.startsWith("is") && Character.isUpperCase(message.charAt(2))) {
                return properties.get(decapitalise(message.substring(2)));
            }
            if (Character.isLowerCase(message.charAt(0))) {
                return properties.get(message);
            }
        }
        throw new UnsupportedOperationException(getClass().getSimpleName() + " does not respond to " + message + " with " + args.length + " argument(s)");
    }

    /** Stand-in values for a stand-in method's parameter: numbers, truth, text and objects as it declares. */
    public static Object coerce(Object value, Class<?> type) {
        if (type.isPrimitive() || type == String.class || type == ID.class || type == org.rococoa.Selector.class) {
            return Bridge.toJava(value, type);
        }
        if (value != null && NSObject.class.isAssignableFrom(type) && !type.isInstance(value)) {
            return Bridge.nativeObject(value);
        }
        return value;
    }

    protected Object property(String key) {
        return properties.get(key);
    }

    protected void setProperty(String key, Object value) {
        if (value == null) {
            properties.remove(key);
        } else {
            properties.put(key, value);
        }
    }

    /** Key-value coding: setKey when it exists, else the public field key (Java objects), else the stored property. */
    public static void setValueForKey(NSObject target, String key, Object value) {
        String setter = "set" + Character.toUpperCase(key.charAt(0)) + key.substring(1);
        if (target.respondsTo(setter, 1)) {
            target.receive(setter, new Object[] {value});
            return;
        }
        if (target instanceof org.rococoa.internal.JavaObject) {
            Object java = ((org.rococoa.internal.JavaObject) target).target;
            try {
                Field f = java.getClass().getField(key);
                f.set(java, Bridge.toJava(value, f.getType()));
                return;
            } catch (NoSuchFieldException | IllegalAccessException e) {
                throw new UnsupportedOperationException(java.getClass().getName() + " has no key " + key);
            }
        }
        target.setProperty(key, value);
    }

    private static String decapitalise(String s) {
        return Character.toLowerCase(s.charAt(0)) + s.substring(1);
    }
}
