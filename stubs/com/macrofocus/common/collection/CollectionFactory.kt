// Stand-in for the com.macrofocus.common library, which no registry serves: only the members
// this project calls, handing on to java.util.concurrent.
package com.macrofocus.common.collection

import java.util.concurrent.CopyOnWriteArrayList

object CollectionFactory {
    fun <E> copyOnWriteArrayList(): MutableList<E> = CopyOnWriteArrayList()
}
