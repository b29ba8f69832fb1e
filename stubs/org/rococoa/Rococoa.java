/* Stand-in for the Cocoa bridge: Cocoa does not exist on these machines (see README, stubs/). */
package org.rococoa;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.rococoa.internal.Bridge;
import org.rococoa.internal.JavaObject;

public abstract class Rococoa {
    /** Class messages go to the public static methods of the stand-in class of that name (alloc makes an instance). */
    public static <T extends NSClass> T createClass(String ocClassName, Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            Object[] nativeArgs = new Object[args == null ? 0 : args.length];
            for (int i = 0; i < nativeArgs.length; i++) {
                nativeArgs[i] = Bridge.toNative(args[i]);
            }
            Class<?> standIn;
            try {
                standIn = Class.forName("cocoa." + ocClassName);
            } catch (ClassNotFoundException e) {
                throw new UnsupportedOperationException("no stand-in class " + ocClassName);
            }
            String name = method.getName();
            if (name.equals("toString") && nativeArgs.length == 0) {
                return ocClassName;
            }
            Method m = Bridge.findMethod(standIn, name, nativeArgs.length);
            Object result;
            if (m != null && java.lang.reflect.Modifier.isStatic(m.getModifiers())) {
                result = Bridge.invoke(null, m, nativeArgs);
            } else if (name.equals("alloc") && nativeArgs.length == 0) {
                result = standIn.getDeclaredConstructor().newInstance();
            } else {
                throw new UnsupportedOperationException("class " + ocClassName + " does not respond to " + name);
            }
            return Bridge.toJava(Bridge.toNative(result), method.getReturnType());
        }));
    }

    /** A stand-in object that forwards every message it receives to the Java object. */
    public static <T extends NSObject> T proxy(Object javaObject, Class<T> javaType) {
        return javaType.cast(new JavaObject(javaObject).binding(javaType));
    }

    /** The same stand-in object as another binding type. */
    public static <T extends NSObject> T cast(Object object, Class<T> desiredType) {
        Object value = Bridge.toNative(object);
        return value == null ? null : desiredType.cast(Bridge.nativeObject(value).binding(desiredType));
    }
}
