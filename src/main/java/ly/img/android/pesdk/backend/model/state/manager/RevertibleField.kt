package ly.img.android.pesdk.backend.model.state.manager

import ly.img.android.pesdk.backend.model.constant.RevertStrategy

/**
 * Marks a plain field of a settings class as part of its history snapshots.
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class RevertibleField(val strategy: RevertStrategy = RevertStrategy.PRIMITIVE)
