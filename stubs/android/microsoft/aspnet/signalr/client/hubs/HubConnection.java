// Stand-in for the ASP.NET SignalR classic Java client (microsoft.aspnet.signalr.client.hubs), which
// no registry serves. It speaks the long-poll protocol of the backend stand-in's hub
// (stubs/server/stubserver/StubServer#hub) over OkHttp:
//   GET <url>/signalr/connect?connectionData=[{"name":"<hub>"}]<query>  -> {"ConnectionId":"..."}
//   GET <url>/signalr/poll?connectionId=C  (repeated on a background thread) -> {"M":[{"H","M","A":[...]}]}
//   GET <url>/signalr/abort?connectionId=C  on stop().
// closed(Runnable) runs when the link drops (poll fails); an explicit stop() does not run it.
package microsoft.aspnet.signalr.client.hubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import microsoft.aspnet.signalr.client.ConnectionState;
import microsoft.aspnet.signalr.client.LogLevel;
import microsoft.aspnet.signalr.client.Logger;
import microsoft.aspnet.signalr.client.SignalRFuture;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Unlike the real client, start() sends a single connect request with no negotiate step before it.
 * A failed poll also does not make it try to reconnect: the state goes straight to Disconnected
 * and the closed handler runs.
 */
public class HubConnection {
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).build();

    private final String baseUrl;
    private final String queryString;
    private final Logger logger;
    private final Map<String, HubProxy> hubs = new ConcurrentHashMap<>();
    private volatile ConnectionState state = ConnectionState.Disconnected;
    private volatile String connectionId;
    private volatile Call pollCall;
    private volatile Runnable onClosed;

    public HubConnection(String url, String queryString, boolean useDefaultUrl, Logger logger) {
        String u = url.endsWith("/") ? url : url + "/";
        this.baseUrl = useDefaultUrl ? u + "signalr/" : u;
        this.queryString = queryString == null || queryString.isEmpty() || queryString.startsWith("&") ? (queryString == null ? "" : queryString) : "&" + queryString;
        this.logger = logger;
    }

    public HubProxy createHubProxy(String hubName) {
        HubProxy proxy = new HubProxy(hubName);
        hubs.put(hubName.toLowerCase(), proxy);
        return proxy;
    }

    public ConnectionState getState() {
        return state;
    }

    public void closed(Runnable handler) {
        onClosed = handler;
    }

    /** Connects on a background thread; the future completes when the hub has accepted the connection. */
    public SignalRFuture<Void> start() {
        final SignalRFuture<Void> future = new SignalRFuture<>();
        state = ConnectionState.Connecting;
        JsonArray data = new JsonArray();
        for (HubProxy h : hubs.values()) {
            JsonObject o = new JsonObject();
            o.addProperty("name", h.getHubName());
            data.add(o);
        }
        Request request = new Request.Builder().url(baseUrl + "connect?connectionData=" + encode(data.toString()) + queryString).build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                state = ConnectionState.Disconnected;
                log("connect failed: " + e, LogLevel.Critical);
                future.triggerError(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String body = response.body() != null ? response.body().string() : "";
                    if (!response.isSuccessful()) throw new IOException("connect refused: HTTP " + response.code());
                    connectionId = JsonParser.parseString(body).getAsJsonObject().get("ConnectionId").getAsString();
                } catch (Exception e) {
                    state = ConnectionState.Disconnected;
                    log(e.toString(), LogLevel.Critical);
                    future.triggerError(e);
                    return;
                } finally {
                    response.close();
                }
                if (state != ConnectionState.Connecting) {
                    future.cancel(); // stopped meanwhile
                    return;
                }
                state = ConnectionState.Connected;
                log("connected " + connectionId, LogLevel.Information);
                future.setResult(null);
                Thread t = new Thread(() -> pollLoop(connectionId), "signalr-poll");
                t.setDaemon(true);
                t.start();
            }
        });
        return future;
    }

    private void pollLoop(String id) {
        while (state == ConnectionState.Connected && id.equals(connectionId)) {
            Call call = CLIENT.newCall(new Request.Builder().url(baseUrl + "poll?connectionId=" + encode(id) + queryString).build());
            pollCall = call;
            JsonArray messages;
            try (Response response = call.execute()) {
                if (!response.isSuccessful()) throw new IOException("poll: HTTP " + response.code());
                messages = JsonParser.parseString(response.body().string()).getAsJsonObject().getAsJsonArray("M");
            } catch (Exception e) {
                if (state == ConnectionState.Connected && id.equals(connectionId)) {
                    log("connection lost: " + e, LogLevel.Critical);
                    state = ConnectionState.Disconnected;
                    Runnable closed = onClosed;
                    if (closed != null) closed.run();
                }
                return;
            }
            for (JsonElement e : messages) {
                JsonObject inv = e.getAsJsonObject();
                HubProxy hub = hubs.get(inv.get("H").getAsString().toLowerCase());
                if (hub == null) continue;
                try {
                    hub.invokeEvent(inv.get("M").getAsString(), inv.getAsJsonArray("A"));
                } catch (Exception ex) {
                    log("handler failed: " + ex, LogLevel.Critical);
                }
            }
        }
    }

    /** Ends the connection: the poll stops and the hub drops it. */
    public void stop() {
        String id = connectionId;
        state = ConnectionState.Disconnected;
        connectionId = null;
        Call call = pollCall;
        if (call != null) call.cancel();
        if (id != null) {
            CLIENT.newCall(new Request.Builder().url(baseUrl + "abort?connectionId=" + encode(id) + queryString).build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call c, IOException e) {
                }

                @Override
                public void onResponse(Call c, Response response) {
                    response.close();
                }
            });
        }
    }

    private void log(String message, LogLevel level) {
        if (logger != null) logger.log(message, level);
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
