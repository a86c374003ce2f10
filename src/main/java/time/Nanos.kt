package time

/** A time in seconds as whole nanoseconds, rounded to the nearest one. */
fun nanos(seconds: Double): Long = Math.round(seconds * 1_000_000_000.0)
