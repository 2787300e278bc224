package androidx.lifecycle.p0

import androidx.lifecycle.g0
import androidx.lifecycle.h0
import kotlin.reflect.KClass

/**
 * Builder for [h0.b] implementations.
 */
class c {

  /**
   * Kept in insertion order; b() passes every entry along, so adding the same class twice keeps
   * both initializers.
   */
  private val a_4 = arrayListOf<f_2<*>>()

  /**
   * Adds an initializer for a ViewModel class.
   *
   * @param clazz Desired ViewModel class
   * @param initializer ViewModel initializer to use to create ViewModels of type [T].
   */
  fun <T : g0> a(
    clazz: KClass<T>,
    initializer: a.() -> T
  ) {
    a_4 += f_2(clazz.java, initializer)
  }

  /**
   * Builds a [h0.b] using the initializers added so far.
   */
  fun b(): h0.b = androidx.lifecycle.p0.b(*a_4.toTypedArray())
}
