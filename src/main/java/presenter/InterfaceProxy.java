package presenter;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;

public class InterfaceProxy implements Serializable {

    /**
     * Returns a tClass proxy that forwards to object through a weak reference keyed by
     * object.toString(). Once object is collected, calls return null. Objects with equal
     * toString() share one entry, and the later one replaces the earlier.
     */
    public static <T> T newProxy(Class<T> tClass,T object){
        MyHandle handle=new MyHandle(object.toString());
        Object o= Proxy.newProxyInstance(object.getClass().getClassLoader(),new Class[]{tClass},handle);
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
            // Object methods such as equals, hashCode and toString run on the handler, not the
            // target.
            if (method.getDeclaringClass() == Object.class)
                return method.invoke(this, args);
            if (ProxyStore.callBack.get(generator).get() == null) return null;
            return method.invoke(ProxyStore.callBack.get(generator).get(), args);
        }
    }

    private static class ProxyStore {
        private static HashMap<String, WeakReference<Object>> callBack = new HashMap<>();
    }
}
