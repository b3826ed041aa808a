/*
 * Sealed outcome of a data operation: it holds either a value, an exception or a loading state.
 */
package cn.melbevel.netdebugger.data.local

sealed class Result<out R> {

    data class Success<out T>(val data: T) : Result<T>()
    data class Error(val exception: Exception) : Result<Nothing>()
    object Loading : Result<Nothing>()

    /**
     * The exhaustive when covers all three subclasses, so it needs no else branch.
     */
    override fun toString(): String {
        return when (this) {
            is Success<*> -> "Success[data=$data]"
            is Error -> "Error[exception=$exception]"
            Loading -> "Loading"
        }
    }

}
