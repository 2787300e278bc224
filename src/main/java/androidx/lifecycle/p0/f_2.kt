package androidx.lifecycle.p0

import androidx.lifecycle.g0

/**
 * A ViewModel class [a] and the initializer [b] that creates its ViewModels.
 */
class f_2<T : g0>(val a: Class<T>, val b: a.() -> T)
