package app.coroutines;

import nc.Function1;

import yb.Unit;

/**
 * Adapts a Function1 handler to CancelHandler; d and invoke both pass the cause to it unchanged.
 */
public final class InvokeOnCancel extends CancelHandler {

    public final Function1<Throwable, Unit> handler;

    public InvokeOnCancel(Function1<? super Throwable, Unit> handler) {
        this.handler = (Function1<Throwable, Unit>) handler;
    }

    @Override
    public final void d(Throwable cause) {
        this.handler.invoke(cause);
    }

    /**
     * The argument must be a Throwable or the cast throws ClassCastException.
     */
    @Override
    public final Object invoke(Object th) {
        this.d((Throwable) th);
        return Unit.INSTANCE;
    }

    @Override
    public final String toString() {
        return "InvokeOnCancel[" + this.handler.getClass().getSimpleName() + '@' + c0_2.e(this) + ']';
    }
}
