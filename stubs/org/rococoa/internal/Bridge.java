/* Stand-in for the Cocoa bridge: Cocoa does not exist on these machines (see README, stubs/). */
package org.rococoa.internal;

import cocoa.NSObject;
import cocoa.NSNumber;
import cocoa.NSString;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import net.bytebuddy.ByteBuddy;
import net.bytebuddy.description.modifier.Visibility;
import net.bytebuddy.dynamic.loading.ClassLoadingStrategy;
import net.bytebuddy.implementation.InvocationHandlerAdapter;
import net.bytebuddy.matcher.ElementMatchers;

import org.rococoa.ID;
import org.rococoa.Selector;
import org.rococoa.cocoa.CGFloat;

/**
 * The bridge: keeps every stand-in object under an ID, makes binding objects for them, and sends
 * messages between the program's Java code and the stand-in objects, converting values each way.
 * Values on the stand-in side are stand-in objects, Strings, Numbers, Booleans and Selectors.
 */
public final class Bridge {
    private static final AtomicLong NEXT = new AtomicLong(1);
    private static final Map<Long, NSObject> OBJECTS = new ConcurrentHashMap<>();
    private static final Map<Class<?>, Class<?>> BINDING_CLASSES = new ConcurrentHashMap<>();
    private static final String[] BINDING_PACKAGES = {"com.belvilin.ui.cocoa.application.", "com.belvilin.ui.cocoa.foundation."};

    private Bridge() {
    }

    /**
     * IDs here are sequence numbers counting from 1, each kept with its object in a map, unlike
     * Rococoa, where an ID holds the Objective-C object's address; object() gives null for a
     * number never registered.
     */
    public static ID register(NSObject object) {
        long id = NEXT.getAndIncrement();
        OBJECTS.put(id, object);
        return new ID(id);
    }

    public static NSObject object(ID id) {
        return id == null ? null : OBJECTS.get(id.longValue());
    }

    /** The stand-in object behind a binding, an ID or a plain value; Java values stay as they are. */
    public static Object toNative(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean || value instanceof Selector
                || value instanceof NSObject) {
            return value;
        }
        if (value instanceof ID) {
            return object((ID) value);
        }
        if (value instanceof CGFloat) {
            return ((CGFloat) value).doubleValue();
        }
        if (value instanceof com.sun.jna.NativeLong) {
            return ((com.sun.jna.NativeLong) value).longValue();
        }
        if (value instanceof Number) {
            return value;
        }
        if (value instanceof org.rococoa.NSObject) {
            Object handler = handlerOf(value);
            if (handler instanceof Handler) {
                return ((Handler) handler).target;
            }
            return object(((org.rococoa.NSObject) value).id());
        }
        if (value.getClass().isArray()) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < Array.getLength(value); i++) {
                list.add(toNative(Array.get(value, i)));
            }
            return list;
        }
        return value;
    }

    private static Object handlerOf(Object binding) {
        if (Proxy.isProxyClass(binding.getClass())) {
            return Proxy.getInvocationHandler(binding);
        }
        try {
            return binding.getClass().getField("handler").get(binding);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /** Converts a stand-in value to the Java type the program declares. */
    public static Object toJava(Object value, Class<?> type) {
        if (type == void.class || type == Void.class) {
            return null;
        }
        if (type.isPrimitive()) {
            if (type == boolean.class) {
                return value != null && truth(value);
            }
            Number n = value == null ? 0 : number(value);
            if (type == int.class) return n.intValue();
            if (type == long.class) return n.longValue();
            if (type == double.class) return n.doubleValue();
            if (type == float.class) return n.floatValue();
            if (type == short.class) return n.shortValue();
            return n.byteValue();
        }
        if (value == null) {
            return null;
        }
        if (type == String.class) {
            return value instanceof NSObject ? ((NSObject) value).description() : value.toString();
        }
        if (type == Boolean.class) return truth(value);
        if (type == Integer.class) return number(value).intValue();
        if (type == Long.class) return number(value).longValue();
        if (type == Double.class) return number(value).doubleValue();
        if (type == ID.class) {
            return nativeObject(value).id;
        }
        if (type == Selector.class) {
            return value instanceof Selector ? value : new Selector(value.toString());
        }
        if (type == CGFloat.class) {
            return new CGFloat(number(value).doubleValue());
        }
        if (com.sun.jna.NativeLong.class.isAssignableFrom(type)) {
            try {
                return type.getConstructor(long.class).newInstance(number(value).longValue());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        if (org.rococoa.NSObject.class.isAssignableFrom(type)) {
            NSObject object = nativeObject(value);
            Class<?> natural = object instanceof JavaObject ? type : naturalBinding(object.getClass());
            return object.binding(type.isAssignableFrom(natural) ? natural : type);
        }
        if (type == Object.class) {
            if (value instanceof JavaObject) {
                return ((JavaObject) value).target;
            }
            if (value instanceof NSObject) {
                return ((NSObject) value).binding(naturalBinding(value.getClass()));
            }
            return value;
        }
        return value;
    }

    /** A stand-in object for any stand-in value: strings and numbers get wrapped. */
    public static NSObject nativeObject(Object value) {
        if (value instanceof NSObject) return (NSObject) value;
        if (value instanceof String) return new NSString((String) value);
        if (value instanceof Number || value instanceof Boolean) return new NSNumber(value);
        throw new IllegalArgumentException("not a Cocoa value: " + value);
    }

    public static boolean truth(Object value) {
        if (value instanceof Boolean) return (Boolean) value;
        if (value instanceof NSNumber) return truth(((NSNumber) value).value);
        if (value instanceof Number) return ((Number) value).doubleValue() != 0;
        String s = value instanceof NSObject ? ((NSObject) value).description() : value.toString();
        return s.equalsIgnoreCase("yes") || s.equalsIgnoreCase("true") || (s.matches("-?\\d+") && Long.parseLong(s) != 0);
    }

    public static Number number(Object value) {
        if (value instanceof Number) return (Number) value;
        if (value instanceof Boolean) return (Boolean) value ? 1 : 0;
        if (value instanceof NSNumber) return number(((NSNumber) value).value);
        String s = (value instanceof NSObject ? ((NSObject) value).description() : value.toString()).trim();
        try {
            return s.contains(".") ? (Number) Double.parseDouble(s) : (Number) Long.parseLong(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The binding class named like the stand-in class or its nearest superclass. */
    public static Class<?> naturalBinding(Class<?> standIn) {
        for (Class<?> c = standIn; c != null && c != Object.class; c = c.getSuperclass()) {
            for (String p : BINDING_PACKAGES) {
                try {
                    return Class.forName(p + c.getSimpleName());
                } catch (ClassNotFoundException e) {
                    // try the next
                }
            }
        }
        return com.belvilin.ui.cocoa.foundation.NSObject.class;
    }

    /** Makes a binding object of the given type whose messages go to the target. */
    public static Object makeBinding(NSObject target, Class<?> type) {
        Handler handler = new Handler(target);
        if (type.isInterface()) {
            return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, handler);
        }
        try {
            Class<?> cls = BINDING_CLASSES.computeIfAbsent(type, t -> new ByteBuddy().subclass(t)
                    .defineField("handler", InvocationHandler.class, Visibility.PUBLIC)
                    .method(ElementMatchers.isAbstract()
                            .or(ElementMatchers.named("toString").and(ElementMatchers.isDeclaredBy(Object.class))))
                    .intercept(InvocationHandlerAdapter.toField("handler"))
                    .make().load(t.getClassLoader(), ClassLoadingStrategy.Default.INJECTION).getLoaded());
            Object binding = cls.getDeclaredConstructor().newInstance();
            cls.getField("handler").set(binding, handler);
            return binding;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot bind " + type, e);
        }
    }

    /** Sends a message, named as a Java method ("a_b" for a:b:), to a stand-in object. */
    public static Object send(Object receiver, String message, Object... nativeArgs) {
        // The message goes to the receiver's receive method as a Java call, not through the
        // Objective-C runtime as in Rococoa; a String, Number or Boolean receiver is first wrapped
        // by nativeObject, and any other plain value throws.
        return nativeObject(receiver).receive(message, nativeArgs == null ? new Object[0] : nativeArgs);
    }

    /** The Java method name for a selector: "tableView:objectValueForTableColumn:row:" gives "tableView_objectValueForTableColumn_row". */
    public static String messageName(String selector) {
        String s = selector.endsWith(":") ? selector.substring(0, selector.length() - 1) : selector;
        return s.replace(':', '_');
    }

    public static int argumentCount(String selector) {
        return (int) selector.chars().filter(c -> c == ':').count();
    }

    /** The public method of this name and argument count, or null. */
    public static Method findMethod(Class<?> cls, String name, int argc) {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(name) && m.getParameterCount() == argc && !m.isBridge()
                        && Modifier.isPublic(m.getModifiers())) {
                    return m;
                }
            }
        }
        return null;
    }

    /**
     * Calls a method with stand-in arguments converted to its parameter types: Java types for the
     * program's methods, stand-in values for a stand-in's.
     */
    public static Object invoke(Object target, Method m, Object[] nativeArgs) {
        boolean standIn = NSObject.class.isAssignableFrom(m.getDeclaringClass());
        Class<?>[] types = m.getParameterTypes();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            args[i] = standIn ? NSObject.coerce(nativeArgs[i], types[i]) : toJava(nativeArgs[i], types[i]);
        }
        try {
            m.setAccessible(true);
            return m.invoke(Modifier.isStatic(m.getModifiers()) ? null : target, args);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) throw (RuntimeException) cause;
            if (cause instanceof Error) throw (Error) cause;
            throw new IllegalStateException(cause);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Messages to a binding object go to its stand-in object. */
    static final class Handler implements InvocationHandler {
        final NSObject target;

        Handler(NSObject target) {
            this.target = target;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            String name = method.getName();
            int argc = args == null ? 0 : args.length;
            if (argc == 0 && name.equals("id")) return target.id;
            if (argc == 0 && name.equals("toString")) return target.description();
            if (argc == 0 && name.equals("hashCode")) return System.identityHashCode(proxy);
            if (argc == 1 && name.equals("equals")) return proxy == args[0];
            Object[] nativeArgs = new Object[argc];
            for (int i = 0; i < argc; i++) {
                nativeArgs[i] = toNative(args[i]);
            }
            return toJava(target.receive(name, nativeArgs), method.getReturnType());
        }
    }
}
