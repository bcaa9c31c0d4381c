// Stand-in for the ASP.NET SignalR classic Java client (microsoft.aspnet.signalr.client):
// receives the connection's log lines.
package microsoft.aspnet.signalr.client;

public interface Logger {
    void log(String message, LogLevel level);
}
