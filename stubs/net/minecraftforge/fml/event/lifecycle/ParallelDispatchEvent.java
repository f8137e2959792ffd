// Stand-in for Forge 1.20.1: a setup event whose queued work runs after it, on one thread.
package net.minecraftforge.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraftforge.eventbus.api.Event;

public class ParallelDispatchEvent extends Event {
    private final List<Runnable> work = new ArrayList<>();
    private final List<CompletableFuture<Void>> futures = new ArrayList<>();

    public CompletableFuture<Void> enqueueWork(Runnable task) {
        CompletableFuture<Void> future = new CompletableFuture<>();
        work.add(task);
        futures.add(future);
        return future;
    }

    /** Runs the queued work in order. */
    public void runQueuedWork() {
        for (int i = 0; i < work.size(); i++) {
            // A throwing task stops the tasks after it and leaves its own future incomplete; Forge
            // completes that future exceptionally and still runs the rest.
            work.get(i).run();
            futures.get(i).complete(null);
        }
    }
}
