package com.mivono.bearswakeup.workout

import android.content.Context
import android.os.Bundle
import android.speech.tts.TextToSpeech
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Speaks workout announcements (countdown numbers, sets, rest) through the device TTS engine.
 * Call [warmUp] before any speaking.
 */
@Singleton
class SpeechService @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    /** Volume passed to the TTS engine with each utterance. */
    var volume: Float = 1f

    private var tts: TextToSpeech? = null
    private var isReady = false

    fun warmUp() {
        // Speaking is ignored until the engine reports a successful initialisation.
        tts = TextToSpeech(context) { status ->
            if (status == TextToSpeech.SUCCESS) {
                isReady = true
                tts?.language = Locale.getDefault()
            }
        }
    }

    fun speak(text: String) {
        // Text is dropped without error until the init callback reports success, and again after
        // shutdown until warmUp runs anew.
        if (!isReady) return
        val params = Bundle().apply { putFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME, volume) }
        // Flush queued utterances so announcements stay in sync with the running workout.
        tts?.stop()
        // The utterance id is the text's hash, so repeating the same text reuses the same id.
        tts?.speak(text, TextToSpeech.QUEUE_FLUSH, params, text.hashCode().toString())
    }

    fun shutdown() {
        tts?.stop()
        tts?.shutdown()
        tts = null
        isReady = false
    }
}
