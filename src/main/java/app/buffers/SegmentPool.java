package app.buffers;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Free lists of Segments, one per thread-hashed bucket; a bucket holds at most 65536 bytes, i.e.
 * eight 8192-byte segments.
 */
public final class SegmentPool {
    // Marker put into a bucket while a thread takes from it.
    public static final Segment a = new Segment(new byte[0], 0, 0, false);
    /**
     * Bucket count is the highest power of two not above 2 * cores - 1, e.g. 4 cores give 7, so 4
     * buckets; b - 1 then works as a mask.
     */
    public static final int b = Integer.highestOneBit((Runtime.getRuntime().availableProcessors() * 2) - 1);
    public static final AtomicReference<Segment>[] hashBuckets;

    static {
        AtomicReference<Segment>[] buckets = new AtomicReference[b];
        for (int i = 0; i < b; i++) {
            buckets[i] = new AtomicReference<>();
        }
        hashBuckets = buckets;
    }

    public static final void recycle(Segment segment) {
        boolean isUnlinked;
        // Only segments linked to no list may be recycled; otherwise IllegalArgumentException.
        if (segment.next == null && segment.prev == null) {
            isUnlinked = true;
        } else {
            isUnlinked = false;
        }
        if (isUnlinked) {
            // Shared segments are never pooled.
            if (!segment.shared) {
                int bucketIndex = (int) (Thread.currentThread().getId() & (b - 1));
                AtomicReference<Segment> atomicReference = hashBuckets[bucketIndex];
                Segment first = atomicReference.get();
                // If another thread holds the marker on this bucket, the segment is dropped
                // instead of waiting.
                if (first != a) {
                    // The head's limit holds the byte count of the whole bucket.
                    int bucketSize = 0;
                    if (first != null) {
                        bucketSize = first.limit;
                    }
                    if (bucketSize < 65536) {
                        segment.next = first;
                        segment.pos = 0;
                        // Stores the new bucket total in the head, e.g. 16384 after a second
                        // segment is pushed.
                        segment.limit = bucketSize + 8192;
                        boolean compareAndSet = true;
                        // Gives up and unlinks the segment if the head changed meanwhile.
                        while (!atomicReference.compareAndSet(first, segment)) {
                            if (atomicReference.get() != first) {
                                compareAndSet = false;
                                break;
                            }
                        }
                        if (!compareAndSet) {
                            segment.next = null;
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            return;
        }
        throw new IllegalArgumentException("Failed requirement.".toString());
    }

    public static final Segment take() {
        int bucketIndex = (int) (Thread.currentThread().getId() & (b - 1));
        AtomicReference<Segment> atomicReference = hashBuckets[bucketIndex];
        Segment lock = a;
        // Swapping in the marker makes this bucket busy for other threads; every path below puts a
        // real head back.
        Segment first = atomicReference.getAndSet(lock);
        // Bucket already busy: allocate a fresh segment and leave the other thread's marker in
        // place.
        if (first == lock) {
            return new Segment();
        }
        if (first == null) {
            hashBuckets[bucketIndex].set(null);
            return new Segment();
        }
        // Publishing next releases the bucket; next.limit already holds the remaining total.
        atomicReference.set(first.next);
        first.next = null;
        // limit held the bucket total, not data, so it is reset before reuse.
        first.limit = 0;
        return first;
    }
}
