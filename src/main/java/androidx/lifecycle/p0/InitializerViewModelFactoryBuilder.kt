/*
 * Collects ViewModel initializers, each pairing a class with a lambda run against CreationExtras,
 * and passes them all to ViewModelProvider.Factory.from in build(). The factory then makes a
 * ViewModel through the initializer for the requested class. build() copies the list into a new
 * array, so later addInitializer calls affect only factories built after them.
 */
package androidx.lifecycle.p0

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.ViewModelInitializer
import kotlin.reflect.KClass

/**
 * Builder for [ViewModelProvider.Factory] implementations.
 */
class InitializerViewModelFactoryBuilder {

  /**
   * Kept in insertion order; build() passes every entry along, so adding the same class twice keeps
   * both initializers.
   */
  private val initializers = arrayListOf<ViewModelInitializer<*>>()

  /**
   * Adds an initializer for a ViewModel class.
   *
   * @param clazz Desired ViewModel class
   * @param initializer ViewModel initializer to use to create ViewModels of type [T].
   */
  fun <T : ViewModel> addInitializer(
    clazz: KClass<T>,
    initializer: CreationExtras.() -> T
  ) {
    // clazz.java gives the Java Class that the factory matches requests against.
    initializers += ViewModelInitializer(clazz.java, initializer)
  }

  /**
   * Builds a [ViewModelProvider.Factory] using the initializers added so far.
   */
  fun build(): ViewModelProvider.Factory = ViewModelProvider.Factory.from(*initializers.toTypedArray())
}
