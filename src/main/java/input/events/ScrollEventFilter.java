/*
 * A modifier node that answers rotary scroll checks by running two optional predicates held in
 * mutable fields.
 */
package input.events;

import functions.Function1;
import ui.Modifier;

public final class ScrollEventFilter extends Modifier.Node implements
        RotaryScrollHandler {
    /**
     * Both filters are public and non-final, so they can be replaced after the node is built; each
     * check reads the current value at call time.
     */
    public Function1<? super RotaryScrollEvent, Boolean> primaryFilter;

    public Function1<? super RotaryScrollEvent, Boolean> secondaryFilter;

    public ScrollEventFilter(
            Function1<? super RotaryScrollEvent, Boolean> primaryFilter,
            Function1<? super RotaryScrollEvent, Boolean> secondaryFilter) {
        super();
        this.primaryFilter = primaryFilter;
        this.secondaryFilter = secondaryFilter;
    }

    @Override
    public final boolean matchesSecondary(RotaryScrollEvent event) {
        Function1<? super RotaryScrollEvent, Boolean> function1 = this.secondaryFilter;
        // A null filter counts as no match, so the event is reported unmatched instead of the call
        // failing.
        return function1 != null ? function1.invoke(event).booleanValue() : false;
    }

    @Override
    public final boolean matchesPrimary(RotaryScrollEvent event) {
        Function1<? super RotaryScrollEvent, Boolean> function1 = this.primaryFilter;
        return function1 != null ? function1.invoke(event).booleanValue() : false;
    }
}
