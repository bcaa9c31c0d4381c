// Stand-in for the ASP.NET SignalR classic Java client (microsoft.aspnet.signalr.client), which no
// registry serves: a callback run with a future's result.
package microsoft.aspnet.signalr.client;

public interface Action<E> {
    void run(E obj) throws Exception;
}
