// Stand-in for the ASP.NET SignalR classic Java client (microsoft.aspnet.signalr.client):
// the result of an asynchronous step (here: HubConnection.start), completed by the connection.
package microsoft.aspnet.signalr.client;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

public class SignalRFuture<V> {
    private V result;
    private Throwable error;
    private boolean done, cancelled;
    private final List<Action<V>> doneActions = new ArrayList<>();

    /** Runs the action with the result once the future succeeds (at once if it already has). */
    public SignalRFuture<V> done(Action<V> action) {
        boolean run;
        synchronized (this) {
            run = done && error == null && !cancelled;
            if (!done) doneActions.add(action);
        }
        if (run) runAction(action, result);
        return this;
    }

    public void setResult(V value) {
        List<Action<V>> actions;
        synchronized (this) {
            if (done) return;
            result = value;
            done = true;
            actions = new ArrayList<>(doneActions);
            doneActions.clear();
            notifyAll();
        }
        for (Action<V> a : actions) runAction(a, value);
    }

    public synchronized void triggerError(Throwable t) {
        if (done) return;
        error = t;
        done = true;
        doneActions.clear();
        notifyAll();
    }

    private void runAction(Action<V> action, V value) {
        try {
            action.run(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void cancel() {
        if (done) return;
        cancelled = true;
        done = true;
        doneActions.clear();
        notifyAll();
    }

    /** Waits for the outcome. */
    public synchronized V get() throws InterruptedException, ExecutionException {
        while (!done) wait();
        // callers handle only the checked exceptions: a cancelled start reports as a failed one
        if (cancelled) throw new ExecutionException(new CancellationException());
        if (error != null) throw new ExecutionException(error);
        return result;
    }
}
