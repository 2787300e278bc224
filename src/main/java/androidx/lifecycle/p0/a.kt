package androidx.lifecycle.p0

/**
 * Creation extras: the values by key that an initializer reads when it creates a ViewModel.
 */
class a(private val a_1: Map<String, Any?> = emptyMap()) {

  /**
   * Returns the value under [key], or null.
   */
  fun a(key: String): Any? = a_1[key]
}
