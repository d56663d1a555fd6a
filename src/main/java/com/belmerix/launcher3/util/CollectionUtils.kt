/*
 * Null-safe emptiness check, exposed as a static method for Java callers.
 */
package com.belmerix.launcher3.util

class CollectionUtils {
    companion object {

        @JvmStatic
        fun isEmpty(collection: Collection<*>?) = collection == null || collection.isEmpty()

    }
}
