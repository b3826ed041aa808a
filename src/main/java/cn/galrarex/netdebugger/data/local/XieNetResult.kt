/*
 * Wraps the outcome of an operation as success carrying data, error carrying an exception, or a
 * loading marker. Because the class is sealed, a when over it can be exhaustive without an else
 * branch.
 */
package cn.galrarex.netdebugger.data.local

sealed class XieNetResult<out R> {

    data class Success<out T>(val data: T) : XieNetResult<T>()

    data class Error(val exception: Exception) : XieNetResult<Nothing>()

    object Loading : XieNetResult<Nothing>()

    override fun toString(): String {
        return when (this) {
            is Success<*> -> "Success[data=$data]"
            is Error -> "Error[exception=$exception]"
            Loading -> "Loading"
        }
    }

}
