// Stand-in for the ASP.NET SignalR classic Java client (microsoft.aspnet.signalr.client.hubs):
// handler of a hub event with one argument.
package microsoft.aspnet.signalr.client.hubs;

public interface SubscriptionHandler1<E1> {
    void run(E1 p1);
}
