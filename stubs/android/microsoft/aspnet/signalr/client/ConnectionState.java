// Stand-in for the ASP.NET SignalR classic Java client (microsoft.aspnet.signalr.client):
// the states of a hub connection.
package microsoft.aspnet.signalr.client;

public enum ConnectionState {
    Connecting, Connected, Disconnected
}
