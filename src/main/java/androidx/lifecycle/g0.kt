package androidx.lifecycle

/**
 * Base class of the ViewModels that a [h0.b] creates.
 */
abstract class g0
