/*
 * Wraps a callback object in a dynamic proxy for one interface, so that holders of the proxy keep
 * no strong reference to the object. A static map from toString keys to weak references links each
 * proxy's handler to its target. newProxy registers the target and returns the proxy, and each
 * interface call looks the target up through the map when it is invoked.
 */
package presenter;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Iterator;

public class InterfaceProxy implements Serializable {

    /**
     * Returns a tClass proxy that forwards to object through a weak reference keyed by
     * object.toString(). Once object is collected, calls return null, or zero/false for
     * primitive return types. Objects with equal
     * toString() share one entry, and the later one replaces the earlier.
     */
    public static <T> T newProxy(Class<T> tClass,T object){
        MyHandle handle=new MyHandle(object.toString());
        Object o= Proxy.newProxyInstance(object.getClass().getClassLoader(),new Class[]{tClass},handle);
        // Before the new entry is added, entries whose targets were already collected are removed,
        // so dead keys do not pile up in the map.
        Iterator<WeakReference<Object>> it = ProxyStore.callBack.values().iterator();
        while (it.hasNext()) {
            if (it.next().get() == null) it.remove();
        }
        ProxyStore.callBack.put(object.toString(),new WeakReference<Object>(object));
        return (T)o;
    }

    private static class MyHandle implements InvocationHandler, Serializable {
        String generator;

        MyHandle(String generator) {
            this.generator = generator;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable{
            // equals, hashCode and toString on the proxy run against the handler itself, so they
            // still work after the target is gone.
            if (method.getDeclaringClass() == Object.class)
                return method.invoke(this, args);
            WeakReference<Object> ref = ProxyStore.callBack.get(generator);
            Object target = ref == null ? null : ref.get();
            if (target == null) return defaultValue(method.getReturnType());
            try {
                return method.invoke(target, args);
            } catch (InvocationTargetException e) {
                // Unwraps the reflective wrapper, so callers see the exception that the target
                // method threw.
                throw e.getCause();
            }
        }

        private static Object defaultValue(Class<?> type) {
            if (!type.isPrimitive() || type == void.class) return null;
            if (type == boolean.class) return false;
            if (type == char.class) return '\0';
            if (type == byte.class) return (byte) 0;
            if (type == short.class) return (short) 0;
            if (type == int.class) return 0;
            if (type == long.class) return 0L;
            if (type == float.class) return 0f;
            return 0d;
        }
    }

    private static class ProxyStore {
        /**
         * Holds only weak references, so an entry here does not keep its target alive.
         */
        private static HashMap<String, WeakReference<Object>> callBack = new HashMap<>();
    }
}
