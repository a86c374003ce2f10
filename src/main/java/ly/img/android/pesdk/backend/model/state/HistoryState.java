package ly.img.android.pesdk.backend.model.state;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;
import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import ly.img.android.pesdk.backend.model.state.manager.ImglyPersistableState;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.backend.model.state.manager.Settings.SettingsSnapshot;
import ly.img.android.pesdk.backend.model.state.manager.Settings.SettingsSnapshot.SnapshotEntry;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

/**
 * Keeps history stacks of settings snapshots, so that multiple settings can be reverted together.
 */
public class HistoryState extends ImglyPersistableState {

    /**
     * Holds information about the index of each {@link HistoryStack} of each event category
     */
    public final SparseIntArray cursors = new SparseIntArray();
    /**
     * Snapshot used as the base of the first history stack.
     */
    public final Snapshot baseSnapshot;
    /**
     * Holds the HistoryStacks of all event categories inside a SparseArray.
     * If there is no entry at the SparseArray it will be created when it is requested.
     */
    public final HistoryArray histories;
    /**
     * Settings classes of each history stack by id.
     */
    public final SparseArray<Class<? extends Settings>[]> settingsByIndex;
    /**
     * Settings classes restored from a parcel.
     */
    public Class<? extends Settings>[] settingsClasses = null;
    /**
     * True if this state was restored from a parcel.
     */
    public final boolean fromParcel;

    public HistoryState() {
        histories = new HistoryArray();
        settingsByIndex = new SparseArray<>();

        baseSnapshot = new Snapshot();
        fromParcel = false;

        // Stack 0 has no settings classes of its own, so the parcel always restores at least this
        // empty entry.
        settingsByIndex.append(0, new Class[]{});
    }

    @Override
    public final void attachHandler() {
        super.attachHandler();
        StateHandler stateHandler = getStateHandler();
        if (stateHandler != null) {
            // attach all snapshots with the handler so that the restore settings methods will work
            for (int i = 0; i < histories.size(); i++) {
                HistoryStack stack = histories.valueAt(i);
                for (Snapshot snapshot : stack) {
                    // Parceled snapshots hold settings without a handler, so each one is bound
                    // before undo or redo can restore it.
                    Snapshot.bindHandler(snapshot, stateHandler);
                }
            }
            // The base snapshot backs position 0 of the first stack, so it needs the handler too.
            Snapshot.bindHandler(this.baseSnapshot, stateHandler);
        }
    }

    /**
     * Clears the first history stack, its cursor and the base snapshot.
     */
    public final void reset() {
        // Only stack 0 and its cursor are cleared, while other stacks and cursors stay as they
        // are.
        histories.get(0).clear();
        cursors.put(0, 0);
        baseSnapshot.settingsStates.clear();
        notifyChange("HistoryState.HISTORY_CREATED", false);
    }

    public final int currentIndex(int id) {
        HistoryStack historyStack = this.histories.get(id);
        // The cursor is clamped to [0, size - 1]. A stack with no commits has size 1, so the
        // result is 0, the inherited snapshot. A stored cursor of 5 on a stack of size 3 gives 2.
        return Math.min(Math.max(cursors.get(id, 0), 0), historyStack.size() - 1);
    }

    /**
     * Check if the HistoryState has an Snapshot to go forward
     *
     * @param id The event category to check
     * @return If the HistoryState can go forward
     */
    public final boolean hasRedo(int id) {
        HistoryStack stack = this.histories.get(id);
        int lastIndex = stack.size() - 1;
        int index = currentIndex(id);
        // Redo is possible only while the cursor sits below the last position, for example cursor
        // 1 with size 3.
        return lastIndex > index;
    }

    /**
     * Check if the HistoryState can go some steps backwards
     *
     * @param id The event category to check
     * @return If the HistoryState can go backwards
     */
    public final boolean hasUndo(int id) {
        // Position 0 is the inherited snapshot and not a commit of this stack, so undo needs the
        // cursor above it.
        return currentIndex(id) > 0;
    }

    /**
     * Moves the stack's cursor one step back and sets its settings to that snapshot.
     *
     * @param id The event category to undo
     */
    public final void undo(int id) {
        if (hasUndo(id)) {
            cursors.put(id, currentIndex(id) - 1);
            histories.get(id).current().applyToSettings();
            notifyChange("HistoryState.UNDO", false);
        }
    }

    /**
     * Moves the stack's cursor one step forward and sets its settings to that snapshot.
     *
     * @param id The event category to redo
     */
    public final void redo(int id) {
        if (hasRedo(id)) {
            cursors.put(id, currentIndex(id) + 1);
            histories.get(id).current().applyToSettings();
            notifyChange("HistoryState.REDO", false);
        }
    }

    /**
     * Use this method to save the state of the current map.
     * This method does nothing if the new state is equal the last state
     *
     * @param id   The event category to do the commit for
     * @param keys The settings that should be saved to a history entry, and the base for comparing
     */
    @SafeVarargs
    public final void pushHistory(int id, Class<? extends Settings>... keys) {
        HistoryStack historyStack = histories.get(id);
        // commit returns -1 when nothing changed, so the cursor and listeners are left alone in
        // that case.
        int historyIndex = historyStack.commit(keys);
        if (historyIndex >= 0) {
            // append puts the value under the key even when one is already present, so the cursor
            // moves to the new top.
            cursors.append(id, historyIndex);
            notifyChange("HistoryState.HISTORY_CREATED", false);
        }
    }

    /**
     * This method will take a snapshot of the given settings classes from State.
     * It will take not a new snapshot from already snapshotted settings classes.
     *
     * @param id        The event category to do the snap for
     * @param settingsClasses The settings to snap
     */
    @SafeVarargs
    public final void takeSnapshot(int id, Class<? extends Settings>... settingsClasses) {
        HistoryStack historyStack = this.histories.get(id);
        Snapshot current = historyStack.current();

        for (Class<? extends Settings> settingsClass : settingsClasses) {
            // Settings already captured are kept, so repeated calls never overwrite the earlier
            // state in the current snapshot.
            if (!current.settingsStates.containsKey(settingsClass)) {
                Settings settings = getSettings(settingsClass);
                // Settings that are not restorable are skipped entirely and get no entry in the
                // snapshot.
                SettingsSnapshot settingsSnapshot = settings.restorable ? new SettingsSnapshot(settings) : null;
                if (settingsSnapshot != null) {
                    current.settingsStates.put(settingsClass, settingsSnapshot);
                }
            }
        }

        notifyChange("HistoryState.HISTORY_CREATED", false);
    }


    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        Snapshot.writeSnapshot(baseSnapshot, dest, flags);

        // Only the first stack and its cursor are written. A leading flag byte tells the reader
        // whether they follow.
        if (cursors.indexOfKey(0) < 0) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(cursors.get(0));
            histories.get(0).writeStack(dest, flags);
        }


        // The settings classes of all stacks are merged into one set, so duplicates are written
        // only once.
        HashSet<Class> combinedSet = new HashSet<>();
        for (int i = 0; i < settingsByIndex.size(); i++) {
            combinedSet.addAll(Arrays.asList(settingsByIndex.valueAt(i)));
        }

        dest.writeInt(combinedSet.size());
        for (Class aCombinedSet : combinedSet) {
            dest.writeSerializable(aCombinedSet);
        }
    }

    @SuppressWarnings({"UnusedDeclaration", "unchecked", "ConstantConditions"})
    public static final Parcelable.Creator<HistoryState> CREATOR = new Parcelable.Creator<HistoryState>() {
        @Override
        public HistoryState createFromParcel(Parcel in) {
            return new HistoryState(in);
        }

        @Override
        public HistoryState[] newArray(int size) {
            return new HistoryState[size];
        }
    };

    public HistoryState(Parcel in) {
        super(in);

        histories = new HistoryArray();
        // The read order must match writeToParcel exactly: base snapshot, flag byte, cursor and
        // stack, then the classes.
        baseSnapshot = new Snapshot(in);
        fromParcel = true;

        settingsByIndex = new SparseArray<>();
        settingsByIndex.append(0, new Class[]{});
        if (in.readByte() == 1) {
            cursors.append(0, in.readInt());
            histories.append(0, new HistoryStack(in));
        }

        // The classes are kept in settingsClasses, while settingsByIndex gets only the empty entry
        // for stack 0.
        settingsClasses = new Class[in.readInt()];
        for (int i = 0; i < settingsClasses.length; i++) {
            settingsClasses[i] = (Class<? extends Settings>) in.readSerializable();
        }
    }

    /**
     * Sparse array of history stacks that creates a missing stack on request.
     */
    public final class HistoryArray extends SparseArray<HistoryStack> {
        @Override
        public final HistoryStack get(int key) {
            HistoryStack stack = super.get(key);
            if (stack == null) {
                // A missing stack is created and stored on first access. Reading a new id
                // therefore adds it to the array, which affects size() and attachHandler.
                stack = new HistoryStack(key);
                put(key, stack);
            }
            return stack;
        }
    }

    /**
     * Stack of snapshots of one event category.
     * Position 0 is the current snapshot of the previous stack, or the base snapshot for the first stack.
     */
    public final class HistoryStack extends ArrayList<Snapshot> {
        public final int index;

        public HistoryStack(int index) {
            this.index = index;
        }

        public void writeStack(Parcel dest, int flags) {
            dest.writeInt(super.size());
            for (int i = 0; i < super.size(); i++) {
                Snapshot.writeSnapshot(super.get(i), dest, flags);
            }
            dest.writeInt(index);
        }

        public HistoryStack(Parcel in) {
            final int size = in.readInt();
            for (int i = 0; i < size; i++) {
                add(new Snapshot(in));
            }
            index = in.readInt();
        }

        @Override
        public final Snapshot get(final int offsetIndex) {
            // Public positions are shifted by one against the backing list, and position 0 is
            // virtual. For example, get(2) returns the element stored at list index 1.
            final int index = offsetIndex - 1;
            if (index < 0) {
                final Snapshot returnSnapshot;
                // Stacks are chained: position 0 of stack n is the current snapshot of stack n -
                // 1, and stack 0 falls back to baseSnapshot.
                if (this.index > 0) {
                    final HistoryState state = HistoryState.this;
                    returnSnapshot = state.histories.get(this.index - 1).current();
                } else if (this.index < 0) {
                    // A sub-tool's own stack -n sits over level n - 1, as stack n would.
                    returnSnapshot = HistoryState.this.histories.get(-this.index - 1).current();
                } else {
                    returnSnapshot = baseSnapshot;
                }
                return returnSnapshot;
            } else if (index < super.size()) {
                return super.get(index);
            }
            return null;
        }

        public final Snapshot current() {
            final int currentIndex = currentIndex(index);
            return this.get(currentIndex);
        }

        @Override
        public final void removeRange(final int fromIndex, final int toIndex) {
            // Both ends are shifted into backing-list indices to match the +1 offset of get and
            // size.
            super.removeRange(fromIndex - 1, toIndex - 1);
        }

        @Override
        public final int size() {
            // The size counts the virtual position 0, so an empty backing list reports 1.
            return super.size() + 1;
        }

        /**
         * Takes a Snapshot of the given states. Do only if they are different to the last commit.
         *
         * @param keys The settings that should be saved to a history entry, and the base for comparing
         * @return -1 if no change detected, else return the new top of the history
         */
        @SafeVarargs
        public final int commit(final Class<? extends Settings>... keys) {
            final Snapshot commitTo;

            commitTo = new Snapshot();
            for (final Class<? extends Settings> key : keys) {
                final Settings settings = getSettings(key);
                final SettingsSnapshot save = settings.restorable ? new SettingsSnapshot(settings) : null;
                // Keys of settings that are not restorable are stored with a null value. Such a
                // value is never equal to an entry of the current snapshot, so it always counts as
                // a change.
                commitTo.settingsStates.put(key, save);
            }

            final Snapshot current = this.current();
            boolean isDifferent = false;
            for (Map.Entry<Class<? extends Settings>, SettingsSnapshot> entry : commitTo.settingsStates.entrySet()) {
                SettingsSnapshot snapShotSettings = current.settingsStates.get(entry.getKey());
                // A key missing from the current snapshot counts as a change, so the first commit
                // for a class always goes into the stack.
                if (snapShotSettings == null || snapShotSettings.isDifferent(entry.getValue())) {
                    isDifferent = true;
                    break;
                }
            }

            if (isDifferent) {
                final int cursorIndex = currentIndex(index);

                final int size = this.size();
                // Entries above the cursor, the redo branch, are dropped before appending. This
                // runs in public positions, so it removes backing indices from cursorIndex to size
                // - 2.
                if (size > 0 && size >= cursorIndex + 1) {
                    this.removeRange(cursorIndex + 1, size);
                }

                this.add(commitTo);
                // Returns the size after appending, for example 2 after the first commit on a
                // fresh stack. currentIndex clamps that to the last position.
                return this.size();
            }

            return -1;
        }

    }

    /**
     * Saved states of multiple settings, so that they can be restored or compared at once.
     */
    public final class Snapshot {

        public final HashMap<Class<? extends Settings>, SettingsSnapshot> settingsStates = new HashMap<>();

        public Snapshot() {
        }

        /**
         * Create a {@code Snapshot} form the data of the supplied parcel
         */
        public Snapshot(final Parcel in) {
            final int size = in.readInt();
            for (int i = 0; i < size; i++) {
                //noinspection unchecked
                final Class<? extends Settings> key = (Class<? extends Settings>) in.readSerializable();
                // A flag byte marks whether a value follows, so null entries survive the round
                // trip. It must match the order used in writeSnapshot.
                if (in.readByte() == 1) {
                    settingsStates.put(key, new SettingsSnapshot(in));
                } else {
                    settingsStates.put(key, null);
                }
            }
        }

        public static void writeSnapshot(Snapshot snapshot, Parcel out, int flags) {
            final HashMap<Class<? extends Settings>, SettingsSnapshot> settingsStates = snapshot.settingsStates;
            out.writeInt(settingsStates.size());

            for (final Map.Entry<Class<? extends Settings>, SettingsSnapshot> entry : settingsStates.entrySet()) {
                out.writeSerializable(entry.getKey());
                if (entry.getValue() != null) {
                    out.writeByte((byte) 1);
                    entry.getValue().writeToParcel(out, flags);
                } else {
                    out.writeByte((byte) 0);
                }
            }
        }

        /**
         * Binds the handler to the settings referenced by the snapshot entries,
         * restoring settings that are not set yet.
         *
         * @param snapshot       the snapshot to bind
         * @param restoreHandler the handler used to restore the settings
         */
        public static void bindHandler(Snapshot snapshot, StateHandler restoreHandler) {
            for (SettingsSnapshot value : snapshot.settingsStates.values()) {
                if (value != null) {
                    for (Object singleSnapshot : value.values()) {
                        // Only non-empty lists whose first element is a SnapshotEntry are treated
                        // as layer lists. Empty lists and other values are skipped.
                        boolean isListArray = singleSnapshot instanceof List &&
                                !((List) singleSnapshot).isEmpty() &&
                                ((List) singleSnapshot).get(0) instanceof SnapshotEntry;

                        if (!isListArray) {
                            continue;
                        }
                        //noinspection unchecked
                        for (SnapshotEntry snapshotEntry : (List<SnapshotEntry>) singleSnapshot) {
                            if (snapshotEntry.settings == null) {
                                // An entry without a settings object is rebuilt from its class
                                // through the handler, and existing ones are rebound.
                                snapshotEntry.settings = restoreHandler.restoreSettings(snapshotEntry.settingsClass);
                            } else {
                                snapshotEntry.settings.bindStateHandler(restoreHandler);
                            }
                        }
                    }
                }
            }
        }

        /**
         * Restores the settings from the states in this snapshot
         */
        public final void applyToSettings() {
            for (final Map.Entry<Class<? extends Settings>, SettingsSnapshot> entry : this.settingsStates.entrySet()) {
                final Class<? extends Settings> key = entry.getKey();
                final Settings settings = getSettings(key);
                // Non-restorable settings are skipped, so their null entries are never passed to
                // restore.
                if (settings.restorable) {
                    settings.restore(entry.getValue());
                }
            }
        }
    }
}
