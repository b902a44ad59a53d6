/*
 * Tests MainActivity end to end. Each test sets up the activity, whose server listens on localhost
 * port 8080, then sends real HTTP requests and checks the status, the body and what the
 * Robolectric TextToSpeech shadow recorded. Requests run on one worker thread while the test
 * thread idles the main looper, so that the engine callbacks that complete a request can be
 * delivered. After each test the activity is destroyed, which stops its server, and the worker is
 * shut down.
 */
package com.example.tts_playload

import android.os.Bundle
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.util.ReflectionHelpers
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    /**
     * A getter, so every read follows the engine most recently created.
     */
    private val tts get() = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
    private val client = Executors.newSingleThreadExecutor()

    @After
    fun destroy() {
        controller.destroy()
        client.shutdownNow()
    }

    // Sends the request from another thread while this one runs the main looper, as the app's host does;
    // an answer that takes over 20 s fails the test.
    private fun request(path: String, body: String? = null): Pair<Int, String> {
        val answer = client.submit(Callable {
            val connection = URL("http://localhost:8080$path").openConnection() as HttpURLConnection
            if (body != null) {
                connection.doOutput = true
                connection.outputStream.use { it.write(body.toByteArray()) }
            }
            // For a status of 400 or above the body comes on errorStream, and reading inputStream
            // would throw.
            val stream = if (connection.responseCode < 400) connection.inputStream else connection.errorStream
            connection.responseCode to stream.bufferedReader().readText()
        })
        val deadline = System.currentTimeMillis() + 20_000
        // Runs pending main-looper tasks every 5 ms until the answer is ready or the deadline
        // passes.
        while (!answer.isDone && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        // With a zero timeout this either returns the finished answer or throws TimeoutException.
        return answer.get(0, TimeUnit.SECONDS)
    }

    @Test
    fun fabSpeaksTheTypedText() {
        val activity = controller.get()
        activity.findViewById<android.widget.EditText>(R.id.editText)!!.setText("from the screen")
        activity.findViewById<android.view.View>(R.id.fab)!!.performClick()
        assertEquals("from the screen", tts.lastSpokenText)
    }

    @Test
    fun postSpeaksTheBodyAndAnswersOnceDone() {
        // The 200 "Ok" comes only after the utterance's callback reports true.
        assertEquals(200 to "Ok", request("/", "hello"))
        assertEquals(listOf("hello"), tts.spokenTextList)
    }

    @Test
    fun postWithEmptyBodyIsNotFound() {
        // An empty body is not spoken and gets 404.
        assertEquals(404 to "Not Found", request("/", ""))
        assertTrue(tts.spokenTextList.isEmpty())
    }

    @Test
    fun isSpeakingAsksTheEngine() {
        assertEquals(200 to "false", request("/isSpeaking"))
    }

    @Test
    fun stopStopsTheEngine() {
        assertEquals(200 to "stoped", request("/stop"))
        assertTrue(tts.isStopped)
    }

    @Test
    fun speechStoppedBeforeItEndsAnswersError() {
        // Keeps the app's listener so that the replacement below can forward to it.
        val app = tts.utteranceProgressListener
        // An engine that stop() cuts short reports onStop for the utterance, and never onDone.
        ShadowTextToSpeech.getLastTextToSpeechInstance().setOnUtteranceProgressListener(object : UtteranceProgressListener() {
            override fun onStart(utteranceId: String) = app.onStart(utteranceId)
            // The shadow reports completion through onDone; sending it on as onStop makes the app
            // run the callback with false, which the server answers with 400.
            override fun onDone(utteranceId: String) = app.onStop(utteranceId, true)
            override fun onError(utteranceId: String) = app.onError(utteranceId)
        })
        assertEquals(400 to "Error: вернул false speak()", request("/", "cut short"))
    }

    @Test
    fun settingsReachLaterSpeech() {
        assertEquals(200 to "Ok", request("/setSettings?volume=50&speed=1.5&pitch=0.8"))
        request("/", "quieter")
        // Volume 50 reaches the engine as 0.5 in the request's params.
        assertEquals(0.5f, ShadowTextToSpeech.getLastParams()!!.getFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME))
        val engineParams = ReflectionHelpers.getField<Bundle>(ShadowTextToSpeech.getLastTextToSpeechInstance(), "mParams")
        // The engine stores rate and pitch times 100: 1.5 becomes 150 and 0.8 becomes 80.
        assertEquals(150, engineParams.getInt("rate"))
        assertEquals(80, engineParams.getInt("pitch"))
    }

    @Test
    fun savedFileCanBeDownloaded() {
        // Before any save there is no file, so the download answers 404.
        assertEquals(404 to "Файл не найден", request("/downloadSavedFile"))
        // From here on the shadow reports successful file synthesis; the download then returns the
        // text it wrote, followed by a newline.
        tts.simulateSynthesizeToFileResult(TextToSpeech.SUCCESS)
        assertEquals(200 to "Ok", request("/savetofile", "to the file"))
        assertEquals(200 to "to the file\n", request("/downloadSavedFile"))
    }

    @Test
    fun failedSynthesisAnswersError() {
        // An ERROR result makes the save callback report false, so the server answers 400.
        tts.simulateSynthesizeToFileResult(TextToSpeech.ERROR)
        assertEquals(400 to "Error: вернул false speakToFileCallback()", request("/savetofile", "to the file"))
    }
}
