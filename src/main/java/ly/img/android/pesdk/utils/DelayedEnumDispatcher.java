package ly.img.android.pesdk.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * This enum dispatcher holds one {@link Enum} element.
 * It posts the dispatch to the main thread when a specified delay is over.
 *
 * @param <T> the dispatched enum type
 */
public final class DelayedEnumDispatcher<T extends Enum<?>> {
    /**
     * {@link EnumDispatcherThread} a simple thread which waits until the due time is over
     * and then posts the dispatch to the main thread.
     */
    public final class EnumDispatcherThread extends Thread implements Runnable {
        @Override
        public void run() {
            super.run();

            // wait for finish delay
            while (true) {
                // dueTime is read again on each pass, so a later due time keeps the thread waiting
                // longer.
                long dueTime = DelayedEnumDispatcher.this.dueTime;

                long waitAmount = dueTime - System.currentTimeMillis();
                // Waiting stops once less than a millisecond remains; an interrupt only starts
                // another pass of the loop.
                if (waitAmount < 1) break;

                try {
                    //noinspection BusyWait
                    sleep(waitAmount);
                } catch (InterruptedException ignored) {
                }
            }

            synchronized (DelayedEnumDispatcher.this) {
                // The dispatch is posted to the main looper, so listeners run on the main thread.
                handler.post(DelayedEnumDispatcher.this::onDelayDispatch);
            }
        }
    }

    public final DelayedEnumDispatcher<T>.DispatchListenerList listeners;
    public final T enumValue;
    public volatile DelayedEnumDispatcher<T>.EnumDispatcherThread thread;
    public volatile long dueTime;
    public final Handler handler;

    /**
     * The constructor for the {@link DelayedEnumDispatcher}.
     *
     * @param enumValue The {@link Enum} which this class dispatches
     */
    public DelayedEnumDispatcher(T enumValue) {
        this.enumValue = enumValue;
        listeners = new DispatchListenerList();
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * This will create and start the {@link EnumDispatcherThread}.
     * There is only one {@link DelayedEnumDispatcher.EnumDispatcherThread} at the same time.
     */
    public synchronized void ensureThreadStarted() {
        // A new thread is only started while none is stored; the field is not cleared here.
        if (thread == null) {
            thread = new EnumDispatcherThread();
            thread.start();
        }
    }

    // Tells every listener once the due time is reached, otherwise waits again
    public void onDelayDispatch() {
        synchronized (this) {
            thread = null;
            if (dueTime - System.currentTimeMillis() >= 1L) {
                ensureThreadStarted();
                return;
            }
        }
        for (DispatchListener<T> listener : listeners) {
            listener.onChanged(enumValue);
        }
    }

    /**
     * The interface of the DelayedEnumDispatcher listener.
     *
     * @param <T> the dispatched enum type
     */
    public interface DispatchListener<T extends Enum<?>> {
        void onChanged(T value);
    }

    /**
     * A listener list which is thread safe.
     */
    public final class DispatchListenerList extends LockedIterableList<DispatchListener<T>> {
    }
}
