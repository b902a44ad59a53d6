/*
 * Runs a text-to-speech engine and starts a local HTTP server that drives it, and a button on
 * screen speaks the typed text. Each spoken or saved request gets a fresh utterance id, and its
 * callback is kept in a map under that id. The progress listener takes the callback out and calls
 * it with true when the utterance finishes, or with false on error or stop, so each callback runs
 * at most once. Volume set through the server applies to later requests through params, while
 * speed and pitch go straight to the engine.
 */
package com.example.tts_playload

import android.app.Activity
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import com.example.tts_playload.databinding.ActivityMainBinding
import unnamed.TTSHttpServer
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

class MainActivity : Activity() {
    private lateinit var tts: TextToSpeech
    private lateinit var server: TTSHttpServer
    /**
     * Pending callbacks by utterance id. The request method fills it and the progress listener
     * empties it, so only one of the two runs a given callback.
     */
    private val callbacks = ConcurrentHashMap<String, (Boolean) -> Unit>()
    private val nextUtterance = AtomicInteger()
    /**
     * Engine volume from 0 to 1, read by params for every later request; it starts at full.
     */
    private var volume = 1f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        tts = TextToSpeech(this) {}
        tts.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
            override fun onStart(utteranceId: String) {}
            override fun onDone(utteranceId: String) { callbacks.remove(utteranceId)?.invoke(true) }
            override fun onError(utteranceId: String) { callbacks.remove(utteranceId)?.invoke(false) }
            // A stop counts as a failure, so an utterance cut short answers false rather than
            // never answering.
            override fun onStop(utteranceId: String, interrupted: Boolean) = onError(utteranceId)
        })

        // Speaks the field's text and ignores the outcome.
        binding.fab.setOnClickListener { speak(binding.editText.text.toString()) {} }

        server = TTSHttpServer(this, ::speak, { tts.stop() }, { tts.isSpeaking }, ::setSettings, ::speakToFile)
        server.start()
    }

    override fun onDestroy() {
        // Stops the server first, then releases the engine.
        server.stop()
        tts.shutdown()
        super.onDestroy()
    }

    private fun speak(text: String, callback: (Boolean) -> Unit) =
        request(callback) { id -> tts.speak(text, TextToSpeech.QUEUE_ADD, params(), id) }

    /**
     * Always the same file in the app's external files directory, so each save replaces the last
     * one.
     */
    private fun speakToFile(text: String, callback: (Boolean) -> Unit) = request(callback) { id ->
        tts.synthesizeToFile(text, params(), File(getExternalFilesDir(null), "output.ogg"), id)
    }

    // The callback gets the engine's answer for this utterance, or false at once when it refuses it.
    private fun request(callback: (Boolean) -> Unit, send: (String) -> Int) {
        // Ids run utterance1, utterance2 and so on; the atomic counter keeps them unique across
        // threads.
        val id = "utterance${nextUtterance.incrementAndGet()}"
        // Registered before sending, so an answer that arrives before send returns still finds its
        // callback.
        callbacks[id] = callback
        if (send(id) == TextToSpeech.ERROR) callbacks.remove(id)?.invoke(false)
    }

    private fun params() = Bundle().apply { putFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME, volume) }

    // The server sends volume from 0 to 100; the engine takes 0 to 1.
    private fun setSettings(volume: Float?, speed: Float?, pitch: Float?) {
        // For example, 50 becomes 0.5.
        volume?.let { this.volume = it / 100f }
        speed?.let { tts.setSpeechRate(it) }
        pitch?.let { tts.setPitch(it) }
    }
}
