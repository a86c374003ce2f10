package ly.img.android.serializer._3.type

/** Marks a property that is always written, even when it holds its default value. */
@Target(AnnotationTarget.PROPERTY)
@Retention(AnnotationRetention.RUNTIME)
annotation class Required
