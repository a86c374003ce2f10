/*
 * A runtime exception whose message is null. Its cause lookup and every printStackTrace overload
 * end in throw null, which raises a NullPointerException. The nested chain type carries only a
 * fixed message.
 */
package rx.exceptions;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.HashSet;
import java.util.Objects;

public final class CompositeException extends RuntimeException {

    public final void describeStackTrace() {
        toString();
        StackTraceElement[] stackTrace = getStackTrace();
        for (StackTraceElement element : stackTrace) {
            Objects.toString(element);
        }
        throw null;
    }

    @Override
    public final synchronized Throwable getCause() {
        new CompositeExceptionCausalChain();
        new HashSet<>();
        throw null;
    }

    @Override
    public final String getMessage() {
        return null;
    }

    @Override
    public final void printStackTrace() {
        // Each printStackTrace overload reaches describeStackTrace, which throws, so control never
        // returns from any of them.
        printStackTrace(System.err);
        throw null;
    }

    @Override
    public final void printStackTrace(PrintStream stream) {
        describeStackTrace();
        throw null;
    }

    @Override
    public final void printStackTrace(PrintWriter writer) {
        describeStackTrace();
        throw null;
    }

    /**
     * Nested exception whose only behavior is a fixed message announcing the chain of causes.
     */
    public static final class CompositeExceptionCausalChain extends RuntimeException {
        @Override
        public final String getMessage() {
            return "Chain of Causes for CompositeException In Order Received =>";
        }
    }
}
