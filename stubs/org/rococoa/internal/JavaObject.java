/* Stand-in for the Cocoa bridge: Cocoa does not exist on these machines (see README, stubs/). */
package org.rococoa.internal;

import cocoa.NSObject;

import java.lang.reflect.Method;

/**
 * The Cocoa side of a Java object (a delegate, data source, target or nib owner): each message
 * goes to the Java object's public method of that name and argument count.
 */
public class JavaObject extends NSObject {
    public final Object target;

    public JavaObject(Object target) {
        this.target = target;
    }

    @Override
    public boolean respondsTo(String message, int argc) {
        return Bridge.findMethod(target.getClass(), message, argc) != null;
    }

    @Override
    public Object receive(String message, Object[] args) {
        Method m = Bridge.findMethod(target.getClass(), message, args.length);
        if (m == null) {
            if (args.length == 0 && message.equals("description")) {
                return description();
            }
            throw new UnsupportedOperationException(target.getClass().getName() + " does not respond to " + message);
        }
        return Bridge.toNative(Bridge.invoke(target, m, args));
    }

    @Override
    public String description() {
        return String.valueOf(target);
    }
}
