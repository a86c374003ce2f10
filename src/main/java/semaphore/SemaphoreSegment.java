/*
 * Segment of a linked list of segments, each holding SEGMENT_SIZE atomic slots for a semaphore.
 * Cancelling a slot stores the CANCELLED marker in it, then reports the change to the base Segment
 * through onSlotCleaned.
 */
package semaphore;

import concurrent.Segment;
import coroutines.Context;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class SemaphoreSegment extends Segment<SemaphoreSegment> {
    public final AtomicReferenceArray slots = new AtomicReferenceArray(SemaphoreConstants.SEGMENT_SIZE);

    public SemaphoreSegment(long id, SemaphoreSegment prev, int pointers) {
        super(id, prev, pointers);
    }

    @Override
    public final int slotCount() {
        return SemaphoreConstants.SEGMENT_SIZE;
    }

    @Override
    public final void onCancellation(int index, Context context) {
        // The marker is stored before onSlotCleaned runs, so the slot already reads CANCELLED when
        // the base class is told.
        this.slots.set(index, SemaphoreConstants.CANCELLED);
        onSlotCleaned();
    }

    @Override
    public final String toString() {
        return "SemaphoreSegment[id=" + this.id + ", hashCode=" + hashCode() + "]";
    }
}
