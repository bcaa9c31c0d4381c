// Stand-in for the ASP.NET SignalR classic Java client (microsoft.aspnet.signalr.client):
// a Logger that drops every line.
package microsoft.aspnet.signalr.client;

public class NullLogger implements Logger {
    @Override
    public void log(String message, LogLevel level) {
    }
}
