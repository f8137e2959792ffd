// Stand-in for Forge 1.20.1: an event; cancelable when its class (or a parent) is @Cancelable.
package net.minecraftforge.eventbus.api;

public class Event {
    private boolean canceled;
    private Result result = Result.DEFAULT;

    public boolean isCancelable() {
        for (Class<?> type = getClass(); type != null; type = type.getSuperclass())
            if (type.isAnnotationPresent(Cancelable.class)) return true;
        return false;
    }

    public boolean isCanceled() { return canceled; }

    public void setCanceled(boolean cancel) {
        if (!isCancelable()) throw new UnsupportedOperationException("Attempted to call Event#setCanceled() on a non-cancelable event of type: " + getClass().getName());
        canceled = cancel;
    }

    public Result getResult() { return result; }
    public void setResult(Result result) { this.result = result; }

    public enum Result { DENY, DEFAULT, ALLOW }
}
