// Stand-in for the com.macrofocus.common library, which no registry serves: only the members
// this project calls, handing on to java.lang.Double and java.lang.Float.
package com.macrofocus.common.math

fun Double.isNaN(): Boolean = java.lang.Double.isNaN(this)

fun Float.isNaN(): Boolean = java.lang.Float.isNaN(this)

fun Double.isInfinite(): Boolean = java.lang.Double.isInfinite(this)

fun Float.isInfinite(): Boolean = java.lang.Float.isInfinite(this)
