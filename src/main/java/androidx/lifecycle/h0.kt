package androidx.lifecycle

import androidx.lifecycle.p0.a

/**
 * Holds the ViewModel factory type [b].
 */
class h0 {

  /**
   * Creates ViewModels.
   */
  interface b {

    /**
     * Creates a ViewModel of [modelClass], handing the initializer the creation [extras].
     */
    fun <T : g0> a(modelClass: Class<T>, extras: a): T
  }
}
