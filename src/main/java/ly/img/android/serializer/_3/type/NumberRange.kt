package ly.img.android.serializer._3.type

/** Clamps a number read into the annotated setter or field to [from]..[to]. */
@Target(AnnotationTarget.FIELD, AnnotationTarget.PROPERTY_SETTER, AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class NumberRange(val from: Double, val to: Double)
