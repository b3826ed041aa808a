package app.annotation

/**
 * 仅在源码中保留的标签
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FIELD)
annotation class SourceRetainedTag
