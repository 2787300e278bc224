/*
 * Checks the factory that InitializerViewModelFactoryBuilder builds. Each class is made by its own
 * initializer, which reads its value from CreationExtras, and each create call gives a new
 * instance. A class with no initializer makes create throw IllegalArgumentException.
 */
package androidx.lifecycle.p0

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertThrows
import org.junit.Test

class ViewModelFactoryTest {
  class Score(val score: Int) : ViewModel()
  class Name(val name: String) : ViewModel()
  class Unknown : ViewModel()

  object ScoreKey : CreationExtras.Key<Int>
  object NameKey : CreationExtras.Key<String>

  @Test
  fun factoryCreatesEachClassThroughItsInitializer() {
    val factory = InitializerViewModelFactoryBuilder().apply {
      // The !! throws NullPointerException when extras lacks the key, so both keys are set below.
      addInitializer(Score::class) { Score(get(ScoreKey)!!) }
      addInitializer(Name::class) { Name(get(NameKey)!!) }
    }.build()
    val extras = MutableCreationExtras().apply {
      set(ScoreKey, 3)
      set(NameKey, "Ada")
    }

    val score = factory.create(Score::class.java, extras)
    assertEquals(3, score.score)
    assertNotSame(score, factory.create(Score::class.java, extras))
    assertEquals("Ada", factory.create(Name::class.java, extras).name)
    assertThrows(IllegalArgumentException::class.java) { factory.create(Unknown::class.java, extras) }
  }
}
