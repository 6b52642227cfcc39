// Stand-in for the com.macrofocus.common library, which no registry serves: only the members
// this project calls, handing on to java.lang.ref.WeakReference.
package com.macrofocus.common.collection

class WeakReference<T>(referent: T) {
    private val reference = java.lang.ref.WeakReference(referent)

    fun get(): T? = reference.get()
}
