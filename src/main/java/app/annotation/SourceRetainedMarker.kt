package app.annotation

/**
 * 仅在源码中保留的标记
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FIELD)
annotation class SourceRetainedMarker
