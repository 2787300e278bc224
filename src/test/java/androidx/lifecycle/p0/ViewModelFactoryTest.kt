package androidx.lifecycle.p0

import androidx.lifecycle.g0
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertThrows
import org.junit.Test

class ViewModelFactoryTest {
  class Score(val score: Int) : g0()
  class Name(val name: String) : g0()
  class Unknown : g0()

  @Test
  fun factoryCreatesEachClassThroughItsInitializer() {
    val factory = c().apply {
      a(Score::class) { Score(a("score") as Int) }
      a(Name::class) { Name(a("name") as String) }
    }.b()
    val extras = a(mapOf("score" to 3, "name" to "Ada"))

    val score = factory.a(Score::class.java, extras)
    assertEquals(3, score.score)
    assertNotSame(score, factory.a(Score::class.java, extras))
    assertEquals("Ada", factory.a(Name::class.java, extras).name)
    assertThrows(IllegalArgumentException::class.java) { factory.a(Unknown::class.java, extras) }
  }
}
