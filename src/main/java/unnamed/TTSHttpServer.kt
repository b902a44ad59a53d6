/*
 * Runs an HTTP server on port 8080 that turns request paths into calls on text-to-speech callbacks
 * supplied by its owner. Routes that need no body, matched on any method, report whether speech is
 * active, stop it, apply volume/speed/pitch, or stream a saved OGG file. A POST body is read as
 * UTF-8 text and passed either to the file-synthesis callback or to the live-speech callback. The
 * request thread then blocks on a latch until that callback reports a Boolean result. Paths are
 * checked in order, so /savetofile is matched before the general POST handler.
 */
package unnamed

import android.content.Context
import android.util.Log
import fi.iki.elonen.NanoHTTPD
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Each callback that takes a (Boolean) -> Unit must call it once, because the request thread waits
 * on that call before it can answer.
 */
class TTSHttpServer(
    private val context: Context,
    private val speakCallback: (String, (Boolean) -> Unit) -> Unit,
    private val stopCallback: () -> Unit,
    private val isSpeakingCallback: () -> Boolean,
    private val setSettingsCallback: (Float?, Float?, Float?) -> Unit, // volume speed pitch
    private val speakToFileCallback: (String, (Boolean) -> Unit) -> Unit
) : NanoHTTPD(8080) {

    /**
     * A null session gives a null uri and null params, so no route matches and the result is 404.
     */
    override fun serve(session: IHTTPSession?): Response {
        val uri = session?.uri
        val params = session?.parameters

        if (uri == "/isSpeaking") {
            return newFixedLengthResponse(Response.Status.OK, "text/plain", isSpeakingCallback().toString())
        }

        if (uri == "/stop") {
            stopCallback()
            return newFixedLengthResponse(Response.Status.OK, "text/plain", "stoped")
        }

        if (uri == "/setSettings") {
            // A missing or unparseable value falls back to a default, so ?speed=abc sends speed
            // 1f. The callback therefore always gets non-null values, even though it accepts
            // nulls.
            val volume = params?.get("volume")?.firstOrNull()?.toFloatOrNull() ?: 100f
            val speed = params?.get("speed")?.firstOrNull()?.toFloatOrNull() ?: 1f
            val pitch= params?.get("pitch")?.firstOrNull()?.toFloatOrNull() ?: 1f
            setSettingsCallback(volume, speed, pitch)
            return newFixedLengthResponse(Response.Status.OK, "text/plain", "Ok")
        }

        if (uri == "/downloadSavedFile") {
            // getExternalFilesDir(null) is the app's own external files directory, and this route
            // only reads output.ogg from it.
            val outputFile = File(context.getExternalFilesDir(null), "output.ogg")
        
            if (outputFile.exists()) {
                // NanoHTTPD reads exactly outputFile.length() bytes from this stream to build the
                // response body.
                val fis = outputFile.inputStream()
                val response = newFixedLengthResponse(
                    Response.Status.OK,
                    "audio/ogg",
                    fis,
                    outputFile.length()
                )
                // Content-Disposition makes clients save the audio as tts_output.ogg instead of
                // playing it inline.
                response.addHeader("Content-Disposition", "attachment; filename=\"tts_output.ogg\"")
                return response
            } else {
                return newFixedLengthResponse(
                    Response.Status.NOT_FOUND,
                    "text/plain",
                    "Файл не найден"
                )
            }
        }

        if (uri == "/savetofile" && session != null && session.method == Method.POST) {
            try {
                // NanoHTTPD stores header names in lower case. If the header is missing or 0, this
                // block is skipped and the request falls through to the general POST handler,
                // which skips it too and returns 404.
                val contentLength = session.headers["content-length"]?.toIntOrNull() ?: 0
                if (contentLength > 0) {
                    val buffer = readBody(session, contentLength)
                    val message = String(buffer, Charsets.UTF_8)
        
                    if (message.isEmpty()) {
                        return newFixedLengthResponse(Response.Status.BAD_REQUEST, "text/plain", "No message received")
                    }
        
                    // Создаём CountDownLatch для ожидания TTS
                    val latch = CountDownLatch(1)
                    // speakResult only becomes true in the callback, so if 70 seconds pass with no
                    // call the response is 400.
                    var speakResult = false
        
                    // speakToFileCallback принимает сообщение и коллбэк
                    speakToFileCallback(message) { result ->
                        speakResult = result
                        latch.countDown()  // Освобождаем ожидание
                        Log.d("TTS", "Коллбэк отработал: ${speakResult}")
                    }
        
                    // Ждём, пока TTS завершит (не более 70 секунд)
                    latch.await(70, TimeUnit.SECONDS)
        
                    // Возвращаем результат после получения из коллбэка
                    return if (speakResult) {
                        newFixedLengthResponse(Response.Status.OK, "text/plain; charset=UTF-8", "Ok")
                    } else {
                        newFixedLengthResponse(Response.Status.BAD_REQUEST, "text/plain; charset=UTF-8", "Error: вернул false speakToFileCallback()")
                    }
                }
            } catch (e: Exception) {
                // This also catches an InterruptedException thrown by await and reports it as 400
                // with its message.
                return newFixedLengthResponse(Response.Status.BAD_REQUEST, "text/plain", "Error: ${e.message}")
            }
        }
        
        


        // Обработка остальных POST-запросов (синтез речи)
        if (session != null && session.method == Method.POST) {
            // Any POST to a path not matched above, such as "/", is spoken aloud through
            // speakCallback.
            try {
                // Чтение тела запроса (например, текст для синтеза)
                val contentLength = session.headers["content-length"]?.toIntOrNull() ?: 0
                if (contentLength > 0) {
                    val buffer = readBody(session, contentLength)
                    val message = String(buffer, Charsets.UTF_8)

                    if (message.isEmpty()) {
                        return newFixedLengthResponse(Response.Status.BAD_REQUEST, "text/plain", "No message received")
                    }

                    // Создаём CountDownLatch для ожидания TTS
                    var speakResult = false
                    // Unlike /savetofile, the wait below has no timeout, so the thread stays
                    // blocked until speakCallback reports its result.
                    val latch = CountDownLatch(1)

                    // speakCallback принимает сообщение и коллбэк
                    speakCallback(message) { result ->
                        speakResult = result
                        latch.countDown()  // Освобождаем ожидание
                    }

                    // Возвращаем результат после получения из коллбэка
                    latch.await()
                    return if (speakResult) {
                        newFixedLengthResponse(Response.Status.OK, "text/plain; charset=UTF-8", "Ok")
                    } else {
                        newFixedLengthResponse(Response.Status.BAD_REQUEST, "text/plain; charset=UTF-8", "Error: вернул false speak()")
                    }
                }
            } catch (e: Exception) {
                return newFixedLengthResponse(Response.Status.BAD_REQUEST, "text/plain", "Error: ${e.message}")
            }
        }

        // Ответ на все остальные запросы
        return newFixedLengthResponse(Response.Status.NOT_FOUND, "text/plain", "Not Found")
    }

    /**
     * Reads up to contentLength bytes in chunks of at most 8192. For 20000 bytes, the reads
     * request 8192, 8192, then min(8192, 3616) = 3616.
     */
    private fun readBody(session: IHTTPSession, contentLength: Int): ByteArray {
        val out = ByteArrayOutputStream()
        val chunk = ByteArray(8192)
        var remaining = contentLength
        while (remaining > 0) {
            val n = session.inputStream.read(chunk, 0, minOf(chunk.size, remaining))
            // If the stream ends early, the bytes read so far are returned, so the body can be
            // shorter than contentLength.
            if (n < 0) break
            out.write(chunk, 0, n)
            remaining -= n
        }
        return out.toByteArray()
    }
}
