package app.listeners;

import app.listeners.o_2;

public final class ResultRunnable implements Runnable {
    public final Object target;
    public final int kind;
    public final int code;
    public final Object data;
    /**
     * The parameter order (code, kind) differs from the field order, so callers must pass code
     * first.
     */
    public ResultRunnable(int code, int kind,Object target,Object data){
        super();
        this.kind=kind;
        this.target=target;
        this.code=code;
        this.data=data;
    }

    // Kind 0 passes code and text to the fragment; any other kind passes code and data to the profile installer's callback.
    @Override
    public final void run(){
        int code=this.code;
        Object data=this.data;
        Object target=this.target;
        switch (this.kind){
            // Kind 0 requires the data to be a CharSequence; other kinds pass it through untyped.
            case 0:((o_2)target).f(code,(CharSequence)data); return;
            default:((androidx.profileinstaller.b_2)target).b.b(code,data);
        }
    }
}
