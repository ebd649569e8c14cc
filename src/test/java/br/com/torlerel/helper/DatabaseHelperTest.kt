package br.com.torlerel.helper

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DatabaseHelperTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun cachedAnswerIsReadBackAndUpdatedInPlace() {
        val db = DatabaseHelper(RuntimeEnvironment.getApplication())
        val saved = Util.getCurrentTimestamp()
        assertTrue(db.insertServiceData("inspirations1", """{"page":1}""", saved))

        db.getServiceData("inspirations1").use {
            assertEquals(1, it.count)
            it.moveToFirst()
            assertEquals("""{"page":1}""", it.getString(2))
            assertEquals(saved, it.getString(3))
            assertEquals(0L, Util.getHours(it.getString(3)))
        }

        assertTrue(db.updteService("inspirations1", """{"page":2}""", "0"))
        db.getServiceData("inspirations1").use {
            assertEquals(1, it.count)
            it.moveToFirst()
            assertEquals("""{"page":2}""", it.getString(2))
            assertTrue(Util.getHours(it.getString(3)) > 24)
        }
        db.getAllServiceName().use {
            assertEquals(1, it.count)
            it.moveToFirst()
            assertEquals("inspirations1", it.getString(0))
        }
        db.close()
    }
}
