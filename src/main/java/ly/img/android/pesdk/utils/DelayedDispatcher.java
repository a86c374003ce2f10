/*
 * Holds pending values in a DispatchCallSet and, once the volatile dueTime has passed, hands each
 * one to the callback on the main thread. A DispatcherThread sleeps until dueTime and then posts
 * onDelayDispatch to the main-looper handler. onDelayDispatch clears thread first. It then either
 * dispatches every call or, if dueTime has moved later in the meantime, starts a fresh thread. The
 * callback must be set before the first dispatch.
 */
package ly.img.android.pesdk.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.Iterator;

public final class DelayedDispatcher<T> {
    public final DispatchCallSet calls = new DispatchCallSet();
    public DispatchCallback<T> callback;
    public volatile DelayedDispatcher<T>.DispatcherThread thread;
    public volatile long dueTime;
    public final Handler handler;

    public DelayedDispatcher() {
        handler = new Handler(Looper.getMainLooper());
    }

    // Dispatches to all calls once the due time is reached, otherwise waits again
    @SuppressWarnings("unchecked")
    public static void onDelayDispatch(DelayedDispatcher dispatcher) {
        dispatcher.thread = null;
        // Less than one millisecond left counts as due; with dueTime 5 ms ahead the difference is
        // 5, so a new thread waits instead.
        if (dispatcher.dueTime - System.currentTimeMillis() < 1L) {
            Iterator iterator = dispatcher.calls.iterator();
            while (iterator.hasNext()) {
                Object value = iterator.next();
                dispatcher.callback.onDispatch(value);
            }
            return;
        }
        if (dispatcher.thread == null) {
            dispatcher.thread = dispatcher.new DispatcherThread();
            dispatcher.thread.start();
        }
    }

    public final class DispatcherThread extends Thread implements Runnable {
        @Override
        public void run() {
            super.run();

            // wait for finish delay
            while (true) {
                // Read again on each pass, so a due time pushed later during a sleep extends the
                // wait.
                long dueTime = DelayedDispatcher.this.dueTime;

                long waitAmount = dueTime - System.currentTimeMillis();
                if (waitAmount < 1) break;

                // An interrupt only ends the sleep early; the loop then recomputes the remaining
                // wait.
                try {
                    //noinspection BusyWait
                    sleep(waitAmount);
                } catch (InterruptedException ignored) {
                }
            }

            synchronized (DelayedDispatcher.this) {
                handler.post(() -> onDelayDispatch(DelayedDispatcher.this));
            }
        }
    }

    public interface DispatchCallback<T> {
        void onDispatch(T type);
    }
}
