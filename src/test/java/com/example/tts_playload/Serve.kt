package com.example.tts_playload

import android.os.Looper
import android.speech.tts.TextToSpeech
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech

// The start, not a test: Robolectric hosts MainActivity, which serves on localhost:8080 until the
// process is stopped. The host runs the main looper so that the engine's callbacks arrive, has the
// TextToSpeech shadow report finished file synthesis, and prints what the engine speaks.
@RunWith(RobolectricTestRunner::class)
class Serve {
    @Test
    fun serve() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        tts.simulateSynthesizeToFileResult(TextToSpeech.SUCCESS)
        println("Serving on http://localhost:8080 (Ctrl-C stops)")
        var spoken = 0
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            tts.spokenTextList.drop(spoken).forEach { println("Spoken: $it"); spoken++ }
            Thread.sleep(10)
        }
    }
}
