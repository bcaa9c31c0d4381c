// Stand-in for the ASP.NET SignalR classic Java client (microsoft.aspnet.signalr.client.hubs):
// one hub of a connection; holds the handlers of the events the server invokes on the client.
package microsoft.aspnet.signalr.client.hubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HubProxy {
    private final String hubName;
    private final Map<String, Subscription<?>> subscriptions = new ConcurrentHashMap<>();

    private static class Subscription<E> {
        final SubscriptionHandler1<E> handler;
        final Class<E> type;

        Subscription(SubscriptionHandler1<E> handler, Class<E> type) {
            this.handler = handler;
            this.type = type;
        }

        void invoke(JsonElement arg) {
            E value = type == String.class && arg.isJsonPrimitive()
                    ? type.cast(arg.getAsString()) : new Gson().fromJson(arg, type);
            handler.run(value);
        }
    }

    HubProxy(String hubName) {
        this.hubName = hubName;
    }

    String getHubName() {
        return hubName;
    }

    /** Subscribes to an event (names match case-insensitively); its one argument is converted to type. */
    public <E> void on(String eventName, SubscriptionHandler1<E> handler, Class<E> type) {
        subscriptions.put(eventName.toLowerCase(), new Subscription<>(handler, type));
    }

    /** Runs the handler of an invoked event, if one is subscribed. */
    void invokeEvent(String eventName, JsonArray args) {
        Subscription<?> s = subscriptions.get(eventName.toLowerCase());
        if (s != null && args.size() > 0) s.invoke(args.get(0));
    }
}
