package androidx.lifecycle.p0

import androidx.lifecycle.g0
import androidx.lifecycle.h0

/**
 * A [h0.b] that creates each ViewModel through the first initializer given for its class.
 */
class b(private vararg val a_1: f_2<*>) : h0.b {

  override fun <T : g0> a(modelClass: Class<T>, extras: a): T {
    val initializer = a_1.firstOrNull { it.a == modelClass }
      ?: throw IllegalArgumentException("No initializer set for given class ${modelClass.name}")
    @Suppress("UNCHECKED_CAST")
    return initializer.b(extras) as T
  }
}
