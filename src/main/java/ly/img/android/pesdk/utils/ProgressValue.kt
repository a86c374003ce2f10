package ly.img.android.pesdk.utils

/**
 * A progress from 0 to 1, written by the exporting thread and read by the UI under its lock.
 */
class ProgressValue {
    var value: Number = 0f
        /**
         * Both accessors lock this object, so a value set on one thread is seen by reads on
         * another.
         */
        @Synchronized get
        @Synchronized set
}
