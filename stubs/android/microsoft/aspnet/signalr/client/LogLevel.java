// Stand-in for the ASP.NET SignalR classic Java client (microsoft.aspnet.signalr.client):
// log levels of the client's Logger.
package microsoft.aspnet.signalr.client;

public enum LogLevel {
    Critical, Information
}
