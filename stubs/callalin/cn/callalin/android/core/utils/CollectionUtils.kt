// Stand-in for CollectionUtils of the maker's core library (cn.callalin.android.core, not served):
// written from its one caller, with only the member it calls.
package cn.callalin.android.core.utils

object CollectionUtils {
    fun isNotEmpty(collection: Collection<*>?): Boolean = collection != null && collection.isNotEmpty()
}
