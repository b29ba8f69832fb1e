/* Stand-in for the Cocoa bridge: Cocoa does not exist on these machines (see README, stubs/). */
package org.telvitra;

public abstract class Telvitra {
    public static <T extends NSClass> T createClass(String ocClassName, Class<T> type) {
        return null;
    }

    public static <T extends NSObject> T proxy(Object javaObject, Class<T> javaType) {
        return null;
    }

    public static <T extends NSObject> T cast(Object object, Class<T> desiredType) {
        return null;
    }
}
